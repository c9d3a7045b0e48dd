package app.vpn.ui;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.cache.DiskLruCache;

import org.dorvonor.gfvpn.IntroActivity;

public final class WrappedCallback implements K4.b_2 {
    // Selects which callback body j() runs
    public final int variant;
    public final Object first;
    public final Object second;

    public WrappedCallback(Object obj, int i, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object j(Object obj) {
        switch (this.variant) {
            case 0:
                CountryCodeResolver countryCodeResolver = (CountryCodeResolver) this.first;
                Context context = (Context) this.second;
                String str = (String) obj;
                if (str != null && str.length() == 2 && countryCodeResolver.countryCode.length() == 0) {
                    String upperCase = str.toUpperCase(Locale.ROOT);
                    L4.i.d("toUpperCase(...)", upperCase);
                    countryCodeResolver.saveCountryCode(context, upperCase);
                }
                break;
            case 1:
                List list = (List) this.first;
                IntroActivity introActivity = (IntroActivity) this.second;
                int intValue = ((Integer) obj).intValue();
                int i = IntroActivity.stability;
                if (intValue < list.size() - 1) {
                    S0.l_2 purchasesResult = introActivity.binding;
                    if (purchasesResult != null) {
                        ((ViewPager2) purchasesResult.q).setCurrentItem(intValue + 1);
                    } else {
                        L4.i.l("binding");
                        throw null;
                    }
                }
                return v4.x_2.a;
            case 2:
                D6.F_2 languageCode = (D6.F_2) this.first;
                String str2 = (String) this.second;
                C3.o_2 settingsBuilder = (C3.o_2) obj;
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (languageCode != null) {
                    L4.i.e("key", str2);
                } else {
                    languageCode = D6.x_2.INSTANCE;
                    L4.i.e("key", str2);
                    L4.i.e("element", languageCode);
                }
                linkedHashMap.put(str2, languageCode);
                settingsBuilder.e = new D6.A_2(linkedHashMap);
                return v4.x_2.a;
            case 3:
                K4.b_2 function1Like = (K4.b_2) this.first;
                Callback callback = (Callback) this.second;
                Q3.j item = (Q3.j) obj;
                L4.i.e("<this>", item);
                function1Like.j(item);
                callback.j(item);
                return v4.x_2.a;
            case 4:
                K4.b_2 function1Like2 = (K4.b_2) this.first;
                K4.b_2 function1Like3 = (K4.b_2) this.second;
                L4.i.e("<this>", obj);
                if (function1Like2 != null) {
                    function1Like2.j(obj);
                }
                function1Like3.j(obj);
                return v4.x_2.a;
            case 5:
                f6.d_2 delayedHost = (f6.d_2) this.first;
                F.m_2 runnable = (F.m_2) this.second;
                Throwable th = (Throwable) obj;
                delayedHost.q.removeCallbacks(runnable);
                break;
            case 6:
                return DiskLruCache.Editor.a((DiskLruCache) this.first, (DiskLruCache.Editor) this.second, (IOException) obj);
            default:
                G3.d_2 dispatcher = (G3.d_2) this.first;
                Object obj2 = this.second;
                w3.b_2 event = (w3.b_2) obj;
                L4.i.e("it", event);
                return dispatcher.a(event, obj2);
        }
        return v4.x_2.a;
    }
}
