/*
 * Handles clicks for the buttons of a multi-step account screen, choosing its behavior from the
 * integer action fixed when the listener is built. Steps that take an email validate the trimmed
 * input and either show a message or disable their button, show progress and launch a suspend
 * function of the activity on its lifecycleScope, which then takes over. Other actions switch step
 * layouts, finish the activity, copy the account name, sign in, or build a random account name.
 * All state lives in the activity: the bindings, enteredEmail, accountName and the companion word
 * lists, which every instance of the activity shares.
 */
package app.vpn.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.security.SecureRandom
import java.util.Locale
import kotlin.random.asKotlinRandom
import org.dorvonor.gfvpn.LoginActivity
import org.dorvonor.gfvpn.LoginActivity.Companion.wordList1
import org.dorvonor.gfvpn.LoginActivity.Companion.wordList2
import org.dorvonor.gfvpn.LoginActivity.Companion.wordList3
import org.dorvonor.gfvpn.LoginActivity.Companion.wordList4
import org.dorvonor.gfvpn.R

/**
 * One instance serves one button, so the same activity is wired to many listeners that differ only
 * in action; any code not matched below ends in finish().
 */
class LoginClickListener(val activity: LoginActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Inside with(activity), bindings, getString, finish and lifecycleScope all resolve
        // against the activity, not the listener.
        with(activity) {
        when (action) {
            0 -> {
                val email = addEmailStep2Binding.addEmailInput.text.toString().trim()
                // Only emptiness is checked here, unlike actions 3 and 5, which also require the
                // email pattern.
                if (email.isEmpty()) {
                    showUrlMessage(getString(R.string.incomplete_registration_url_message))
                } else {
                    addEmailStep2Binding.addEmailError.visibility = View.GONE
                    addEmailStep2Binding.addEmailProgressContainer.visibility = View.VISIBLE
                    addEmailStep2Binding.addEmailProgressIndicator.visibility = View.VISIBLE
                    addEmailStep2Binding.addEmailSubmitButton.isEnabled = false
                    // The button stays disabled after this point, because this handler never
                    // re-enables it; lifecycleScope cancels the coroutine if the activity is
                    // destroyed.
                    lifecycleScope.launch { addEmailStep2Coroutine(email) }
                }
            }
            1 -> {
                val email = loginEmailStep2Binding.loginEmailInput.text.toString().trim()
                if (email.isEmpty()) {
                    showUrlMessage(getString(R.string.incomplete_registration_url_message))
                } else {
                    loginEmailStep2Binding.loginSubmitButton.isEnabled = false
                    statusText?.visibility = View.GONE
                    lifecycleScope.launch { loginEmailStep2Coroutine(email) }
                }
            }
            2 -> { showStepLayout(1, 0) }
            3 -> {
                val email = loginEmailStep1Binding.loginEmailInput.text.toString().trim()
                // matches() needs the whole trimmed text to fit Patterns.EMAIL_ADDRESS, so text
                // with extra characters around an address is rejected with the same message as
                // empty input.
                if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showUrlMessage(getString(R.string.login_email_incomplete_message))
                } else {
                    // The email is stored on the activity before the coroutine starts, so code
                    // that runs afterwards can read it.
                    enteredEmail = email
                    loginEmailStep1Binding.loginNextButton.isEnabled = false
                    statusText?.visibility = View.GONE
                    lifecycleScope.launch { loginEmailStep1Coroutine(email) }
                }
            }
            4 -> { showStepLayout(0, 0) }
            5 -> {
                val email = addEmailStep1Binding.addEmailInput.text.toString().trim()
                if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showUrlMessage(getString(R.string.login_email_incomplete_message))
                } else {
                    enteredEmail = email
                    addEmailStep1Binding.addEmailError.visibility = View.GONE
                    addEmailStep1Binding.addEmailProgressContainer.visibility = View.VISIBLE
                    addEmailStep1Binding.addEmailProgressIndicator.visibility = View.VISIBLE
                    addEmailStep1Binding.addEmailSubmitButton.isEnabled = false
                    lifecycleScope.launch { addEmailStep1Coroutine(email) }
                }
            }
            6 -> { finish() }
            7 -> { finish() }
            8 -> {
                // accountName is the value built by action 14; it is copied under the label
                // "Account Name" and confirmed with a short toast.
                val clipboard = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                val clip = android.content.ClipData.newPlainText("Account Name", accountName)
                clipboard.setPrimaryClip(clip)
                android.widget.Toast.makeText(activity, R.string.account_name_copied, android.widget.Toast.LENGTH_SHORT).show()
            }
            9 -> { showStepLayout(3, 0) }
            10 -> { finish() }
            11 -> {
                loginBinding.loginErrorText.visibility = View.GONE
                val loginInput = loginBinding.loginEmailInput.text.toString().trim()
                if (loginInput.isEmpty()) {
                    showUrlMessage(getString(R.string.login_email_missing_message))
                } else {
                    // lifecycleScope runs on the main thread, so the view changes inside the
                    // coroutine are allowed without switching threads.
                    lifecycleScope.launch {
                        try {
                            loginBinding.loginProgressContainer.visibility = View.VISIBLE
                            loginBinding.loginProgressIndicator.visibility = View.VISIBLE
                            loginBinding.loginButton.isEnabled = false
                            statusText?.visibility = View.GONE
                            // Use login input as email and password
                            val credentialsEmail = loginInput.lowercase() + "@accounts.local"
                            val credentialsPassword = loginInput.lowercase()
                            // If signing in or saving the name throws, finish() is skipped and
                            // control goes to the catch block.
                            SupabaseManager.signInWithCredentials(credentialsEmail, credentialsPassword)
                            // Remember the account name
                            SupabaseManager.setSavedAccountName(loginInput)
                            finish()
                        } catch (e: Exception) {
                            // An error whose message contains "VPN required" gets its own text; a
                            // null message or any other text shows the generic failure string.
                            activity.showUrlMessage(if (e.message?.contains("VPN required") == true) getString(R.string.vpn_required) else getString(R.string.login_failed))
                        } finally {
                            // The finally block runs on success, failure or cancellation, so
                            // progress is always hidden and the button re-enabled, even after
                            // finish().
                            loginBinding.loginProgressIndicator.visibility = View.GONE
                            loginBinding.loginProgressContainer.visibility = View.GONE
                            loginBinding.loginButton.isEnabled = true
                        }
                    }
                }
            }
            12 -> { activity.showStepLayout(1, 0) }
            13 -> { finish() }
            14 -> {
                registerStep1Binding.registerStep1Title.visibility = View.GONE
                registerStep1Binding.registerStep1Progress.visibility = View.VISIBLE
                registerStep1Binding.registerStep1Container.visibility = View.VISIBLE
                registerStep1Binding.registerStep1Button.isEnabled = false
                // Load word lists from resources
                if (wordList1.isEmpty()) {
                    try {
                        // use() closes each reader; if any of the four reads throws, the catch
                        // replaces all four lists, including ones that already loaded.
                        wordList1 = resources.openRawResource(R.raw.wordlist1).bufferedReader().use { it.readLines() }
                        wordList2 = resources.openRawResource(R.raw.wordlist2).bufferedReader().use { it.readLines() }
                        wordList3 = resources.openRawResource(R.raw.wordlist3).bufferedReader().use { it.readLines() }
                        wordList4 = resources.openRawResource(R.raw.wordlist4).bufferedReader().use { it.readLines() }
                    } catch (e: Exception) {
                        // Fallback to hardcoded lists
                        wordList1 = listOf("Fluorescent", "Vibrant", "Dancing", "Cosmic", "Playful", "Magical", "Silent", "Flying")
                        wordList2 = listOf("Elephant", "Penguin", "Dragon", "Unicorn", "Dolphin", "Phoenix", "Tiger", "Panda")
                        wordList3 = listOf("Jazz", "Orbit", "Dance", "Sing", "Dream", "Leap", "Soar", "Glide")
                        wordList4 = listOf("Lemonade", "Cupcake", "Rainbow", "Star", "Crystal", "Cloud", "Moon", "Sun")
                    }
                }
                // Capitalize first letter of each word
                fun capitalize(word: Any) = word.toString().let { s -> if (s.isEmpty()) s else (if (s[0].isLowerCase()) s[0].titlecase(Locale.ROOT) else s[0].toString()) + s.substring(1) }
                // SecureRandom is wrapped as a Kotlin Random so that random() below draws from it;
                // random() on an empty list throws NoSuchElementException.
                val rng = SecureRandom().asKotlinRandom()
                // capitalize uppercases only a lowercase first character, with Locale.ROOT, and
                // keeps the rest: "cosmic" becomes "Cosmic", while "Jazz" and "" are returned
                // unchanged.
                val word1 = capitalize(wordList1.random(rng))
                val word2 = capitalize(wordList2.random(rng))
                val word3 = capitalize(wordList3.random(rng))
                val word4 = capitalize(wordList4.random(rng))
                // For example, the words "Cosmic", "Panda", "Jazz" and "Moon" are joined with no
                // separator into "CosmicPandaJazzMoon".
                val three = "${word1}${word2}${word3}${word4}"
                // The range is inclusive, so the suffix always has exactly three digits; with 427
                // the name becomes "CosmicPandaJazzMoon427".
                val randomNum3 = (100..999).random(rng)
                accountName = "${three}${randomNum3}"
                // accountName is assigned before the coroutine launches, so it is already set when
                // registration proceeds and when action 8 copies it.
                lifecycleScope.launch { registerStep1Coroutine(registerStep1Binding) }
            }
            15 -> { finish() }
            16 -> {
                // Remove Account
                removeAccountBinding.removeAccountButton.isEnabled = false
                // The button is disabled before progress is shown, so a second tap cannot launch a
                // second removal.
                removeAccountBinding.removeAccountProgressContainer.visibility = View.VISIBLE
                removeAccountBinding.removeAccountProgressIndicator.visibility = View.VISIBLE
                statusText?.visibility = View.GONE
                lifecycleScope.launch { removeAccountCoroutine() }
            }
            17 -> { finish() }
            18 -> {
                // Remove Email
                removeEmailBinding.removeEmailButton.isEnabled = false
                statusText?.visibility = View.GONE
                // Unlike removing the account, removing the email shows no progress indicator
                // here; it only disables the button and hides the status text.
                lifecycleScope.launch { removeEmailCoroutine() }
            }
            else -> { finish()}
        }
        }
    }
}
