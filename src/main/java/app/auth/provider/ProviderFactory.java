/*
 * Acts as a no-argument function whose result depends on the kind fixed at construction, so one
 * class can serve as many initializers. Kind 0 builds the sealed-class serializer for
 * SignUpRequest, kinds 1 to 5 return JSON element descriptors, kind 6 returns the running
 * application object, and kind 7 assembles the ordered backend URL list. The remaining kinds
 * return new empty containers, a Ktor attributes map, an OkHttp client or Unit. Nothing is cached
 * here; a holder such as the lazy in SignUpRequest does that.
 */
package app.auth.provider;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import kotlin.Unit;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.KSerializer;
import io.ktor.util.AttributesJvmKt;
import io.github.jan.supabase.auth.providers.builtin.Email;
import io.github.jan.supabase.auth.providers.builtin.IDToken;
import kotlin.reflect.KClass;
import app.vpn.BuildConfig;
import app.vpn.ui.VpnUtils;
import app.vpn.ui.SupabaseDomainConfig;

import android.content.SharedPreferences;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import okhttp3.OkHttpClient;

import org.dorvonor.gfvpn.GFVPNApplication;

public final class ProviderFactory implements Function0 {
    /**
     * Selects the branch in invoke; any value outside 0 to 12 falls to the default and gets an
     * empty ArrayList.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The three subclasses are matched to the three serializers by position, so both
                // arrays must keep the same length and order.
                SealedClassSerializer serializer = new SealedClassSerializer("io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider.Config", Reflection.getOrCreateKotlinClass(SignUpRequest.class), new KClass[]{Reflection.getOrCreateKotlinClass(Email.Config.class), Reflection.getOrCreateKotlinClass(IDToken.Config.class), Reflection.getOrCreateKotlinClass(LoginConfig.class)}, new KSerializer[]{Email.Config.Companion.serializer(), IDToken.Config.Companion.serializer(), io.github.jan.supabase.auth.providers.builtin.Phone.Config.Companion.serializer()});
                return serializer;
            }
            case 1:
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 2:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 3:
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);
            case 4:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 5:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 6:
                GFVPNApplication application = GFVPNApplication.instance;
                if (application != null) {
                    return application;
                }
                // Fails at once when the application field is still unset, instead of handing null
                // to a caller that expects an instance.
                throw new IllegalStateException("Application not initialized");
            case 7: {
                // Builds an ordered, de-duplicated URL list: primary first, then built-in mirrors,
                // then remote-config domains, then stored domains. The build's URLs (a run's backend)
                // come right after the primary.
                AbstractCollection<String> urls = new LinkedHashSet<>();
                urls.add("https://primary.example/supabase");
                urls.addAll(ArraysKt.asList(BuildConfig.SUPABASE_URLS));
                Iterable<String> mirrorHosts = CollectionsKt.listOf(new String[]{"mirror-app.example", "mirror-biz.example", "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example", "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"});
                // collectionSizeOrDefault takes the source's size when it is a collection and 10
                // otherwise, so the list is sized once for the ten hosts.
                ArrayList<String> mirrorPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mirrorHosts, 10));
                Iterator<String> it = mirrorHosts.iterator();
                while (it.hasNext()) {
                    mirrorPaths.add(it.next() + "/supabase");
                }
                ArrayList<String> mirrorUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mirrorPaths, 10));
                for (String path : mirrorPaths) {
                    mirrorUrls.add("https://" + path);
                }
                urls.addAll(mirrorUrls);
                // An empty remote value is skipped, and a value that fails to decode is swallowed
                // by the catch, so a bad entry never stops the list from being built.
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                try {
                    String remoteDomains = remoteConfig.getString("supabase_production_domains");
                    if (remoteDomains.length() > 0) {
                        SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig) Json.Default.decodeFromString(SupabaseDomainConfig.Companion.serializer(), remoteDomains);
                        urls.addAll(supabaseDomainConfig.supabaseUrls);
                    }
                } catch (Exception e) {
                }
                try {
                    SharedPreferences sharedPreferences = VpnUtils.prefs;
                    if (sharedPreferences == null) {
                        // A missing prefs object throws UninitializedPropertyAccessException, a
                        // RuntimeException that the catch below takes, so stored domains are then
                        // left out.
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    String storedDomains = sharedPreferences.getString("flagsmith_supabase_domains", "");
                    // Stored domains use the same JSON shape as the remote value; for example, a
                    // config whose supabaseUrls holds two URLs adds both unless the set already
                    // has them.
                    if (storedDomains != null && storedDomains.length() != 0) {
                        SupabaseDomainConfig storedDomainConfig = (SupabaseDomainConfig) Json.Default.decodeFromString(SupabaseDomainConfig.Companion.serializer(), storedDomains);
                        urls.addAll(storedDomainConfig.supabaseUrls);
                    }
                } catch (Exception e) {
                }
                // The set keeps each URL at its first position and drops repeats, so adding these
                // same hosts again leaves the earlier order unchanged.
                Iterable<String> fallbackHosts = CollectionsKt.listOf(new String[]{"mirror-app.example", "mirror-biz.example", "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example", "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"});
                ArrayList<String> fallbackUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fallbackHosts, 10));
                Iterator<String> it2 = fallbackHosts.iterator();
                while (it2.hasNext()) {
                    fallbackUrls.add("https://" + it2.next() + "/supabase");
                }
                urls.addAll(fallbackUrls);
                // The result is a copy in insertion order, so later changes to the set cannot
                // reach it.
                return CollectionsKt.toList(urls);
            }
            case 8:
                // The true flag asks Ktor for attributes backed by a concurrent map.
                return AttributesJvmKt.Attributes(true);
            case 9:
                // Each call builds a separate OkHttp client with default settings.
                return new OkHttpClient.Builder().build();
            case 10:
                return Unit.INSTANCE;
            case 11:
                return new LinkedHashMap();
            case 12:
                return new ArrayList();
            case 13:
            default:
                return new ArrayList();
        }
    }
}
