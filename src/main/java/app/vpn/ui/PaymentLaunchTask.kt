/*
 * Opens PaymentActivity from a SettingsFragment for the identity returned by
 * SettingsFragment.resolveTopUpIdentity, passing the user id and display name as extras. A missing
 * context ends the task quietly, and a null or empty user id shows a short toast instead. Failures
 * other than cancellation are caught and end the task. On every exit path, the finally block
 * re-enables the top-up button if the binding is still ready.
 */
package app.vpn.ui

import android.content.Intent
import android.widget.Toast
import java.util.concurrent.CancellationException
import org.dorvonor.gfvpn.PaymentActivity

internal suspend fun paymentLaunchTask(fragment: SettingsFragment) {
                try {
                    try {
                        try {
                            val context = fragment.context ?: return
                            val identity = SettingsFragment.resolveTopUpIdentity(fragment)
                            // The identity must be a Pair of nullable strings, with the id first
                            // and the display name second; any other shape makes a cast throw
                            // ClassCastException, which the Exception handler below catches.
                            val pair = identity as kotlin.Pair<*, *>
                            val userId = pair.component1() as kotlin.String?
                            val displayName = pair.component2() as kotlin.String?
                            if (!fragment.isBindingReady())
                                return
                            if (userId.isNullOrEmpty()) {
                                Toast.makeText(context, fragment.getString(2131886249), Toast.LENGTH_SHORT).show()
                                return
                            }
                            val intent = Intent(context, PaymentActivity::class.java)
                            intent.putExtra("user_id", userId)
                            intent.putExtra("display_name", displayName)
                            fragment.startActivity(intent)
                            return
                        } catch (e2: CancellationException) {
                            throw e2
                        } catch (e3: Exception) {
                            e3.localizedMessage
                            return
                        }
                    } catch (e: CancellationException) {
                        throw e
                    }
                } finally {
                    // Runs after success, early return, failure or cancellation alike; without a
                    // ready binding the button is left untouched.
                    if (fragment.isBindingReady()) {
                        fragment.topUpButton.isEnabled = true
                    }
                }
            }
