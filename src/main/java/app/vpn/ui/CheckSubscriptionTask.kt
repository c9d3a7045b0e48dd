/*
 * Verifies the client through SupabaseManager on behalf of a SettingsFragment. A non-null result
 * shows the loading dialog and a null result shows a short toast. Any failure other than
 * cancellation shows the account-required toast instead.
 */
package app.vpn.ui

import android.widget.Toast
import java.util.concurrent.CancellationException

suspend fun checkSubscriptionTask(fragment: SettingsFragment) {
                try {
                    try {
                        val verification = SupabaseManager.verifyClient()
                        // The binding may be gone once verifyClient resumes, so nothing is shown
                        // unless it is still ready.
                        if (!fragment.isBindingReady())
                            return
                        if (verification != null) {
                            SettingsFragment.showLoadingDialog(fragment)
                        } else {
                            val context = fragment.context ?: return
                            Toast.makeText(context, fragment.getString(2131886325), Toast.LENGTH_SHORT).show()
                        }
                        return
                    } catch (e: CancellationException) {
                        throw e
                    }
                } catch (e2: CancellationException) {
                    throw e2
                } catch (e3: Exception) {
                    e3.localizedMessage
                    if (fragment.isBindingReady()) {
                        fragment.showAccountRequiredToast()
                    }
                    return
                }
            }
