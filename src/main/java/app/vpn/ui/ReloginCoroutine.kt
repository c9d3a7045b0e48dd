package app.vpn.ui

import android.util.Log
import io.github.jan.supabase.auth.exception.AuthErrorCode
import io.github.jan.supabase.auth.exception.AuthRestException
import kotlinx.serialization.json.JsonNull
import org.dorvonor.gfvpn.LoginActivity

suspend fun relogin(
    activity: LoginActivity,
    password: String
): Any {
    SupabaseManager.awaitClient()
    SupabaseManager.withClient { emailLoginTask(
        email = activity.enteredEmail,
        code = password
    ) }

    val curClientUser = SupabaseManager.currentUser()
        ?: throw Exception("User not logged in")

    val linkedAccount = curClientUser.userMetadata?.get(
        "linked_account")?.takeIf { it !is JsonNull }?.toString()?.replace("\"", "")

    if (linkedAccount != null && linkedAccount.isNotEmpty()) {
        // User is linked to an account, we need to re-login with that account
        SupabaseManager.setSavedAccountName(linkedAccount)
        try {
            val authEmail = "${linkedAccount.lowercase()}@accounts.local"
            SupabaseManager.signInWithCredentials(
                email = authEmail,
                password = linkedAccount.lowercase()
            )
        } catch (e: AuthRestException) {
            if (e.errorCode == AuthErrorCode.InvalidCredentials) {
                // Invalid credentials for the linked account: clear the saved account name
                SupabaseManager.setSavedAccountName(null)
            }
            throw e
        }
        return Log.d("LoginActivity", "Re-logged in with $linkedAccount successfully")
    }
    else {
        // User is not linked to an account
        SupabaseManager.setSavedAccountName(null)
        return Unit
    }
}
