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

import org.dorvonor.gfvpn.R;
import org.json.JSONObject;

public abstract class VpnUtils {
    public static final B0.n_2 cache;
    public static SharedPreferences prefs;

    static {
        cache = new B0.n_2(19);
    }

    public static void ensureWhitelistAcknowledged(Context context, PrefsHelper prefsHelper, K4.a_2 function0, K4.a_2 function02) {
        L4.i.e("prefs", prefsHelper);
        Context context2 = prefsHelper.context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences("SocksPrefs", 0);
        L4.i.d("getSharedPreferences(...)", sharedPreferences);
        prefsHelper.prefs = sharedPreferences;
        if (!sharedPreferences.getBoolean("WhitelistFeaturesAcknowledged", false) && !b6.t_2.w0(CountryCodeResolver.lock.getInstance().getCountryCode(context), "RU")) {
            E6.A_2 materialAlertDialogBuilder = new E6.A_2(context, R.style.MDL3_Theme_VpnApp_Dialog);
            h.b_2 alertParams = (h.b_2) materialAlertDialogBuilder.q;
            materialAlertDialogBuilder.g(R.string.whitelist_warning_title);
            alertParams.f = alertParams.a.getText(R.string.whitelist_warning_message);
            materialAlertDialogBuilder.f(R.string.whitelist_warning_accept, new DialogButtonListener(prefsHelper, 1, function0));
            materialAlertDialogBuilder.e(R.string.whitelist_warning_cancel, new DialogOkListener(2, function02));
            alertParams.n = new DialogCancelListener(2, function02);
            alertParams.m = true;
            materialAlertDialogBuilder.h();
            return;
        }
        function0.invoke();
    }

    public static String countryCodeToFlag(String code) {
        String normalized = normalizeCountryCode(code);
        ArrayList list = new ArrayList<>(normalized.length());
        for (int index = 0; index < normalized.length(); index++) {
            // Shift each letter into the Unicode regional indicator range
            char[] chars = Character.toChars(normalized.charAt(index) - -127397);
            L4.i.d("toChars(...)", chars);
            list.add(new String(chars));
        }
        return w4.k_2.Q0(list, "", null, null, null, 62);
    }

    public static String getCountryDisplayName(String code) {
        String normalized = normalizeCountryCode(code);
        String displayCountry = new Locale("", normalized).getDisplayCountry();
        L4.i.d("getDisplayCountry(...)", displayCountry);
        return displayCountry;
    }

    public static List getMirrorDomains() {
        AbstractCollection domains = new LinkedHashSet<>();
        try {
            String remoteValue = Q4.F_2.J().b("mirror_domains");
            if (remoteValue.length() > 0) {
                D6.d_2 json = D6.d_2.d;
                json.getClass();
                MirrorDomainList domainList = (MirrorDomainList) json.b(remoteValue, MirrorDomainList.Companion.serializer());
                domains.addAll((Collection) domainList.domains);
                domainList.domains.size();
            }
        } catch (Exception e) {}
        try {
            SharedPreferences preferences = prefs;
            if (preferences == null) {
                L4.i.l("prefs");
                throw null;
            }
            String storedValue = preferences.getString("flagsmith_mirror_domains", "");
            if (storedValue != null && storedValue.length() != 0) {
                D6.d_2 json = D6.d_2.d;
                json.getClass();
                MirrorDomainList domainList = (MirrorDomainList) json.b(storedValue, MirrorDomainList.Companion.serializer());
                domains.addAll((Collection) domainList.domains);
                domainList.domains.size();
            }
        } catch (Exception e) {}
        // Fall back to the built-in mirror list when no domains were configured
        if (domains.isEmpty()) {
            domains.addAll((Collection) w4.l_2.r0(new String[]{"mirror-app.example", "mirror-biz.example",
                    "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example",
                    "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"}));
        }
        domains.size();
        domains.toString();
        return w4.k_2.k1(domains);
    }

    public static String getNewsUrl(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        v4.i langRegion;
        if (b6.t_2.w0(language, "ru")) {
            langRegion = new v4.i("ru", "ru");
        } else if (b6.t_2.w0(language, "zh")) {
            langRegion = new v4.i("zh", "cn");
        } else {
            langRegion = new v4.i("en", "cn");
        }
        return "https://news.service.example/?lang=" + (String) langRegion.o + "&region=" + (String) langRegion.p;
    }

