/*
 * Hosts several account screens in one activity: sign-in, sign-in by email, registration, adding a
 * linked email, removing that email and removing the account. showStepLayout picks a screen from a
 * flow number and a step number, inflates its layout, wraps the looked-up views in a binding and
 * wires its buttons to LoginClickListener instances that each carry a distinct code. The flowType
 * and step it records are what showError later reads to re-enable the right controls. statusText
 * is repointed at a view of the current screen for showUrlMessage. The companion functions run the
 * account work through SupabaseManager, and its delete functions report failure by throwing.
 */
package org.dorvonor.gfvpn

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.vpn.ui.addEmailStep2
import app.vpn.ui.bindAccountName
import app.vpn.ui.createAccount
import app.vpn.ui.isEmailConfirmedCall
import app.vpn.ui.bindLinkedEmail
import app.vpn.ui.LoginClickListener
import app.vpn.ui.removeAccountStep
import app.vpn.ui.removeEmailStep
import app.vpn.ui.reloginLauncher
import app.vpn.ui.removeLinkedEmailAccountCall
import app.vpn.ui.removeUserAccountCall
import app.vpn.ui.SupabaseManager
import app.vpn.ui.sendEmailCode
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import emails.EmailBinding
import flows.FlowBinding
import forms.LoginBinding
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import registration.RegisterStep2Binding
import screens.ScreenBinding
import signin.LoginEmailStep2Binding

class LoginActivity : AppCompatActivity() {
    /**
     * Values 0 to 5 select a branch in showStepLayout, and step is 0 or 1. Any other pair still
     * updates both fields but leaves the current content in place.
     */
    var flowType = 0
    var step = 0

    /**
     * Null until the first screen is built, so showUrlMessage writes nothing before then because
     * of the safe calls.
     */
    var statusText: TextView? = null

    /**
     * Each binding is assigned only when its screen is built. Reading one earlier, as showError
     * would for a flow whose screen never appeared, throws UninitializedPropertyAccessException.
     */
    lateinit var loginBinding: ScreenBinding
    lateinit var loginEmailStep1Binding: EmailBinding
    lateinit var loginEmailStep2Binding: LoginEmailStep2Binding
    lateinit var registerStep1Binding: FlowBinding
    lateinit var registerStep2Binding: RegisterStep2Binding
    lateinit var addEmailStep1Binding: LoginBinding
    lateinit var addEmailStep2Binding: ScreenBinding
    lateinit var removeEmailBinding: EmailBinding
    lateinit var removeAccountBinding: FlowBinding

    /**
     * Both start empty and are read only when a step-1 screen is built: accountName as the
     * register step 2 text, enteredEmail inside the password prompts. Whatever they hold at that
     * moment is what appears, and an empty value formats as a blank.
     */
    var accountName = ""
    var enteredEmail = ""

    // The steps the click handler starts
    suspend fun loginEmailStep1Coroutine(email: String) = sendEmailCode(this, email)
    suspend fun loginEmailStep2Coroutine(email: String) = reloginLauncher(this, email)
    suspend fun registerStep1Coroutine(binding: FlowBinding) = createAccount(binding)
    suspend fun addEmailStep1Coroutine(email: String) {
        // kept for the code step, which reads it back and removes it
        getSharedPreferences("auth_prefs", MODE_PRIVATE).edit().putString("temp_email", email).apply()
        sendEmailCode(this, email)
    }
    suspend fun addEmailStep2Coroutine(email: String) = addEmailStep2(this, email)
    suspend fun removeEmailCoroutine() = removeEmailStep()
    suspend fun removeAccountCoroutine() = removeAccountStep()
    /**
     * These take no arguments and pass this activity to the companion functions of the same name.
     * The extra parameter makes those a different overload, so the calls do not recurse.
     */
    suspend fun deleteSecondaryAccount() = deleteSecondaryAccount(this)
    suspend fun deleteAccount() = deleteAccount(this)

