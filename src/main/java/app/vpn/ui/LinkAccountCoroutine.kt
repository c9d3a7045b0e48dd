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
        SupabaseManager.awaitClient()

        SupabaseManager.withClient { emailLoginTask(email, password) }

        JsonPrimitive(accountName).let {
            SupabaseManager.setUserMetadata(
                key = "linked_account",
                value = it,
            )
        }
    } catch (e: Throwable) {
        if (!SupabaseManager.isCurrentAccount(accountName)) {
            withContext(NonCancellable) { SupabaseManager.withClient { SupabaseManager.signInSavedAccount(this, accountName) } }
        }
        throw(e)
    }
    if (!SupabaseManager.isCurrentAccount(accountName)) {
        withContext(NonCancellable) { SupabaseManager.withClient { SupabaseManager.signInSavedAccount(this, accountName) } }
    }
}
