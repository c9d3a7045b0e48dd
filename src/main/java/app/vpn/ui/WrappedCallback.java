/*
 * Holds two captured values and, chosen by variant, runs one of several unrelated callbacks:
 * saving a looked-up country code, advancing an intro pager, setting Supabase user data, chaining
 * HTTP engine configuration, chaining two callbacks, handing off a disk-cache edit, or creating a
 * Supabase plugin. The constructor takes first, then the variant, then second. invoke casts first,
 * second and its argument to the types that variant expects, so a wrong pairing throws a
 * ClassCastException.
 */
package app.vpn.ui;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.cache.DiskLruCache;

import cache.EditorSinkLambda;

import app.vpn.databinding.ActivityIntroBinding;
import io.github.jan.supabase.SupabaseClient;
import io.github.jan.supabase.auth.user.UserUpdateBuilder;
import io.github.jan.supabase.plugins.SupabasePluginProvider;
import io.ktor.client.engine.HttpClientEngineConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.dorvonor.gfvpn.IntroActivity;

public final class WrappedCallback implements Function1 {
    // Selects which callback body invoke() runs
    public final int variant;
    public final Object first;
    public final Object second;

    public WrappedCallback(Object obj, int i, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                CountryCodeResolver countryCodeResolver = (CountryCodeResolver) this.first;
                Context context = (Context) this.second;
                String str = (String) obj;
                // Saves only a two-character code, uppercased, and only while the resolver has no
                // code yet, so the first accepted code wins.
                if (str != null && str.length() == 2 && countryCodeResolver.countryCode.length() == 0) {
                    String upperCase = str.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                    countryCodeResolver.saveCountryCode(context, upperCase);
                }
                // Case 0 breaks out of the switch and returns Unit below.
                break;
            case 1:
                List list = (List) this.first;
                IntroActivity introActivity = (IntroActivity) this.second;
                int intValue = ((Integer) obj).intValue();
                // Moves to the next page unless the argument is the last index; with three pages,
                // index 1 moves to 2 and index 2 does nothing.
                if (intValue < list.size() - 1) {
                    ActivityIntroBinding introBinding = introActivity.binding;
                    if (introBinding != null) {
                        ((ViewPager2) introBinding.viewPager).setCurrentItem(intValue + 1);
                    } else {
                        // Reached when the activity's binding was never set.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 2:
                JsonPrimitive value = (JsonPrimitive) this.first;
                String key = (String) this.second;
                UserUpdateBuilder builder = (UserUpdateBuilder) obj;
                // The data becomes a one-entry object; a null value is stored as JsonNull, so the
                // key is kept.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (value != null) {
                    Intrinsics.checkNotNullParameter(key, "key");
                } else {
                    value = JsonNull.INSTANCE;
                    Intrinsics.checkNotNullParameter(key, "key");
                    Intrinsics.checkNotNullParameter(value, "element");
                }
                linkedHashMap.put(key, value);
                builder.setData(new JsonObject(linkedHashMap));
                return Unit.INSTANCE;
            case 3:
                Function1 function1Like = (Function1) this.first;
                Function1 callback = (Function1) this.second;
                HttpClientEngineConfig item = (HttpClientEngineConfig) obj;
                Intrinsics.checkNotNullParameter(item, "<this>");
                // Applies the first configuration block and then the second to the same engine
                // config.
                function1Like.invoke(item);
                callback.invoke(item);
                return Unit.INSTANCE;
            case 4:
                Function1 function1Like2 = (Function1) this.first;
                Function1 function1Like3 = (Function1) this.second;
                Intrinsics.checkNotNullParameter(obj, "<this>");
                // The first function is optional; the second always runs, after it.
                if (function1Like2 != null) {
                    function1Like2.invoke(obj);
                }
                function1Like3.invoke(obj);
                return Unit.INSTANCE;
            case 6:
                return EditorSinkLambda.invoke((DiskLruCache) this.first, (DiskLruCache.Editor) this.second, (IOException) obj);
            // Variant 5 and any value not listed land here, creating the plugin for the given
            // client with the stored second value.
            default:
                SupabasePluginProvider provider = (SupabasePluginProvider) this.first;
                Object obj2 = this.second;
                SupabaseClient client = (SupabaseClient) obj;
                Intrinsics.checkNotNullParameter(client, "it");
                return provider.create(client, obj2);
        }
        return Unit.INSTANCE;
    }
}
