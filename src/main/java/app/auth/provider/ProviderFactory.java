package app.auth.provider;

import app.collections.ArraysSupport;
import app.collections.CollectionsSupport;
import app.collections.IterablesSupport;
import app.collections.ListsSupport;
import app.config.RemoteConfig;
import app.functions.Factory;
import app.internal.ClassFactory;
import app.internal.ClassRegistry;
import app.internal.NullChecks;
import app.json.ArraySerializer;
import app.json.JsonCodec;
import app.json.LiteralSerializer;
import app.json.NullSerializer;
import app.json.ObjectSerializer;
import app.json.PrimitiveSerializer;
import app.lang.UnitValue;
import app.serialization.SealedSerializer;
import app.serialization.ValueSerializer;
import app.state.StateHolder;
import app.types.ConfigAccess;
import app.types.TypeRef;
import app.vpn.ui.PreferenceStore;
import app.vpn.ui.SupabaseDomainConfig;

import android.content.SharedPreferences;

import java.lang.annotation.Annotation;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.http1.Http1ExchangeCodec;
import okhttp3.internal.http2.Http2ExchangeCodec;

import org.dorvonor.gfvpn.GFVPNApplication;

/**
 * One factory class serves many lazy values, and kind selects which object invoke builds.
 */
public final class ProviderFactory implements Factory {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ClassFactory factory = ClassRegistry.factory;
                // The subclass list and the serializer list pair up by index, so both must keep
                // the same order.
                SealedSerializer serializer = new SealedSerializer("io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider.Config", factory.classOf(SignUpRequest.class), new TypeRef[]{factory.classOf(EmailConfig.class), factory.classOf(IdTokenConfig.class), factory.classOf(LoginConfig.class)}, new ValueSerializer[]{EmailConfigSerializer.INSTANCE, IdTokenConfigSerializer.INSTANCE, LoginConfigSerializer.INSTANCE});
                ArraysSupport.asList(new Annotation[0]);
                return serializer;
            }
            case 1:
                return PrimitiveSerializer.descriptor;
            case 2:
                return NullSerializer.descriptor;
            case 3:
                return LiteralSerializer.descriptor;
            case 4:
                return ObjectSerializer.descriptor;
            case 5:
                return ArraySerializer.descriptor;
            case 6:
                // Fails fast when called before the application instance has been set.
                GFVPNApplication application = GFVPNApplication.instance;
                if (application != null) {
                    return application;
                }
                throw new IllegalStateException("Application not initialized");
            case 7: {
                // Builds an ordered, de-duplicated URL list: primary first, then built-in mirrors,
                // then remote-config domains, then stored domains.
                AbstractCollection<String> urls = (LinkedHashSet<String>) CollectionsSupport.asMutable(new LinkedHashSet<>());
                urls.add("https://primary.example/supabase");
                Iterable<String> mirrorHosts = (Iterable<String>) ListsSupport.listOf(new String[]{"mirror-app.example", "mirror-biz.example", "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example", "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"});
                ArrayList<String> mirrorPaths = new ArrayList<>(IterablesSupport.sizeOrDefault(mirrorHosts, 10));
                Iterator<String> it = mirrorHosts.iterator();
                while (it.hasNext()) {
                    mirrorPaths.add(it.next() + "/supabase");
                }
                ArrayList<String> mirrorUrls = new ArrayList<>(IterablesSupport.sizeOrDefault(mirrorPaths, 10));
                for (String path : mirrorPaths) {
                    mirrorUrls.add("https://" + path);
                }
                urls.addAll(mirrorUrls);
                mirrorUrls.size();
                RemoteConfig remoteConfig = ConfigAccess.remoteConfig();
                // Any failure reading or parsing the remote value is ignored, so the built-in list
                // is still returned.
                try {
                    String remoteDomains = remoteConfig.getString("supabase_production_domains");
                    // An empty remote value means nothing is configured, so decoding is skipped.
                    if (remoteDomains.length() > 0) {
                        JsonCodec codec = JsonCodec.DEFAULT;
                        codec.getClass();
                        SupabaseDomainConfig supabaseDomainConfig = (SupabaseDomainConfig) codec.decodeFromString(remoteDomains, SupabaseDomainConfig.Companion.serializer());
                        urls.addAll(supabaseDomainConfig.supabaseUrls);
                        supabaseDomainConfig.supabaseUrls.size();
                    }
                } catch (Exception e) {
                }
                // Same handling for the stored list. An unset preference store throws, and that
                // exception is swallowed here too.
                try {
                    SharedPreferences sharedPreferences = PreferenceStore.prefs;
                    if (sharedPreferences == null) {
                        NullChecks.throwUninitialized("prefs");
                        throw null;
                    }
                    // A missing key yields an empty string, which skips decoding.
                    String string = sharedPreferences.getString("flagsmith_supabase_domains", "");
                    if (string != null && string.length() != 0) {
                        JsonCodec codec = JsonCodec.DEFAULT;
                        codec.getClass();
                        SupabaseDomainConfig storedDomainConfig = (SupabaseDomainConfig) codec.decodeFromString(string, SupabaseDomainConfig.Companion.serializer());
                        urls.addAll(storedDomainConfig.supabaseUrls);
                        storedDomainConfig.supabaseUrls.size();
                    }
                } catch (Exception e) {
                }
                Iterable<String> fallbackHosts = (Iterable<String>) ListsSupport.listOf(new String[]{"mirror-app.example", "mirror-biz.example", "mirror-cloud.example", "mirror-club.example", "mirror-info.example", "mirror-io.example", "mirror-me.example", "mirror-tech.example", "mirror-vip.example", "mirror-work.example"});
                ArrayList<String> fallbackUrls = new ArrayList<>(IterablesSupport.sizeOrDefault(fallbackHosts, 10));
                Iterator<String> it2 = fallbackHosts.iterator();
                while (it2.hasNext()) {
                    fallbackUrls.add("https://" + it2.next() + "/supabase");
                }
                // These URLs are already in the set from the earlier mirror step, so adding them
                // again changes neither content nor order.
                urls.addAll(fallbackUrls);
                fallbackUrls.size();
                urls.size();
                // The list keeps insertion order, so the primary URL always comes first.
                return CollectionsSupport.toList(urls);
            }
            case 8:
                return new StateHolder();
            case 9:
                return new OkHttpClient.Builder().build();
            case 10:
                return UnitValue.INSTANCE;
            case 11:
                // Each call returns a new mutable collection that is never shared.
                return new LinkedHashMap();
            case 12:
                return new ArrayList();
            case 13:
                return new ArrayList();
            case 14:
                return Response.Builder.b();
            case 15:
                return Http1ExchangeCodec.a();
            default:
                return ((Http2ExchangeCodec.Companion) null).a();
        }
    }
}
