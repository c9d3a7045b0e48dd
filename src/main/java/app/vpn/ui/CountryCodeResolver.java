package app.vpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's two-letter country code: the first one found (mobile network, then SIM, then the
 * device locale) is kept in the "SocksPrefs" prefs and reused.
 */
public final class CountryCodeResolver {
    public static final Holder lock = new Holder();
    public String countryCode = "";

    public static final class Holder {
        private CountryCodeResolver instance;

        public synchronized CountryCodeResolver getInstance() {
            if (this.instance == null) {
                this.instance = new CountryCodeResolver();
            }
            return this.instance;
        }
    }

    public String getCountryCode(Context context) {
        if (this.countryCode.length() == 0) {
            this.countryCode = prefs(context).getString("CountryCode", "");
        }
        return this.countryCode;
    }

    public void saveCountryCode(Context context, String code) {
        this.countryCode = code;
        prefs(context).edit().putString("CountryCode", code).apply();
    }

    /** Looks the country up again; a code is stored only while none is known. */
    public void refresh(Context context) {
        getCountryCode(context);
        WrappedCallback callback = new WrappedCallback(this, 0, context);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            callback.invoke(telephony.getNetworkCountryIso());
            callback.invoke(telephony.getSimCountryIso());
        }
        callback.invoke(Locale.getDefault().getCountry());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("SocksPrefs", Context.MODE_PRIVATE);
    }
}
