package app.auth.provider;

import app.vpn.ui.SupabaseManager;
import app.vpn.ui.VpnUtils;

import android.content.SharedPreferences;

import com.flagsmith.entities.Flag;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.StringOpsKt;

import okhttp3.OkHttpClient;

import org.dorvonor.gfvpn.MainActivity;

/**
 * Each index selects one independent lambda body. Bodies that only configure their argument return
 * Unit.INSTANCE; the others return the value they compute.
 */
public final class SupabaseHeaderConfigurer implements Function1 {

    public final int index;

    /**
     * The second argument is ignored; only the index is kept.
     */
    public SupabaseHeaderConfigurer(int i, Object obj) {
        this(i);
    }

    public SupabaseHeaderConfigurer(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 1, 3, 4, 8, 9, 13 to 23, 27 and 29 were library lambdas over private members: taken
        // out.
        switch (this.index) {
            case 0:
                SettingsBuilder settingsBuilder = (SettingsBuilder) obj;
                Intrinsics.checkNotNullParameter(settingsBuilder, "<this>");
                break;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String str = (String) entry.getKey();
                JsonElement jsonValue = (JsonElement) entry.getValue();
                // Formats one object entry as quoted key, colon and value, e.g. key a with a value
                // printing 1 gives "a":1.
                StringBuilder sb = new StringBuilder();
                StringOpsKt.printQuoted(sb, str);
                sb.append(':');
                sb.append(jsonValue);
                return sb.toString();
            case 5:
                // A failed flag fetch is dropped silently and nothing is stored or reloaded.
                Object obj2;
                try {
                    obj2 = Result.class.getMethod("unbox-impl").invoke(obj);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (!(obj2 instanceof Result.Failure)) {
                    // Set when the Supabase domains were stored from the remote flags.
                    boolean updated = false;
                    for (Flag flag : (List<Flag>) obj2) {
                        // Fails with NullPointerException on a flag with no feature before any
                        // preference is written.
                        flag.getFeature().getClass();
                        Object stateValue = flag.getFeatureStateValue();
                        if (stateValue == null) {
                            stateValue = "not set";
                        }
                        stateValue.toString();
                        // updated is set only after the write is queued, so a write that throws
                        // (including unset prefs) never triggers a reload.
                        if (Intrinsics.areEqual(flag.getFeature().getName(), "supabase_production_domains")) {
                            try {
                                String str2 = "flagsmith_supabase_domains";
                                String valueOf = String.valueOf(flag.getFeatureStateValue());
                                SharedPreferences sp = VpnUtils.prefs;
                                if (sp != null) {
                                    sp.edit().putString(str2, valueOf).apply();
                                    updated = true;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                            } catch (Exception unused) {
                            }
                        }
                        // Mirror domains are stored but do not set updated, so they alone never
                        // cause a reload.
                        if (Intrinsics.areEqual(flag.getFeature().getName(), "mirror_domains")) {
                            try {
                                String valueOf2 = String.valueOf(flag.getFeatureStateValue());
                                SharedPreferences sp2 = VpnUtils.prefs;
                                if (sp2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                sp2.edit().putString("flagsmith_mirror_domains", valueOf2).apply();
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    // Domains are reloaded at most once, after every flag has been handled.
                    if (updated) {
                        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                        SupabaseManager.reloadDomains();
                    }
                }
                break;
            case 6:
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "it");
                // May return null when the throwable has no cause.
                return throwable.getCause();
            case 7:
                List flagList = (List) obj;
                boolean initRequested = MainActivity.initRequested;
                break;
            case 10:
                Intrinsics.checkNotNullParameter(obj, "<this>");
                break;
            case 11:
                OkHttpClient.Builder builder2 = (OkHttpClient.Builder) obj;
                Intrinsics.checkNotNullParameter(builder2, "<this>");
                // Both plain and TLS redirects are off, so 3xx responses reach the caller; failed
                // connections are still retried.
                builder2.followRedirects(false);
                builder2.followSslRedirects(false);
                builder2.retryOnConnectionFailure(true);
                break;
            case 12:
                Intrinsics.checkNotNullParameter((OkHttpClient) obj, "it");
                break;
            case 24:
                return obj;
            case 25:
                // Returns a Boolean, true only for null.
                return obj == null;
            case 26:
                Pair namedPair = (Pair) obj;
                Intrinsics.checkNotNullParameter(namedPair, "it");
                String key = (String) namedPair.getFirst();
                Object second = namedPair.getSecond();
                // A null value gives the bare key: (a, 1) gives a=1 and (a, null) gives a.
                return second != null ? key + "=" + second : key;
            case 28:
                CharSequence sequence = (CharSequence) obj;
                Intrinsics.checkNotNullParameter(sequence, "it");
                return sequence.length();
        }
        return Unit.INSTANCE;
    }
}
