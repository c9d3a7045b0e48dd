/*
 * Fills the remove-email screen from the current user's linked_email metadata, disables the remove
 * button when none is set, and wires the remove and back buttons.
 */
package app.vpn.ui

import android.widget.Button
import android.widget.TextView
import kotlinx.serialization.json.JsonNull
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.R

suspend fun LoginActivity.bindLinkedEmail() {
    try {
        val user = SupabaseManager.currentUser()
        val email = user?.userMetadata?.get("linked_email")?.takeIf { it !is JsonNull }?.toString()?.replace("\"", "")
        val binding = removeEmailBinding

        if (!email.isNullOrEmpty()) {
            (binding.emailText as TextView).text = email
        } else {
            (binding.emailText as TextView).text = getString(R.string.no_linked_email)
            (binding.removeButton as Button).isEnabled = false
        }

        (binding.removeButton as Button).setOnClickListener(LoginClickListener(this, 18))
        (binding.backButton as Button).setOnClickListener(LoginClickListener(this, 17))
    } catch (e: Exception) {
        e.localizedMessage
    }
}
