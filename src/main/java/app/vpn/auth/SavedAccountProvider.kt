/*
 * Lets a saved account name sign in or sign up through Supabase's built-in e-mail provider. The
 * caller's config block fills a Config, credentials turns its accountName into an
 * EmailAccountAction, and login and signUp pass that on to Email.
 */
package app.vpn.auth

import app.vpn.ui.EmailAccountAction
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.providers.AuthProvider
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession

/** Signs in to a saved account: the e-mail provider with name@accounts.local and the name as password. */
object SavedAccountProvider : AuthProvider<SavedAccountProvider.Config, UserInfo?> {
    class Config {
        var accountName: String = ""
    }

    /**
     * Builds a fresh Config on every call, so no name carries over from one login to the next.
     */
    private fun credentials(config: (Config.() -> Unit)?) =
        EmailAccountAction(Config().apply { config?.invoke(this) }.accountName, 0)

    override suspend fun login(
        supabaseClient: SupabaseClient,
        onSuccess: suspend (UserSession) -> Unit,
        redirectUrl: String?,
        config: (Config.() -> Unit)?
    ) = Email.login(supabaseClient, onSuccess, redirectUrl, credentials(config))

    override suspend fun signUp(
        supabaseClient: SupabaseClient,
        onSuccess: suspend (UserSession) -> Unit,
        redirectUrl: String?,
        config: (Config.() -> Unit)?
    ): UserInfo? = Email.signUp(supabaseClient, onSuccess, redirectUrl, credentials(config))
}
