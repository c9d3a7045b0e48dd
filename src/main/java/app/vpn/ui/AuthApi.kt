package app.vpn.ui

/** The backend session manager (SupabaseManager) under the name the account, balance and settings code use. */
typealias AuthApi = SupabaseManager
