package app.vpn.ui

import android.util.Log
import org.dorvonor.gfvpn.LoginActivity

suspend fun relogin(
    activity: LoginActivity,
    password: String
): Any {
    AuthApi.initContext()
    AuthApi.withClient(loginTask = EmailLoginTask(
        email = activity.loginEmail,
        password = password
    ))

    val curClientUser = AuthApi.verifyClient()
        ?: throw Exception("User not logged in")

    val linkedAccount = curClientUser.o?.get(
        "linked_account")?.toString()?.replace("\"", "")

    if (linkedAccount != null && linkedAccount.isNotEmpty()) {
        // User is linked to an account, we need to re-login with that account
        AuthApi.setSavedAccountName(linkedAccount)
        try {
            val authEmail = "${linkedAccount.lowercase()}@accounts.local"
            AuthApi.signInWithCredentials(
                email = authEmail,
                password = linkedAccount.lowercase()
            )
        } catch (e: y3.b_2) {
            if (e.p == y3.a_2.InvalidCredentials) {
                // Invalid credentials for the linked account: clear the saved account name
                AuthApi.setSavedAccountName(null)
            }
            throw e
        }
        return Log.d("LoginActivity", "Re-logged in with $linkedAccount successfully")
    }
    else {
        // User is not linked to an account
        AuthApi.setSavedAccountName(null)
        return Unit
    }
}
