package app.vpn.ui

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive

/** Signs in with [email] and [password] and stores [accountName] as the linked account. */
suspend fun linkAccount(
    email: String,
    password: String,
    accountName: String
) {
    try {
        AuthApi.initContext()

        AuthApi.withClient(loginTask = EmailLoginTask(email, password))

        JsonPrimitive(accountName).let {
            AuthApi.switchAccount(
                reason = "linked_account",
                username = it,
            )
        }
    } catch (e: Throwable) {
        if (!AuthApi.isCurrentAccount(accountName)) {
            withContext(NonCancellable, EmailAccountCoroutine(accountName))
        }
        throw(e)
    }
    if (!AuthApi.isCurrentAccount(accountName)) {
        withContext(NonCancellable, EmailAccountCoroutine(accountName))
    }
}
