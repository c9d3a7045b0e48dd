// Stand-in for Supabase's GoTrue auth server (/auth/v1), the part of the backend that can't be had:
// e-mail sign-up and password sign-in (mails confirmed at once, as a project with auto-confirm),
// session refresh, one-time codes by e-mail and their verification, the current user and its
// update (e-mail, password, metadata), sign-out. Requests and replies have GoTrue's JSON shapes
// and its error bodies {code, error_code, msg}, which supabase-kt maps to its auth exceptions.
package supabase;

import static supabase.SupabaseStandIn.now;
import static supabase.SupabaseStandIn.obj;
import static supabase.SupabaseStandIn.str;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

import supabase.SupabaseStandIn.Call;
import supabase.SupabaseStandIn.Failure;
import supabase.SupabaseStandIn.Reply;
import supabase.SupabaseStandIn.Session;
import supabase.SupabaseStandIn.User;

/**
 * Each call is routed to one handler, which either returns a Reply or throws a Failure carrying
 * GoTrue's error body. Users and sessions live in the shared SupabaseStandIn, so a change made
 * here is seen by every later call.
 */
final class GoTrue {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * verify accepts only these type values and handles all three alike; any other value, or none,
     * gives a 400.
     */
    private static final Set<String> CODE_TYPES = Set.of("email", "signup", "magiclink");

    private final SupabaseStandIn standIn;

    GoTrue(SupabaseStandIn standIn) {
        this.standIn = standIn;
    }

    /**
     * The body repeats the HTTP status as code; failure(404, "not_found", "Unhandled path") yields
     * status 404 with {code: 404, error_code: "not_found", msg: "Unhandled path"}.
     */
    static Failure failure(int status, String errorCode, String message) {
        return new Failure(status, obj("code", status, "error_code", errorCode, "msg", message));
    }

    /**
     * The key is the method and route joined by one space, so a POST to route "token" selects
     * "POST token". Any unmatched pair gives a 404, and that includes a known route sent with
     * another method.
     */
    Reply handle(Call call, String route) {
        return switch (call.method() + " " + route) {
            case "GET health" -> new Reply(200, obj("version", "v2", "name", "GoTrue",
                    "description", "GoTrue is a user registration and authentication API"));
            case "POST signup" -> signUp(call.body());
            case "POST token" -> token(call);
            case "POST otp" -> sendCode(call.body());
            case "POST verify" -> verify(call.body());
            // Both user routes go through session(call) first, so a missing, unreadable or expired
            // token fails with 401 or 403 before any user is read.
            case "GET user" -> new Reply(200, userJson(user(session(call))));
            case "PUT user" -> updateUser(user(session(call)), call.body());
            // A logout whose query has no scope is treated as global.
            case "POST logout" -> logout(session(call), call.query().getOrDefault("scope", "global"));
            default -> throw failure(404, "not_found", "Unhandled path");
        };
    }

    /**
     * A user who exists but is unconfirmed is reused rather than rejected, and gets the new
     * password and metadata; only a confirmed address gives user_already_exists.
     */
    private Reply signUp(JsonObject body) {
        String email = email(body, "To signup, please provide your email");
        String password = str(body, "password");
        // The empty check runs before checkStrength, so "" yields validation_failed rather than
        // weak_password.
        if (password == null || password.isEmpty()) {
            throw failure(422, "validation_failed", "Signup requires a valid password");
        }
        checkStrength(password);
        User user = standIn.userByEmail(email);
        if (user != null && user.confirmedAt != null) {
            throw failure(422, "user_already_exists", "User already registered");
        }
        if (user == null) {
            user = standIn.newUser(email);
        }
        user.passwordHash = hash(password);
        mergeMetadata(user, body.get("data"));
        // Confirmation is stamped on every sign-up, so the user can sign in with a password
        // straight away.
        user.confirmedAt = now();
        return signIn(user);
    }

