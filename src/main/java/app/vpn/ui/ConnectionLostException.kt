package app.vpn.ui

import java.io.IOException

/** The connection to the backend broke off; SupabaseManager drops its client when it sees this in a cause chain. */
class ConnectionLostException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
