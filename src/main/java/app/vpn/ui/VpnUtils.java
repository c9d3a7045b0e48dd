/*
 * Static helpers for the VPN screens: country-code normalisation, flag emoji and country names,
 * server-key and backend-group parsing, the news link, the stored server selection, and the
 * payment page. Several methods pass codes through normalizeCountryCode, so 'uk' and case
 * differences map to one uppercase code. Payment links come from getMirrorDomains, which merges
 * remote config, a stored preference and a built-in list, and getPaymentUrl picks one of them at
 * random for openPaymentPage. The shared prefs field must be assigned before getMirrorDomains can
 * read the stored domains.
 */
package app.vpn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.PrefsHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;

import org.dorvonor.gfvpn.R;
import org.json.JSONObject;

public abstract class VpnUtils {
    /**
     * Must be assigned before use; while it is unset, getMirrorDomains skips the stored domain
     * source.
     */
    public static SharedPreferences prefs;

    /**
     * Runs onAccepted at once when the whitelist notice was already acknowledged or the country
     * code is RU. Otherwise it shows a dialog: the accept button goes through DialogButtonListener
     * with onAccepted, and the cancel button or a dismissal runs onCancelled. As a side effect it
     * stores the SocksPrefs preferences into prefsHelper.prefs.
     */
    public static void ensureWhitelistAcknowledged(Context context, PrefsHelper prefsHelper, Function0 onAccepted, Function0 onCancelled) {
        Intrinsics.checkNotNullParameter(prefsHelper, "prefs");
        Context context2 = prefsHelper.context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        prefsHelper.prefs = sharedPreferences;
        // The country comparison ignores case, so 'ru' also skips the dialog.
        if (!sharedPreferences.getBoolean("WhitelistFeaturesAcknowledged", false) && !StringsKt.equals(CountryCodeResolver.lock.getInstance().getCountryCode(context), "RU", true)) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.MDL3_Theme_VpnApp_Dialog);
            materialAlertDialogBuilder.setTitle(R.string.whitelist_warning_title);
            materialAlertDialogBuilder.setMessage(R.string.whitelist_warning_message);
            materialAlertDialogBuilder.setPositiveButton(R.string.whitelist_warning_accept, new DialogButtonListener(prefsHelper, 1, onAccepted));
            materialAlertDialogBuilder.setNegativeButton(R.string.whitelist_warning_cancel, new DialogOkListener(2, onCancelled));
            materialAlertDialogBuilder.setOnCancelListener(new DialogCancelListener(2, onCancelled));
            materialAlertDialogBuilder.setCancelable(true);
            materialAlertDialogBuilder.show();
            return;
        }
        onAccepted.invoke();
    }

    /**
     * Turns a two-letter code into its flag emoji, e.g. 'uk' normalises to 'GB' and becomes the
     * regional indicators for G and B.
     */
    public static String countryCodeToFlag(String code) {
        String normalized = normalizeCountryCode(code);
        ArrayList list = new ArrayList<>(normalized.length());
        for (int index = 0; index < normalized.length(); index++) {
            // Shift each letter into the Unicode regional indicator range
            char[] chars = Character.toChars(normalized.charAt(index) - -127397);
            Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
            list.add(new String(chars));
        }
        return String.join("", list);
    }

    public static String getCountryDisplayName(String code) {
        String normalized = normalizeCountryCode(code);
        // A Locale with an empty language and this region gives the country name in the device's
        // default locale, so 'uk' yields the name for GB.
        String displayCountry = new Locale("", normalized).getDisplayCountry();
        Intrinsics.checkNotNullExpressionValue(displayCountry, "getDisplayCountry(...)");
        return displayCountry;
    }

    /**
     * Collects mirror domains from the Firebase Remote Config key mirror_domains and then from the
     * stored flagsmith_mirror_domains preference, both parsed as MirrorDomainConfig JSON; the
     * LinkedHashSet keeps first-seen order and drops duplicates across the sources.
     */
    public static List getMirrorDomains() {
        AbstractCollection domains = new LinkedHashSet<>();
        try {
            String remoteValue = FirebaseRemoteConfig.getInstance().getString("mirror_domains");
            if (remoteValue.length() > 0) {
                Json json = Json.Default;
                json.getClass();
                MirrorDomainConfig domainList = (MirrorDomainConfig) json.decodeFromString(MirrorDomainConfig.Companion.serializer(), remoteValue);
                domains.addAll((Collection) domainList.mirrorDomains);
                domainList.mirrorDomains.size();
            }
        } catch (Exception e) {}
        // A failure in either source is swallowed, so the other source and the fallback still
        // apply.
        try {
            SharedPreferences preferences = prefs;
            if (preferences == null) {
                // An unset prefs throws here, but the catch below takes it, so the stored source
                // is simply skipped.
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            String storedValue = preferences.getString("flagsmith_mirror_domains", "");
            if (storedValue != null && storedValue.length() != 0) {
                Json json = Json.Default;
                json.getClass();
                MirrorDomainConfig domainList = (MirrorDomainConfig) json.decodeFromString(MirrorDomainConfig.Companion.serializer(), storedValue);
                domains.addAll((Collection) domainList.mirrorDomains);
                domainList.mirrorDomains.size();
            }
        } catch (Exception e) {}
        // Fall back to the built-in mirror list when no domains were configured
        if (domains.isEmpty()) {
            // Used only when neither source gave a domain, so the returned list is never empty.
            domains.addAll((Collection) ArraysKt.asList(new String[]{"mirror-app.example", "mirror-biz.example",
                    "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example",
                    "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"}));
        }
        domains.size();
        domains.toString();
        // Copied into a list in the set's order.
        return CollectionsKt.toList(domains);
    }

    public static String getNewsUrl(Context context) {
        // Uses only the language of the first, highest-priority locale.
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        Pair langRegion;
        // e.g. 'zh' gives lang=zh&region=cn; any language other than ru or zh gets lang=en with
        // region cn.
        if (StringsKt.equals(language, "ru", true)) {
            langRegion = new Pair("ru", "ru");
        } else if (StringsKt.equals(language, "zh", true)) {
            langRegion = new Pair("zh", "cn");
        } else {
            langRegion = new Pair("en", "cn");
        }
        return "https://news.service.example/?lang=" + (String) langRegion.getFirst() + "&region=" + (String) langRegion.getSecond();
    }

    public static boolean isNewsLanguageSupported(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        // True exactly for the two languages that getNewsUrl maps to their own lang value.
        return StringsKt.equals(language, "ru", true) || StringsKt.equals(language, "zh", true);
    }

    /**
     * Returns the server selection JSON from the app's files directory when it is usable, else the
     * copy bundled in assets, else null.
     */
    public static JSONObject loadServerSelection(Context context) {
        File file = new File(context.getFilesDir(), "gfvpn.server.selection.json");
        JSONObject selection = null;
        if (file.isFile() && file.length() != 0L) {
            long lastModified = file.lastModified();
            long lastUpdateTime = 0L;
            try {
                // If the package lookup fails the threshold stays 0, so any non-empty stored file
                // is accepted.
                lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            } catch (Exception e) {}
            // A stored copy older than the installed app is ignored
            if (lastModified >= lastUpdateTime) {
                try {
                    // A stored file that is not valid JSON counts as missing, and the asset is
                    // used instead.
                    selection = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
                } catch (Exception e) {
                    selection = null;
                }
            }
        }
        if (selection == null) {
            JSONObject bundled = null;
            try {
                InputStream stream = context.getAssets().open("gfvpn.server.selection.json");
                Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
                Charset charset = Charsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                String text;
                try {
                    text = TextStreamsKt.readText(reader);
                } catch (Throwable e1) {
                    // Closes the reader while keeping the original error, then rethrows it to the
                    // outer catch.
                    CloseableKt.closeFinally(reader, e1);
                    throw e1;
                }
                reader.close();
                bundled = new JSONObject(text);
            } catch (Exception e) {}
            // Null when the asset is missing or cannot be parsed.
            selection = bundled;
        }
        return selection;
    }

    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device language, then maps
     * UK to GB; any other input is returned uppercased and otherwise unchecked, and a null input
     * throws.
     */
    public static String normalizeCountryCode(String str) {
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        if (upperCase.equals("UK")) {
            return "GB";
        }
        String upperCase2 = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
        return upperCase2;
    }

    /**
     * Splits a group name such as 'de012' into letters and digits; the non-digit characters,
     * whatever they are, must number exactly two, or null is returned.
     */
    public static BackendGroup parseBackendGroup(String backendGroup) {
        Intrinsics.checkNotNullParameter(backendGroup, "backendGroup");
        Pattern digits = Pattern.compile("\\d+");
        Intrinsics.checkNotNullExpressionValue(digits, "compile(...)");
        Matcher matcher = digits.matcher(backendGroup);
        CharSequence trimmed = "";
        String letters = matcher.replaceAll("");
        Intrinsics.checkNotNullExpressionValue(letters, "replaceAll(...)");
        if (letters.length() != 2) {
            return null;
        }
        Pattern nonDigits = Pattern.compile("[^\\d]+");
        Intrinsics.checkNotNullExpressionValue(nonDigits, "compile(...)");
        String number = nonDigits.matcher(backendGroup).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(number, "replaceAll(...)");
        // A leading zero counts only when there are at least two digits: 'de012' gives '012' and
        // true, while 'us0' keeps '0' and false.
        boolean hasLeadingZero = number.length() >= 2 && StringsKt.startsWith(number, "0", false);
        if (hasLeadingZero) {
            // Strip the leading '0' characters
            char[] chars = {'0'};
            int length = number.length();
            for (int index = 0; index < length; index++) {
                char charAt = number.charAt(index);
                int match = 0;
                while (true) {
                    if (match >= 1) {
                        match = -1;
                        break;
                    }
                    if (charAt == chars[match]) {
                        break;
                    }
                    match++;
                }
                if (match < 0) {
                    trimmed = number.subSequence(index, number.length());
                    break;
                }
            }
            // If every digit is '0', as in 'us00', the loop never breaks, so number becomes empty.
            number = trimmed.toString();
        }
        // e.g. 'de012' yields BackendGroup('DE', '12', true).
        return new BackendGroup(normalizeCountryCode(letters), number, hasLeadingZero);
    }

    /**
     * 'de0' yields code DE, full key DE0 and true, while 'd10' fails the letter check and yields
     * code and key D10 with false.
     */
    public static ServerKey parseServerKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A key of two letters followed by '0' is a zero-suffixed variant
        boolean zeroSuffixed = false;
        if (key.length() == 3 && key.charAt(2) == '0') {
            String prefix = key.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(prefix, "substring(...)");
            zeroSuffixed = true;
            for (int index = 0; index < prefix.length(); index++) {
                if (!Character.isLetter(prefix.charAt(index))) {
                    zeroSuffixed = false;
                    break;
                }
            }
        }
        if (zeroSuffixed) {
            key = key.substring(0, 2);
            Intrinsics.checkNotNullExpressionValue(key, "substring(...)");
        }
        String code = normalizeCountryCode(key);
        // The full key puts the dropped '0' back after normalising, so 'uk0' gives GB0.
        String fullKey = zeroSuffixed ? code.concat("0") : code;
        return new ServerKey(code, fullKey, zeroSuffixed);
    }

    public static String getPaymentUrl() {
        Iterable iterable = (Iterable) getMirrorDomains();
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add("https://" + (String) iterator.next() + "/payment");
        }
        List list1;
        List list2 = list1 = CollectionsKt.distinct(CollectionsKt.plus((Collection) CollectionsKt.listOf("https://service.example/payment"), list));
        Collection collection = (Collection) list1;
        Random random = Random.Default;
        String url = (String) CollectionsKt.random(collection, random);
        list2.size();
        return url;
    }

    public static void openPaymentPage(Context context, String userId, String displayName) {
        // Uri.encode escapes the user id and display name, so spaces or '&' in them cannot break
        // the query.
        String url = getPaymentUrl() + "?user_id=" + Uri.encode(userId) + "&display_name=" + Uri.encode(displayName);
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            // The toast appears only after startActivity returns without throwing.
            Toast.makeText(context, context.getString(R.string.payment_page_opened), Toast.LENGTH_LONG).show();
            return;
        } catch (Exception e) {
            e.getMessage();
            // Failures such as having no app that can open the link end in this toast instead of a
            // crash.
            Toast.makeText(context, context.getString(R.string.open_link_failed), Toast.LENGTH_LONG).show();
            return;
        }
    }
}
