// Stand-in for the backend's PostgREST functions (POST /rest/v1/rpc/NAME), which can't be had: the
// database functions the app calls by name, with the parameters its callers send and the results
// they decode. The caller is the user of the Bearer token (auth.uid()); the anon key calls as anon.
// Errors have PostgREST's JSON {code, details, hint, message}.
package supabase;

import static supabase.SupabaseStandIn.now;
import static supabase.SupabaseStandIn.obj;
import static supabase.SupabaseStandIn.str;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

import supabase.SupabaseStandIn.Call;
import supabase.SupabaseStandIn.Failure;
import supabase.SupabaseStandIn.Reply;
import supabase.SupabaseStandIn.User;

final class PostgRest {
    // Each function's parameters, as the callers in app.vpn.ui and LoginActivity send them.
    private static final Map<String, List<String>> FUNCTIONS = Map.of(
            "is_email_confirmed", List.of("user_email"),
            "remove_user_account", List.of(),
            "remove_linked_email_account", List.of(),
            "generate_referral_code", List.of(),
            "get_user_referral_stats", List.of(),
            "process_referral", List.of("p_referral_code", "p_device_id"),
            "get_user_expiry_date", List.of("p_device_id"),
            "get_app_setting", List.of("setting_key"));
    // Functions only a signed-in user may execute.
    private static final Set<String> USER_ONLY = Set.of("remove_user_account", "remove_linked_email_account",
            "generate_referral_code", "get_user_referral_stats");
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SupabaseStandIn standIn;

    PostgRest(SupabaseStandIn standIn) {
        this.standIn = standIn;
    }

    private static Failure failure(int status, String code, String message, String details) {
        return new Failure(status, obj("code", code, "details", details, "hint", null, "message", message));
    }

