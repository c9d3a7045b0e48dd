/*
 * Signs in with the email and one-time code, then records the account name in user metadata. If
 * that fails, or the session ends up on a different account, it signs the saved account back in
 * before rethrowing or returning.
 */
package app.vpn.ui

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive

/** Signs in with [email] and the one-time [code] and stores [accountName] as the linked account. */
suspend fun linkAccount(
    email: String,
    code: String,
    accountName: String
) {
    try {
        SupabaseManager.awaitClient()

        SupabaseManager.withClient { emailLoginTask(email, code) }

        JsonPrimitive(accountName).let {
            SupabaseManager.setUserMetadata(
                key = "linked_account",
                value = it,
            )
        }
    } catch (e: Throwable) {
        if (!SupabaseManager.isCurrentAccount(accountName)) {
            // NonCancellable lets this restore finish even when the failure came from
            // cancellation.
            withContext(NonCancellable) { SupabaseManager.withClient { SupabaseManager.signInSavedAccount(this, accountName) } }
        }
        throw(e)
    }
    if (!SupabaseManager.isCurrentAccount(accountName)) {
        withContext(NonCancellable) { SupabaseManager.withClient { SupabaseManager.signInSavedAccount(this, accountName) } }
    }
}