    private Reply token(Call call) {
        // grant_type is read from the query string, while the credentials come from the JSON body.
        String grant = call.query().get("grant_type");
        JsonObject body = call.body();
        if ("password".equals(grant)) {
            String email = str(body, "email");
            String password = str(body, "password");
            if (email == null || password == null) {
                throw failure(400, "validation_failed", "missing email or phone");
            }
            User user = standIn.userByEmail(email);
            // An unknown user, a user with no password hash and a wrong password all get the same
            // invalid_credentials.
            if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(password))) {
                throw failure(400, "invalid_credentials", "Invalid login credentials");
            }
            // This is checked only after the password has matched.
            if (user.confirmedAt == null) {
                throw failure(400, "email_not_confirmed", "Email not confirmed");
            }
            return signIn(user);
        }
        if ("refresh_token".equals(grant)) {
            String refreshToken = str(body, "refresh_token");
            // Sessions are scanned one by one. A null or unknown refresh token matches none of
            // them and ends in refresh_token_not_found, and so does a token whose user no longer
            // exists.
            for (Session session : standIn.sessions.values()) {
                if (session.refreshToken.equals(refreshToken) && standIn.users.containsKey(session.userId)) {
                    // the used token is revoked and a new one handed out
                    session.refreshToken = standIn.token(12);
                    // The session keeps its id while its refresh token is replaced, so reusing the
                    // old refresh token fails, whereas the new access token still names the same
                    // session.
                    return new Reply(200, sessionJson(standIn.users.get(session.userId), session));
                }
            }
            throw failure(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found");
        }
        // A missing grant_type, or any value other than the two above, ends here.
        throw failure(400, "unsupported_grant_type", "unsupported_grant_type");
    }

    private Reply sendCode(JsonObject body) {
        String email = email(body, "An email address or phone number is required");
        User user = standIn.userByEmail(email);
        if (user == null) {
            // A new user is created for an unknown address unless create_user reads as "false".
            if ("false".equals(str(body, "create_user"))) {
                throw failure(422, "otp_disabled", "Signups not allowed for otp");
            }
            user = standIn.newUser(email);
            mergeMetadata(user, body.get("data"));
        }
        // The code is zero-padded to six digits; a draw of 4217 gives "004217". Each call replaces
        // any earlier code and restarts its clock.
        user.code = String.format("%06d", standIn.random.nextInt(1_000_000));
        user.codeSentAt = now();
        // confirmationSentAt moves forward only for users who are not yet confirmed.
        if (user.confirmedAt == null) {
            user.confirmationSentAt = user.codeSentAt;
        }
        // The code is printed only to standard output, where a test run can read it.
        System.out.println("[supabase] one-time code for " + email + ": " + user.code);
        return new Reply(200, obj());
    }

    private Reply verify(JsonObject body) {
        String type = str(body, "type");
        String code = str(body, "token");
        String email = str(body, "email");
        if (type == null || !CODE_TYPES.contains(type)) {
            throw failure(400, "validation_failed", "Verify requires a verification type");
        }
        if (code == null || email == null) {
            throw failure(400, "validation_failed", "Verify requires a token and an email address");
        }
        User user = standIn.userByEmail(email);
        // The same otp_expired covers an unknown user, no pending code, a wrong code (the given
        // code is trimmed first) and a code older than CODE_SECONDS. Short-circuiting means
        // codeSentAt is read only once a code exists, and it is set together with the code.
        if (user == null || user.code == null || !user.code.equals(code.trim())
                || user.codeSentAt.plus(Duration.ofSeconds(SupabaseStandIn.CODE_SECONDS)).isBefore(now())) {
            throw failure(403, "otp_expired", "Token has expired or is invalid");
        }
        // Clearing the code makes each code work only once.
        user.code = null;
        if (user.confirmedAt == null) {
            user.confirmedAt = now();
        }
        return signIn(user);
    }

    private Reply updateUser(User user, JsonObject body) {
        String email = str(body, "email");
        // The new address is compared with the current one ignoring case, so sending the current
        // address in other letters changes nothing. Otherwise it is re-validated and lowercased by
        // email() before the duplicate check.
        if (email != null && !email.equalsIgnoreCase(user.email)) {
            email = email(body, "An email address is required");
            if (standIn.userByEmail(email) != null) {
                throw failure(422, "email_exists", "A user with this email address has already been registered");
            }
            // auto-confirm: the new address applies at once
            user.email = email;
            user.confirmedAt = now();
        }
        String password = str(body, "password");
        if (password != null) {
            checkStrength(password);
            // The new hash is compared with the stored one, so setting the password it already has
            // gives same_password.
            if (hash(password).equals(user.passwordHash)) {
                throw failure(422, "same_password", "New password should be different from the old password.");
            }
            user.passwordHash = hash(password);
        }
        mergeMetadata(user, body.get("data"));
        // updatedAt is stamped even when the body changes nothing.
        user.updatedAt = now();
        return new Reply(200, userJson(user));
    }

    private Reply logout(Session session, String scope) {
        // "local" drops only this session and "others" keeps only this one. Any other value,
        // global included, drops every session of the user. The reply is 204 with no body.
        switch (scope) {
            case "local" -> standIn.sessions.remove(session.id);
            case "others" -> standIn.sessions.values()
                    .removeIf(s -> s.userId.equals(session.userId) && !s.id.equals(session.id));
            default -> standIn.sessions.values().removeIf(s -> s.userId.equals(session.userId));
        }
        return new Reply(204, null);
    }

    /** The session of the request's access token; GoTrue's 401/403 errors otherwise. */
    private Session session(Call call) {
        if (call.bearer() == null) {
            throw failure(401, "no_authorization", "This endpoint requires a Bearer token");
        }
        // A null result means the token could not be parsed or verified.
        JsonObject claims = standIn.claims(call.bearer());
        if (claims == null) {
            throw failure(403, "bad_jwt", "invalid JWT: unable to parse or verify signature, token is malformed");
        }
        // The checks run in this order, so an expired token of a deleted user reports expiry
        // rather than user_not_found.
        if (SupabaseStandIn.expired(claims)) {
            throw failure(403, "bad_jwt", "invalid JWT: unable to parse or verify signature, token has invalid claims: token is expired");
        }
        if (!standIn.users.containsKey(str(claims, "sub"))) {
            throw failure(403, "user_not_found", "User from sub claim in JWT does not exist");
        }
        // A token that is still valid fails here once its session is removed by logout, so
        // sign-out takes effect at once.
        Session session = standIn.sessions.get(str(claims, "session_id"));
        if (session == null) {
            throw failure(403, "session_not_found", "Session from session_id claim in JWT does not exist");
        }
        return session;
    }

    private User user(Session session) {
        return standIn.users.get(session.userId);
    }

    private Reply signIn(User user) {
        user.lastSignInAt = now();
        // Each sign-in opens a new session, and any earlier sessions of the user remain valid.
        return new Reply(200, sessionJson(user, standIn.newSession(user)));
    }

    private JsonObject sessionJson(User user, Session session) {
        // The expiry counts from now; with a TOKEN_SECONDS of 3600 at epoch second 1000,
        // expires_at is 4600 and expires_in is 3600.
        long expiresAt = now().getEpochSecond() + SupabaseStandIn.TOKEN_SECONDS;
        return obj("access_token", standIn.accessToken(user, session, expiresAt), "token_type", "bearer",
                "expires_in", SupabaseStandIn.TOKEN_SECONDS, "expires_at", expiresAt,
                "refresh_token", session.refreshToken, "user", userJson(user));
    }

    static JsonObject userJson(User user) {
        // identity_id is a name-based UUID built from the user id, so it comes out the same on
        // every call for the same user.
        JsonObject identity = obj("identity_id", UUID.nameUUIDFromBytes(user.id.getBytes(StandardCharsets.UTF_8)).toString(),
                "id", user.id, "user_id", user.id,
                "identity_data", obj("email", user.email, "email_verified", user.confirmedAt != null,
                        "phone_verified", false, "sub", user.id),
                "provider", "email", "last_sign_in_at", user.lastSignInAt,
                "created_at", user.createdAt, "updated_at", user.updatedAt);
        // email_confirmed_at and confirmed_at both come from confirmedAt; phone, is_anonymous and
        // app_metadata are fixed values.
        return obj("id", user.id, "aud", "authenticated", "role", "authenticated", "email", user.email,
                "email_confirmed_at", user.confirmedAt, "phone", "", "confirmation_sent_at", user.confirmationSentAt,
                "confirmed_at", user.confirmedAt, "last_sign_in_at", user.lastSignInAt,
                "app_metadata", obj("provider", "email", "providers", List.of("email")),
                "user_metadata", new JsonObject(user.metadata), "identities", List.of(identity),
                "created_at", user.createdAt, "updated_at", user.updatedAt, "is_anonymous", false);
    }

    /** GoTrue merges metadata key by key; a null value removes the key. */
    private static void mergeMetadata(User user, JsonElement data) {
        // A data that is absent or not an object is ignored. Merging {b: null, c: 3} into {a: 1,
        // b: 2} gives {a: 1, c: 3}.
        if (data instanceof JsonObject object) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getValue() instanceof JsonNull) {
                    user.metadata.remove(entry.getKey());
                } else {
                    user.metadata.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static String email(JsonObject body, String missing) {
        String email = str(body, "email");
        if (email == null || email.isBlank()) {
            throw failure(422, "validation_failed", missing);
        }
        if (!EMAIL.matcher(email.trim()).matches()) {
            throw failure(400, "validation_failed", "Unable to validate email address: invalid format");
        }
        return email.trim().toLowerCase();
    }

    private static void checkStrength(String password) {
        // Length is the only rule: a 5-character password fails with a weak_password body whose
        // reasons list is ["length"], while 6 characters pass.
        if (password.length() < 6) {
            throw new Failure(422, obj("code", 422, "error_code", "weak_password",
                    "msg", "Password should be at least 6 characters.", "weak_password", obj("reasons", List.of("length"))));
        }
    }

    private static String hash(String password) {
        try {
            // The result is 64 lowercase hex characters, and equal passwords give equal strings,
            // which is how token and updateUser compare them. Every Java platform must provide
            // SHA-256, so the catch is not expected to run.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