    override fun attachBaseContext(newBase: Context) {
        // The configuration is copied so that the cap below does not alter newBase's own
        // configuration object.
        val configuration = Configuration(newBase.resources.configuration)
        val fontScale = configuration.fontScale
        // Caps text scaling at 1.3. A system scale of 1.5 becomes 1.3, and 1.0 or 1.3 stays as it
        // is.
        configuration.fontScale = if (fontScale > 1.3f) 1.3f else fontScale
        // The capped context has to be attached before super runs; afterwards the resources of
        // this activity would keep the uncapped scale.
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flow comes from the launching intent and defaults to 0 when the extra is absent.
        // Every flow opens at step 0.
        showStepLayout(intent.getIntExtra("flow_type", 0), 0)
    }

    fun showUrlMessage(message: String) {
        // Everything from the first "URL: http" onward is dropped, so a message "Timeout URL:
        // https..." shows as "Timeout ". A message without that marker is shown whole, and limit =
        // 2 keeps the split to at most two pieces.
        statusText?.text = message.split("URL: http", limit = 2)[0]
        statusText?.visibility = View.VISIBLE
    }

    // Shows a failed step's error and lets the user try the step again
    fun showError(e: Exception) {
        // A message containing "VPN required" is replaced by the localized string. A null message
        // falls back to login_failed, and an empty one is shown empty.
        showUrlMessage(if (e.message?.contains("VPN required") == true) getString(R.string.vpn_required) else e.message ?: getString(R.string.login_failed))
        // Controls are reset only for flows 1, 3 (step 0 only), 4 and 5. For flows 0 and 2, and
        // for flow 3 step 1, only the message is shown.
        when (flowType) {
            1 -> if (step == 0) loginEmailStep1Binding.submitButton.isEnabled = true else loginEmailStep2Binding.continueButton.isEnabled = true
            3 -> if (step == 0) {
                addEmailStep1Binding.submitButton.isEnabled = true
                addEmailStep1Binding.progressIndicator.visibility = View.GONE
                addEmailStep1Binding.emailView.visibility = View.GONE
            }
            4 -> removeEmailBinding.removeButton.isEnabled = true
            5 -> {
                removeAccountBinding.removeButton.isEnabled = true
                removeAccountBinding.progressIndicator.visibility = View.GONE
                removeAccountBinding.progressContainer.visibility = View.GONE
            }
        }
    }