    public static boolean isNewsLanguageSupported(Context context) {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        return b6.t_2.w0(language, "ru") || b6.t_2.w0(language, "zh");
    }

    public static JSONObject loadServerSelection(Context context) {
        File file = new File(context.getFilesDir(), "gfvpn.server.selection.json");
        JSONObject selection = null;
        if (file.isFile() && file.length() != 0L) {
            long lastModified = file.lastModified();
            long lastUpdateTime = 0L;
            try {
                lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            } catch (Exception e) {}
            // A stored copy older than the installed app is ignored
            if (lastModified >= lastUpdateTime) {
                try {
                    selection = new JSONObject(G4.b_2.i0(file));
                } catch (Exception e) {
                    selection = null;
                }
            }
        }
        if (selection == null) {
            JSONObject bundled = null;
            try {
                InputStream stream = context.getAssets().open("gfvpn.server.selection.json");
                L4.i.d("open(...)", stream);
                Charset charset = b6.a_2.a;
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                String text;
                try {
                    text = Q4.F_2.P(reader);
                } catch (Throwable e1) {
                    K0.t_2.f(reader, e1);
                    throw e1;
                }
                reader.close();
                bundled = new JSONObject(text);
            } catch (Exception e) {}
            selection = bundled;
        }
        return selection;
    }

    public static String normalizeCountryCode(String str) {
        String upperCase = str.toUpperCase(Locale.ROOT);
        L4.i.d("toUpperCase(...)", upperCase);
        if (upperCase.equals("UK")) {
            return "GB";
        }
        String upperCase2 = str.toUpperCase(Locale.ROOT);
        L4.i.d("toUpperCase(...)", upperCase2);
        return upperCase2;
    }

    public static BackendGroup parseBackendGroup(String backendGroup) {
        L4.i.e("backendGroup", backendGroup);
        Pattern digits = Pattern.compile("\\d+");
        L4.i.d("compile(...)", digits);
        Matcher matcher = digits.matcher(backendGroup);
        CharSequence trimmed = "";
        String letters = matcher.replaceAll("");
        L4.i.d("replaceAll(...)", letters);
        if (letters.length() != 2) {
            return null;
        }
        Pattern nonDigits = Pattern.compile("[^\\d]+");
        L4.i.d("compile(...)", nonDigits);
        String number = nonDigits.matcher(backendGroup).replaceAll("");
        L4.i.d("replaceAll(...)", number);
        boolean hasLeadingZero = number.length() >= 2 && b6.t_2.D0(number, "0", false);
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
            number = trimmed.toString();
        }
        return new BackendGroup(normalizeCountryCode(letters), number, hasLeadingZero);
    }

    public static ServerKey parseServerKey(String key) {
        L4.i.e("key", key);
        // A key of two letters followed by '0' is a zero-suffixed variant
        boolean zeroSuffixed = false;
        if (key.length() == 3 && key.charAt(2) == '0') {
            String prefix = key.substring(0, 2);
            L4.i.d("substring(...)", prefix);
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
            L4.i.d("substring(...)", key);
        }
        String code = normalizeCountryCode(key);
        String fullKey = zeroSuffixed ? code.concat("0") : code;
        return new ServerKey(code, fullKey, zeroSuffixed);
    }

    public static String getPaymentUrl() {
        Iterable iterable = (Iterable) getMirrorDomains();
        ArrayList list = new ArrayList<>(w4.m_2.y0(iterable, 10));
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add("https://" + (String) iterator.next() + "/payment");
        }
        List list1;
        List list2 = list1 = w4.k_2.G0(w4.k_2.W0((Collection) J0.x_2.U("https://service.example/payment"), list));
        Collection collection = (Collection) list1;
        N4.a_2 random = N4.d_2.o;
        String url = (String) w4.k_2.Y0(collection);
        list2.size();
        return url;
    }

    public static void openPaymentPage(Context context, String userId, String displayName) {
        String url = getPaymentUrl() + "?user_id=" + Uri.encode(userId) + "&display_name=" + Uri.encode(displayName);
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            Toast.makeText(context, context.getString(2131886468), 1).show();
            return;
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(context, context.getString(2131886240), 1).show();
            return;
        }
    }
}