    Reply rpc(Call call, String name) {
        List<String> parameters = FUNCTIONS.get(name);
        if (!"POST".equals(call.method()) || parameters == null || !call.body().keySet().equals(Set.copyOf(parameters))) {
            String given = String.join(", ", call.body().keySet());
            throw failure(404, "PGRST202", "Could not find the function public." + name + "(" + given + ") in the schema cache",
                    "Searched for the function public." + name + " with parameters " + given
                            + " or with a single unnamed json/jsonb parameter, but no matches were found in the schema cache.");
        }
        String uid = caller(call);
        if (uid == null && USER_ONLY.contains(name)) {
            throw failure(401, "42501", "permission denied for function " + name, null);
        }
        User user = uid == null ? null : standIn.users.get(uid);
        if (uid != null && user == null) {
            throw failure(400, "P0001", "User not found", null);
        }
        JsonObject body = call.body();
        JsonElement result = switch (name) {
            case "is_email_confirmed" -> isEmailConfirmed(str(body, "user_email"));
            case "remove_user_account" -> removeUserAccount(user);
            case "remove_linked_email_account" -> removeLinkedEmail(user);
            case "generate_referral_code" -> obj("code", referralCode(user));
            case "get_user_referral_stats" -> obj("referral_count", user.referralCount, "days_earned", user.daysEarned);
            case "process_referral" -> processReferral(user, str(body, "p_referral_code"), str(body, "p_device_id"));
            case "get_user_expiry_date" -> obj("expiry_date", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                    (user != null ? user.expiry : deviceExpiry(str(body, "p_device_id"))).atOffset(ZoneOffset.UTC)));
            default -> standIn.settings.getOrDefault(str(body, "setting_key"), JsonNull.INSTANCE);
        };
        return new Reply(200, result);
    }

    /** The user id of the request's JWT; null for the anon key. PostgREST's 401s for bad tokens. */
    private String caller(Call call) {
        String token = call.bearer();
        if (token == null || token.equals(call.apikey())) {
            return null;
        }
        JsonObject claims = standIn.claims(token);
        if (claims == null) {
            int parts = token.split("\\.", -1).length;
            throw failure(401, "PGRST301", parts == 3 ? "JWSError JWSInvalidSignature" : "Expected 3 parts in JWT; got " + parts, null);
        }
        if (SupabaseStandIn.expired(claims)) {
            throw failure(401, "PGRST303", "JWT expired", null);
        }
        return str(claims, "sub");
    }

    // LoginActivity.isEmailConfirmed: true once the address is confirmed, by sign-up or by its one-time code.
    private JsonElement isEmailConfirmed(String email) {
        User user = email == null ? null : standIn.userByEmail(email.trim());
        return SupabaseStandIn.json(user != null && user.confirmedAt != null);
    }

    // LoginActivity.deleteAccount: the caller's account goes, with its sessions and the e-mail
    // identity linked to it (AddEmailStep2Coroutine links one through the metadata keys).
    private JsonElement removeUserAccount(User user) {
        User linked = linkedEmailUser(user);
        if (linked != null) {
            standIn.deleteUser(linked);
        }
        standIn.deleteUser(user);
        return SupabaseStandIn.json(true);
    }

    // LoginActivity.deleteSecondaryAccount: the linked e-mail's identity goes and the account no
    // longer names it; false when no e-mail is linked.
    private JsonElement removeLinkedEmail(User user) {
        if (!user.metadata.containsKey("linked_email")) {
            return SupabaseStandIn.json(false);
        }
        User linked = linkedEmailUser(user);
        if (linked != null) {
            standIn.deleteUser(linked);
        }
        user.metadata.remove("linked_email");
        user.updatedAt = now();
        return SupabaseStandIn.json(true);
    }

    /** The e-mail identity the account's linked_email names, if it links back to this account. */
    private User linkedEmailUser(User account) {
        String email = metadata(account, "linked_email");
        User linked = email == null ? null : standIn.userByEmail(email);
        String accountName = account.email.substring(0, account.email.indexOf('@'));
        return linked != null && accountName.equalsIgnoreCase(metadata(linked, "linked_account")) ? linked : null;
    }

    private static String metadata(User user, String key) {
        return str(new JsonObject(user.metadata), key);
    }

    // LoadUserInfoJob: the caller's own code, made on first request and kept.
    private String referralCode(User user) {
        while (user.referralCode == null) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                code.append(CODE_LETTERS.charAt(standIn.random.nextInt(CODE_LETTERS.length())));
            }
            if (referrer(code.toString()) == null) {
                user.referralCode = code.toString();
            }
        }
        return user.referralCode;
    }

    private User referrer(String code) {
        for (User user : standIn.users.values()) {
            if (user.referralCode != null && user.referralCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    // BalanceManager.processInstallReferral: a code is applied once per user and once per device;
    // it adds REFERRAL_DAYS to the caller's service (the device's when signed out) and to the code
    // owner's, whose stats count it. A refusal is a final answer too: success false with the reason.
    private JsonElement processReferral(User user, String code, String deviceId) {
        User owner = code == null ? null : referrer(code.trim());
        if (owner == null) {
            return obj("success", false, "message", "Invalid referral code");
        }
        if (owner == user) {
            return obj("success", false, "message", "You cannot use your own referral code");
        }
        if ((user != null && user.referredBy != null) || standIn.referredDevices.contains(deviceId)) {
            return obj("success", false, "message", "A referral code has already been applied");
        }
        if (user != null) {
            user.referredBy = owner.id;
            user.expiry = extend(user.expiry);
        } else {
            standIn.devices.put(deviceId, extend(deviceExpiry(deviceId)));
        }
        standIn.referredDevices.add(deviceId);
        owner.expiry = extend(owner.expiry);
        owner.referralCount++;
        owner.daysEarned += (int) SupabaseStandIn.REFERRAL_DAYS;
        return obj("success", true, "message", "Referral applied: " + SupabaseStandIn.REFERRAL_DAYS + " days added");
    }

    // ExpiryDateLoader: a device without an account gets its trial when first seen.
    private Instant deviceExpiry(String deviceId) {
        return standIn.devices.computeIfAbsent(deviceId, id -> now().plus(SupabaseStandIn.TRIAL_DAYS, ChronoUnit.DAYS));
    }

    private static Instant extend(Instant expiry) {
        Instant now = now();
        return (expiry.isAfter(now) ? expiry : now).plus(SupabaseStandIn.REFERRAL_DAYS, ChronoUnit.DAYS);
    }
}
