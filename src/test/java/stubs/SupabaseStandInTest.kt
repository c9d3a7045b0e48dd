package stubs

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.MemoryCodeVerifierCache
import io.github.jan.supabase.auth.MemorySessionManager
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.exception.AuthErrorCode
import io.github.jan.supabase.auth.exception.AuthRestException
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.providers.builtin.OTP
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.functions.functions
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.exception.PostgrestRestException
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import supabase.SupabaseStandIn
import java.time.Duration
import java.time.ZonedDateTime

/** Drives the Supabase stand-in through the real supabase-kt client, as the app calls it. */
class SupabaseStandInTest {
    private lateinit var server: SupabaseStandIn
    private lateinit var client: SupabaseClient

    @Before fun start() {
        server = SupabaseStandIn.start(0)
        client = createSupabaseClient(server.url(), "anon-key") {
            install(Auth) { sessionManager = MemorySessionManager(); codeVerifierCache = MemoryCodeVerifierCache() }
            install(Postgrest)
            install(Functions)
        }
    }

    @After fun stop() = runBlocking { client.close(); server.stop() }

    private suspend inline fun <reified T : Any> rpc(name: String, vararg params: Pair<String, String>): T =
        client.postgrest.rpc(name, JsonObject(params.associate { it.first to JsonPrimitive(it.second) })).decodeAs<T>()

    private suspend fun account(name: String) {
        client.auth.signUpWith(Email) { email = "$name@accounts.local"; password = name }
    }

    private suspend fun signIn(name: String, secret: String = name) =
        client.auth.signInWith(Email) { email = "$name@accounts.local"; password = secret }

    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    private suspend fun <T> failure(block: suspend () -> T): RestException =
        try { block(); throw AssertionError("no error") } catch (e: RestException) { e }

    @Test fun signUpSignInRefreshSignOut() = runBlocking {
        account("brave-otter-123")
        assertEquals("brave-otter-123@accounts.local", client.auth.currentUserOrNull()!!.email)
        val oldToken = client.auth.currentSessionOrNull()!!.refreshToken
        client.auth.refreshCurrentSession()
        assertTrue(oldToken != client.auth.currentSessionOrNull()!!.refreshToken)
        client.auth.signOut()
        assertNull(client.auth.currentUserOrNull())
        val wrong = failure { signIn("brave-otter-123", "nope-nope") }
        assertEquals(AuthErrorCode.InvalidCredentials, (wrong as AuthRestException).errorCode)
        assertTrue(failure { account("brave-otter-123") }.message!!.contains("already"))
        signIn("brave-otter-123")
        assertEquals("brave-otter-123@accounts.local", client.auth.retrieveUserForCurrentSession(true).email)
    }

    @Test fun oneTimeCode() = runBlocking {
        val unknown = failure { client.auth.signInWith(OTP) { email = "a@example.org"; createUser = false } }
        assertEquals(AuthErrorCode.OtpDisabled, (unknown as AuthRestException).errorCode)
        assertFalse(rpc<Boolean>("is_email_confirmed", "user_email" to "a@example.org"))
        client.auth.signInWith(OTP) { email = "a@example.org"; data = buildJsonObject { put("language_code", "en") } }
        val bad = failure { client.auth.verifyEmailOtp(OtpType.Email.EMAIL, "a@example.org", "000000x") }
        assertEquals(AuthErrorCode.OtpExpired, (bad as AuthRestException).errorCode)
        client.auth.verifyEmailOtp(OtpType.Email.EMAIL, "a@example.org", server.pendingCode("a@example.org"))
        assertEquals(JsonPrimitive("en"), client.auth.currentUserOrNull()!!.userMetadata!!["language_code"])
        assertTrue(rpc<Boolean>("is_email_confirmed", "user_email" to "a@example.org"))
    }

    @Test fun userUpdate() = runBlocking {
        account("calm-heron-456")
        client.auth.updateUser { data = buildJsonObject { put("linked_email", "b@example.org") } }
        assertEquals(JsonPrimitive("b@example.org"), client.auth.retrieveUserForCurrentSession(true).userMetadata!!["linked_email"])
        client.auth.updateUser { data = buildJsonObject { put("linked_email", JsonNull) }; password = "new-secret" }
        assertNull(client.auth.currentUserOrNull()!!.userMetadata!!["linked_email"])
        client.auth.signOut()
        signIn("calm-heron-456", "new-secret")
    }

    @Test fun referralAndExpiry() = runBlocking {
        val trial = ZonedDateTime.parse(rpc<JsonObject>("get_user_expiry_date", "p_device_id" to "dev1").text("expiry_date"))
        assertTrue(Duration.between(ZonedDateTime.now(), trial).toHours() in 70..72)
        account("quick-fox-111")
        val code = rpc<JsonObject>("generate_referral_code").text("code")
        assertEquals(code, rpc<JsonObject>("generate_referral_code").text("code"))
        client.auth.signOut()
        account("slow-owl-222")
        val applied = rpc<JsonObject>("process_referral", "p_referral_code" to code, "p_device_id" to "dev2")
        assertEquals(JsonPrimitive(true), applied["success"])
        assertEquals(JsonPrimitive(false), rpc<JsonObject>("process_referral", "p_referral_code" to code, "p_device_id" to "dev3")["success"])
        assertEquals(mapOf("referral_count" to 0, "days_earned" to 0), rpc<Map<String, Int>>("get_user_referral_stats"))
        signIn("quick-fox-111")
        assertEquals(mapOf("referral_count" to 1, "days_earned" to 7), rpc<Map<String, Int>>("get_user_referral_stats"))
    }

    @Test fun linkedEmailAndAccountRemoval() = runBlocking {
        account("tall-pine-333")
        client.auth.signInWith(OTP) { email = "c@example.org" }
        client.auth.verifyEmailOtp(OtpType.Email.EMAIL, "c@example.org", server.pendingCode("c@example.org"))
        client.auth.updateUser { data = buildJsonObject { put("linked_account", "tall-pine-333") } }
        signIn("tall-pine-333")
        client.auth.updateUser { data = buildJsonObject { put("linked_email", "c@example.org") } }
        assertTrue(rpc<Boolean>("remove_linked_email_account"))
        assertFalse(rpc<Boolean>("is_email_confirmed", "user_email" to "c@example.org"))
        assertTrue(rpc<Boolean>("remove_user_account"))
        assertEquals(403, failure { client.auth.retrieveUserForCurrentSession() }.statusCode)
        client.auth.clearSession()
        assertEquals(401, failure { rpc<Boolean>("remove_user_account") }.statusCode)
    }

    @Test fun settingsAndUnknownNames() = runBlocking {
        server.setAppSetting("latest_app_version", """{"android-au":"1.7.0.au"}""")
        assertEquals(JsonPrimitive("1.7.0.au"), rpc<JsonObject>("get_app_setting", "setting_key" to "latest_app_version")["android-au"])
        assertEquals("PGRST202", (failure { rpc<Boolean>("no_such_function") } as PostgrestRestException).code)
        assertEquals(404, failure { client.functions.invoke("no-such-function") }.statusCode)
    }
}
