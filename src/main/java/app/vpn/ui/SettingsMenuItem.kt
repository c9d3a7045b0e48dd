package app.vpn.ui

/** One row of the settings' background-settings list: title and subtitle strings, an optional status check, the action. */
class SettingsMenuItem(val title: Int, val subtitle: Int, val status: (() -> Boolean)?, val onClick: () -> Unit)
