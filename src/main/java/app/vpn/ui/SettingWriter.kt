package app.vpn.ui

/**
 * Signs in through the context's client, then stores the session account.
 */
suspend fun SettingWriter(ctx: AppContext, settingKey: String, settingValue: String) {
    ctx.clientFor().signInWith(EmailProvider) {
        email = settingKey
        password = settingValue
    }
    SupabaseManager.storeSessionAccount(ctx)
}
