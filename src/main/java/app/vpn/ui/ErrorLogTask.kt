/*
 * Awaits SupabaseManager's client; any Exception thrown while waiting is caught here and not
 * rethrown.
 */
package app.vpn.ui

private suspend fun errorLogTask() {
                try {
                    SupabaseManager.awaitClient()
                } catch (e: Exception) {
                    e.message
                }
            }
