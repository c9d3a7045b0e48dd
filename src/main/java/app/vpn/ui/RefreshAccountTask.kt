package app.vpn.ui

import android.widget.Toast
import java.util.concurrent.CancellationException
import org.dorvonor.gfvpn.MainActivity

private suspend fun refreshAccountTask(fragment: SettingsFragment) {
                try {
                    SupabaseManager.signOut(clearAuthPreference = false)
                    if (!fragment.isBindingReady())
                        return
                    (fragment.g() as? MainActivity)?.refreshData()
                    fragment.refreshAccountState()
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    val context = fragment.i() ?: return
                    Toast.makeText(context, fragment.m(2131886329), Toast.LENGTH_SHORT).show()
                    return
                }
            }
