/*
 * Signs the user out, then refreshes the activity's data and the settings tab's account view. A
 * failure shows a short toast instead.
 */
package app.vpn.ui

import android.widget.Toast
import java.util.concurrent.CancellationException
import org.dorvonor.gfvpn.MainActivity
import org.dorvonor.gfvpn.R

suspend fun logOutTask(fragment: SettingsFragment) {
                try {
                    SupabaseManager.signOut(false)
                    // Stops after sign-out when the fragment's binding is not ready, so no UI is
                    // touched.
                    if (!fragment.isBindingReady())
                        return
                    (fragment.activity as? MainActivity)?.refreshData()
                    fragment.refreshAccountState()
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    val context = fragment.context ?: return
                    Toast.makeText(context, fragment.getString(R.string.sign_out_failed), Toast.LENGTH_SHORT).show()
                    return
                }
            }