    // Finds a required child view; a missing one fails the same way a generated binding does
    private fun <T : View> requireChild(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun showStepLayout(targetFlowType: Int, targetStep: Int) {
        // Recorded before any inflation so that showError matches the screen now on display.
        flowType = targetFlowType
        step = targetStep

        when (targetFlowType) {
            // login
            0 -> {
                if (targetStep == 0) {
                    // Inflated without a parent, and setContentView then installs it. The root
                    // cast when the binding is built throws ClassCastException if the layout's
                    // root is a different view type.
                    val root = layoutInflater.inflate(R.layout.activity_login, null, false)
                    val accountInput = requireChild<TextInputEditText>(root, R.id.account_input)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val emailView = requireChild<View>(root, R.id.email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val progressIndicator = requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    val btnPrimary = requireChild<Button>(root, R.id.btn_primary)
                    val btnSecondary = requireChild<Button>(root, R.id.btn_secondary)
                    // Looked up only so that a layout missing its title fails here, like the other
                    // required views.
                    requireChild<TextView>(root, R.id.title)

                    loginBinding = ScreenBinding(
                        root as FrameLayout,
                        accountInput,
                        btnBack,
                        emailView,
                        statusView,
                        progressIndicator,
                        btnPrimary,
                        btnSecondary,
                        3
                    )

                    // The content is set before statusText is repointed, so an error arriving
                    // afterwards lands on the visible screen.
                    setContentView(root)
                    statusText = loginBinding.statusView

                    // The same listener type serves every button; the integer alone tells it which
                    // action to run for this button.
                    loginBinding.primaryView.setOnClickListener(LoginClickListener(this, 11))
                    loginBinding.secondaryView.setOnClickListener(LoginClickListener(this, 12))
                    loginBinding.backView.setOnClickListener(LoginClickListener(this, 13))
                }
            }
            // login with email
            1 -> {
                if (targetStep == 0) {
                    val root = layoutInflater.inflate(R.layout.activity_login_email_step1, null, false)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val editEmail = requireChild<TextInputEditText>(root, R.id.input_email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val btnSubmit = requireChild<Button>(root, R.id.btn_login_submit)

                    // The status view reused by showUrlMessage and the submit button re-enabled by
                    // showError both come from this binding.
                    loginEmailStep1Binding = EmailBinding(root as LinearLayout, btnBack, editEmail, statusView, btnSubmit)

                    setContentView(root)
                    statusText = loginEmailStep1Binding.statusView

                    loginEmailStep1Binding.submitButton.setOnClickListener(LoginClickListener(this, 3))
                    loginEmailStep1Binding.backButton.setOnClickListener(LoginClickListener(this, 4))
                } else if (targetStep == 1) {
                    val root = layoutInflater.inflate(R.layout.activity_login_email_step2, null, false)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val editPassword = requireChild<TextInputEditText>(root, R.id.input_password)
                    val messageView = requireChild<TextView>(root, R.id.message)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val btnContinue = requireChild<Button>(root, R.id.btn_continue)

                    loginEmailStep2Binding = LoginEmailStep2Binding(
                        root as LinearLayout,
                        btnBack,
                        editPassword,
                        messageView,
                        statusView,
                        btnContinue
                    )

                    setContentView(root)
                    statusText = loginEmailStep2Binding.statusView

                    // The prompt is formatted from enteredEmail as it stands when this screen is
                    // built.
                    loginEmailStep2Binding.emailView.text = getString(R.string.gfvpn_state_password, enteredEmail)
                    loginEmailStep2Binding.continueButton.setOnClickListener(LoginClickListener(this, 1))
                    loginEmailStep2Binding.backButton.setOnClickListener(LoginClickListener(this, 2))
                }
            }
            // register
            2 -> {
                if (targetStep == 0) {
                    val root = layoutInflater.inflate(R.layout.activity_register_step1, null, false)

                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val emailView = requireChild<View>(root, R.id.email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val progressIndicator = requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    val btnNext = requireChild<Button>(root, R.id.btn_next)
                    val helperView = requireChild<TextView>(root, R.id.register_helper)
                    // The helper text view goes into the binding's messageView slot, which the
                    // next lines fill with HTML.
                    registerStep1Binding = FlowBinding(root as FrameLayout, btnBack, emailView, statusView, progressIndicator, btnNext, helperView)

                    setContentView(root)
                    statusText = registerStep1Binding.statusView

                    // The resource string is parsed as HTML in compact mode, so its markup becomes
                    // styled text instead of literal tags.
                    registerStep1Binding.messageView.text = Html.fromHtml(getString(R.string.gfvpn_state_register_helper, "SampleApp"), Html.FROM_HTML_MODE_COMPACT)
                    registerStep1Binding.nextButton.setOnClickListener(LoginClickListener(this, 14))
                    registerStep1Binding.backButton.setOnClickListener(LoginClickListener(this, 15))
                } else if (targetStep == 1) {
                    val root = layoutInflater.inflate(R.layout.activity_register_step2, null, false)

                    val btnCheck = requireChild<Button>(root, R.id.btn_check)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val btnCancel = requireChild<Button>(root, R.id.btn_cancel)
                    val emailText = requireChild<TextView>(root, R.id.register_email)
                    registerStep2Binding = RegisterStep2Binding(root as LinearLayout, btnCheck, statusView, btnCancel, emailText)

                    setContentView(root)
                    statusText = registerStep2Binding.statusView

                    // The account name is shown as text and is also clickable through its own
                    // listener code.
                    registerStep2Binding.messageView.text = accountName
                    registerStep2Binding.messageView.setOnClickListener(LoginClickListener(this, 8))
                    registerStep2Binding.submitButton.setOnClickListener(LoginClickListener(this, 9))
                    registerStep2Binding.cancelButton.setOnClickListener(LoginClickListener(this, 10))
                }
            }
            // add email
            3 -> {
                if (targetStep == 0) {
                    val root = layoutInflater.inflate(R.layout.activity_add_email_step1, null, false)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val emailView = requireChild<View>(root, R.id.email)
                    val editEmail = requireChild<TextInputEditText>(root, R.id.input_email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val progressIndicator = requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    val btnSubmit = requireChild<Button>(root, R.id.btn_submit)
                    // This binding is assembled through property setters instead of a constructor.
                    // The back button is stored as nextButton, which is the field wired below.
                    addEmailStep1Binding = LoginBinding()
                    addEmailStep1Binding.nextButton = btnBack
                    addEmailStep1Binding.emailView = emailView
                    addEmailStep1Binding.editText = editEmail
                    addEmailStep1Binding.statusView = statusView
                    addEmailStep1Binding.progressIndicator = progressIndicator
                    addEmailStep1Binding.submitButton = btnSubmit

                    setContentView(root)
                    statusText = addEmailStep1Binding.statusView

                    addEmailStep1Binding.submitButton.setOnClickListener(LoginClickListener(this, 5))
                    addEmailStep1Binding.nextButton.setOnClickListener(LoginClickListener(this, 6))
                } else if (targetStep == 1) {
                    val root = layoutInflater.inflate(R.layout.activity_add_email_step2, null, false)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val editPassword = requireChild<TextInputEditText>(root, R.id.input_password)
                    val btnAction = requireChild<Button>(root, R.id.btn_action)
                    val emailView = requireChild<View>(root, R.id.email)
                    val messageView = requireChild<TextView>(root, R.id.message)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val progressIndicator = requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    // The eight views are passed in a different order from the sign-in screen's
                    // ScreenBinding, so the same property names refer to other widgets here.
                    addEmailStep2Binding = ScreenBinding(root as FrameLayout, btnBack, editPassword, btnAction, emailView, messageView, statusView, progressIndicator, 2)

                    setContentView(root)
                    // On this screen the status messages go to the binding's primaryView.
                    statusText = addEmailStep2Binding.primaryView

                    // The password prompt reuses the address held in enteredEmail.
                    addEmailStep2Binding.detailView.text = getString(R.string.gfvpn_state_password, enteredEmail)
                    addEmailStep2Binding.actionView.setOnClickListener(LoginClickListener(this, 0))
                    addEmailStep2Binding.cancelView.setOnClickListener(LoginClickListener(this, 7))
                }
            }
            // remove linked email
            4 -> {
                if (targetStep == 0) {
                    val root = layoutInflater.inflate(R.layout.activity_remove_email, null, false)

                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val btnRemove = requireChild<Button>(root, R.id.btn_remove)
                    // The email container and the progress indicator are checked only for presence
                    // and are not kept in the binding.
                    requireChild<View>(root, R.id.email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val emailLabel = requireChild<TextView>(root, R.id.email_label)
                    requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    removeEmailBinding = EmailBinding(root as FrameLayout, btnBack, btnRemove, statusView, emailLabel)

                    setContentView(root)
                    statusText = removeEmailBinding.statusView

                    // Filling the linked address needs a suspend call, so it runs after the layout
                    // is shown and is cancelled with the activity's lifecycle.
                    lifecycleScope.launch { bindLinkedEmail() }
                }
            }
            // remove account
            5 -> {
                if (targetStep == 0) {
                    val root = layoutInflater.inflate(R.layout.activity_remove_account, null, false)

                    val accountNameView = requireChild<TextView>(root, R.id.account_name)
                    val btnBack = requireChild<Button>(root, R.id.btn_back)
                    val btnRemove = requireChild<Button>(root, R.id.btn_remove)
                    val emailView = requireChild<View>(root, R.id.email)
                    val statusView = requireChild<TextView>(root, R.id.status)
                    val progressIndicator = requireChild<CircularProgressIndicator>(root, R.id.progress_indicator)
                    removeAccountBinding = FlowBinding(root as FrameLayout, accountNameView, btnBack, btnRemove, emailView, statusView, progressIndicator)

                    setContentView(root)
                    // On this screen status messages go to the binding's messageView.
                    statusText = removeAccountBinding.messageView

                    // Like the linked email above, the account name is filled in asynchronously
                    // once the layout is visible.
                    lifecycleScope.launch { bindAccountName() }
                }
            }
        }
    }

    companion object {
        @JvmField
        var wordList1: List<Any> = emptyList()
        @JvmField
        var wordList2: List<Any> = emptyList()
        @JvmField
        var wordList3: List<Any> = emptyList()
        @JvmField
        var wordList4: List<Any> = emptyList()

        suspend fun isEmailConfirmed(activity: LoginActivity, userEmail: String): Boolean {
            try {
                // Sends a single parameter, user_email, holding the address given.
                val params = buildJsonObject { put("user_email", userEmail) }
                return SupabaseManager.withClient { isEmailConfirmedCall(this, params) }
            } catch (e: Exception) {
            }

            // Any exception from the call is swallowed, so a failed request and an unconfirmed
            // address both return false.
            return false
        }

        suspend fun deleteAccount(activity: LoginActivity) {
            // A null result from verifyClient means no signed-in user, and that case throws
            // without reaching the server.
            if (SupabaseManager.verifyClient() != null) {
                try {
                    val res: Boolean = SupabaseManager.withClient { removeUserAccountCall(this, JsonObject(emptyMap())) }
                    if (res) {
                        // Sign-out happens only after the server reports the deletion succeeded.
                        SupabaseManager.signOut(true)
                    } else {
                        throw Exception("Account deletion failed")
                    }
                } catch (e: Exception) {
                    // This also catches the exception thrown just above, so a false result
                    // surfaces as "Failed to delete account: Account deletion failed". A failure
                    // inside signOut is wrapped the same way.
                    throw Exception("Failed to delete account: ${e.message}")
                }
            } else {
                throw Exception("User not logged in")
            }
        }

        suspend fun deleteSecondaryAccount(activity: LoginActivity) {
            val user = SupabaseManager.verifyClient() ?: throw Exception("User not logged in")
            // A JSON null counts as absent. toString on a string primitive keeps its quotes, so
            // every double quote is stripped: a stored "x" becomes x.
            val linkedEmail = user.userMetadata?.get("linked_email")?.takeIf { it !is JsonNull }?.toString()?.replace("\"", "")

            // This check sits outside the try, so its message reaches the caller without the
            // "Failed to delete secondary account" prefix.
            if (linkedEmail.isNullOrEmpty()) {
                throw Exception("No linked email found")
            }

            try {
                // The server removal runs first. Only after it returns true are the user metadata
                // and the saved copy cleared, so a failed removal leaves both unchanged.
                val removed: Boolean = SupabaseManager.withClient { removeLinkedEmailAccountCall(this, JsonObject(emptyMap())) }
                if (!removed) throw Exception("Linked email removal failed")
                SupabaseManager.setUserMetadata("linked_email", null)
                SupabaseManager.setSavedLinkedEmail(null)
                SupabaseManager.getSavedLinkedEmail()
            } catch (e: Exception) {
                // Wraps failures from any of these steps, including the false-result exception
                // above, in one message carrying the original text.
                throw Exception("Failed to delete secondary account: ${e.message}")
            }
        }
    }
}
