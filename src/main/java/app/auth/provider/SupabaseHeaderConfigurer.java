/*
 * Packs many one-argument callbacks into one class: the index fixed at construction picks which
 * branch of invoke runs, so each instance acts as a single lambda. The branches configure HTTP
 * client plugins (default headers, JSON content negotiation, response validation, charset
 * negotiation, timeouts and OkHttp redirects), build a JSON element serial descriptor, and format
 * map entries and name/value pairs. One branch stores remote flag values for domains in shared
 * preferences. Configuring branches end with Unit.INSTANCE, while formatting and lookup branches
 * return their value directly.
 */
package app.auth.provider;

import app.calls.Request;

import app.charsets.CharsetNames;

import app.client.EventHandler;
import app.client.RequestHandler;
import app.client.SetupBuilder;

import app.collections.CollectionUtils;
import app.collections.MapUtils;

import app.context.JsonElement;

import app.conversion.JsonConverter;

import app.core.PluginBuilder;
import app.core.PluginKeys;

import app.events.EventKeys;

import app.flow.SessionFlow;

import app.functions.Function1Like;

import app.headers.HeadersBuilder;

import app.http.ContentType;
import app.http.ContentTypeMatcher;
import app.http.ContentTypes;
import app.http.NamedValue;

import app.http.plugins.AcceptCharset;
import app.http.plugins.CharsetComparator;
import app.http.plugins.CharsetConfig;
import app.http.plugins.CharsetHandler;
import app.http.plugins.ClientPluginConfig;
import app.http.plugins.ContentCharset;
import app.http.plugins.ContentNegotiationConfig;
import app.http.plugins.DefaultRequestBuilder;
import app.http.plugins.ExclusionHandler;
import app.http.plugins.ExpectSuccessHandler;
import app.http.plugins.HttpKeys;
import app.http.plugins.HttpTimeoutConfig;
import app.http.plugins.PluginHandler;
import app.http.plugins.PluginSettings;
import app.http.plugins.ResponseValidator;
import app.http.plugins.ValidatorBuilder;
import app.http.plugins.ValidatorHandler;

import app.internal.Intrinsics;

import app.jobs.JobElement;

import app.json.DeferredDescriptor;
import app.json.JsonFormat;
import app.json.JsonValue;

import app.lang.Pair;
import app.lang.Result;
import app.lang.Unit;

import app.limits.DefaultLimits;

import app.matchers.ContentMatcher;

import app.negotiation.AnyMatcher;
import app.negotiation.ConverterRegistration;
import app.negotiation.NegotiationConfig;
import app.negotiation.ReceiveInterceptor;
import app.negotiation.SendInterceptor;

import app.requests.Events;
import app.requests.Version;

import app.sequences.IterableWrapper;

import app.serial.SerialDescriptorBuilder;

import app.settings.Settings;

import app.supabase.JsonDefaults;

import app.support.JsonStrings;
import app.support.PipelinePhase;

import app.text.CharsetDefaults;
import app.text.StringChecks;

import app.vpn.ui.AppPrefs;
import app.vpn.ui.SupabaseManager;

import android.content.SharedPreferences;

import com.flagsmith.entities.Flag;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.dorvonor.gfvpn.MainActivity;

public final class SupabaseHeaderConfigurer implements Function1Like {

    /**
     * Chooses the invoke branch. Values 0 through 28 have their own case, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int index;

    /**
     * The second argument is ignored; this overload only forwards the index.
     */
    public SupabaseHeaderConfigurer(int i, Object obj) {
        this(i);
    }

    public SupabaseHeaderConfigurer(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                SettingsBuilder settingsBuilder = (SettingsBuilder) obj;
                // Branch 0 only null-checks its receiver and returns Unit.
                Intrinsics.checkNotNullParameter("<this>", settingsBuilder);
                break;
            case 1:
                SerialDescriptorBuilder descriptorBuilder = (SerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$buildSerialDescriptor", descriptorBuilder);
                // Registers the five JSON element kinds in this fixed order. Each is wrapped in a
                // DeferredDescriptor built from a DescriptorSupplier whose index, 1 to 5, matches
                // the element's position.
                descriptorBuilder.element("JsonPrimitive", new DeferredDescriptor(new DescriptorSupplier(1)));
                descriptorBuilder.element("JsonNull", new DeferredDescriptor(new DescriptorSupplier(2)));
                descriptorBuilder.element("JsonLiteral", new DeferredDescriptor(new DescriptorSupplier(3)));
                descriptorBuilder.element("JsonObject", new DeferredDescriptor(new DescriptorSupplier(4)));
                descriptorBuilder.element("JsonArray", new DeferredDescriptor(new DescriptorSupplier(5)));
                break;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter("<destruct>", entry);
                // Formats one map entry as the key written by printQuoted, a colon, then the
                // value's toString, with no spaces between them.
                String str = (String) entry.getKey();
                JsonValue jsonValue = (JsonValue) entry.getValue();
                StringBuilder sb = new StringBuilder();
                JsonStrings.printQuoted(sb, str);
                sb.append(':');
                sb.append(jsonValue);
                return sb.toString();
            case 3:
                DefaultRequestBuilder requestBuilder = (DefaultRequestBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$install", requestBuilder);
                int versionCode = Version.CODE;
                HeadersBuilder builder = requestBuilder.headers;
                Intrinsics.checkNotNullParameter("$this$headers", builder);
                // The apikey header is added only when the key string is not blank, while
                // X-Client-Info is appended every time.
                if (!StringChecks.isBlank("YOUR_SUPABASE_ANON_KEY")) {
                    builder.append("apikey", "YOUR_SUPABASE_ANON_KEY");
                }
                builder.append("X-Client-Info", "supabase-kt/3.1.2");
                // Every request built from these defaults targets port 443.
                requestBuilder.url.setPort(443);
                break;
            case 4:
                NegotiationConfig negotiationConfig = (NegotiationConfig) obj;
                Intrinsics.checkNotNullParameter("$this$install", negotiationConfig);
                JsonFormat json = JsonDefaults.INSTANCE;
                int i = DefaultLimits.limit;
                ContentType contentType = ContentTypes.JSON;
                Intrinsics.checkNotNullParameter("json", json);
                Intrinsics.checkNotNullParameter("contentType", contentType);
                // Wraps JsonDefaults.INSTANCE in a converter bound to ContentTypes.JSON; the limit
                // read just above is not passed on.
                JsonConverter jsonConverter = new JsonConverter(json);
                ContentTypeMatcher matcher = contentType.matches(contentType) ? AnyMatcher.DEFAULT : new ContentMatcher(9, contentType);
                ConverterRegistration registration = new ConverterRegistration(jsonConverter, contentType, matcher);
                // Appends rather than replaces, so converters registered earlier stay in the list
                // ahead of this one.
                negotiationConfig.converters.add(registration);
                break;
            case 5:
                // The Result holds either the flag list or a failure. On failure the whole branch
                // is skipped, nothing is stored and no reload happens.
                Object obj2 = ((Result) obj).value;
                if (Result.exceptionOrNull(obj2) == null) {
                    // Set when the Supabase domains were stored from the remote flags.
                    boolean updated = false;
                    for (Flag flag : (List<Flag>) obj2) {
                        flag.a().getClass();
                        Object stateValue = flag.b();
                        if (stateValue == null) {
                            stateValue = "not set";
                        }
                        stateValue.toString();
                        // A flag whose a().a() equals supabase_production_domains is stored under
                        // flagsmith_supabase_domains as String.valueOf(b()), so a null b() is
                        // saved as the text null. Any exception, including uninitialized prefs, is
                        // swallowed and leaves updated unchanged.
                        if (Intrinsics.areEqual(flag.a().a(), "supabase_production_domains")) {
                            try {
                                String str2 = "flagsmith_supabase_domains";
                                String valueOf = String.valueOf(flag.b());
                                SharedPreferences sp = AppPrefs.prefs;
                                if (sp != null) {
                                    // apply() updates the in-memory preferences at once and writes
                                    // to disk later, so reloadDomains below already sees the new
                                    // value.
                                    sp.edit().putString(str2, valueOf).apply();
                                    updated = true;
                                } else {
                                    // Uninitialized prefs throw here and are caught just below, so
                                    // this flag does not set updated.
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                            } catch (Exception unused) {
                            }
                        }
                        // Mirror domains are stored the same way but never set updated, so a
                        // change to them alone triggers no reload.
                        if (Intrinsics.areEqual(flag.a().a(), "mirror_domains")) {
                            try {
                                String valueOf2 = String.valueOf(flag.b());
                                SharedPreferences sp2 = AppPrefs.prefs;
                                if (sp2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                    throw null;
                                }
                                sp2.edit().putString("flagsmith_mirror_domains", valueOf2).apply();
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    // Domains reload at most once per flag list, after every flag has been
                    // handled, and only if a production-domains value was written.
                    if (updated) {
                        SupabaseManager supabaseManager = SupabaseManager.INSTANCE;
                        SupabaseManager.reloadDomains();
                    }
                }
                break;
            case 6:
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter("it", throwable);
                // Unwraps one level of the cause chain and returns null when the throwable has no
                // cause.
                return throwable.getCause();
            case 7:
                List flagList = (List) obj;
                boolean initRequested = MainActivity.initRequested;
                break;
            case 8:
                SetupBuilder setupBuilder = (SetupBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$install", setupBuilder);
                Settings settings = PluginSettings.DEFAULT;
                // Subscribes one handler to the connect event and two to the session flow's END
                // phase, registered in this order: PluginHandler, then EventHandler.
                setupBuilder.events.subscribe(Events.CONNECT, new EventHandler(3, null, 2));
                SessionFlow sessionFlow = setupBuilder.sessions;
                PipelinePhase eventKeys = EventKeys.END;
                sessionFlow.subscribe(eventKeys, new PluginHandler(setupBuilder, null));
                sessionFlow.subscribe(eventKeys, new EventHandler(3, null, 3));
                break;
            case 9:
                // Branches 9 and 10 only null-check their argument, configure nothing and return
                // Unit.
                Intrinsics.checkNotNullParameter("<this>", (Request) obj);
                break;
            case 10:
                Intrinsics.checkNotNullParameter("<this>", obj);
                break;
            case 11:
                OkHttpClient.Builder builder2 = (OkHttpClient.Builder) obj;
                Intrinsics.checkNotNullParameter("<this>", builder2);
                // OkHttp will not follow plain or HTTP-to-HTTPS redirects, so 3xx responses reach
                // the caller; it may still retry after a connection failure.
                builder2.followRedirects(false);
                builder2.followSslRedirects(false);
                builder2.retryOnConnectionFailure(true);
                break;
            case 12:
                Intrinsics.checkNotNullParameter("it", (OkHttpClient) obj);
                break;
            case 13:
                PluginBuilder pluginBuilder = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder);
                // Installs the charset and validator handlers under their HttpKeys slots on the
                // plugin being built.
                pluginBuilder.set(HttpKeys.CHARSET, new CharsetHandler(3, null));
                pluginBuilder.set(HttpKeys.VALIDATOR, new ValidatorHandler(2, null));
                break;
            case 14:
                ValidatorBuilder validatorBuilder = (ValidatorBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$HttpResponseValidator", validatorBuilder);
                // Sets expectSuccess to false and appends one ResponseValidator. Branch 16 reads
                // this same ValidatorBuilder's expectSuccess and validators when it installs the
                // plugin.
                validatorBuilder.expectSuccess = false;
                ResponseValidator responseValidator = new ResponseValidator(2, null);
                validatorBuilder.validators.add(responseValidator);
                break;
            case 15:
                PluginBuilder pluginBuilder2 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder2);
                ((ContentNegotiationConfig) pluginBuilder2.config).getClass();
                // The config is only null-checked through getClass. The plugin's work is a single
                // handler on the client's send START phase.
                pluginBuilder2.client.sendEvents.subscribe(EventKeys.START, new EventHandler(3, null, 4));
                break;
            case 16:
                PluginBuilder pluginBuilder3 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder3);
                ValidatorBuilder config = (ValidatorBuilder) pluginBuilder3.config;
                // Reads the validators, exceptions and expectSuccess left by a config block such
                // as branch 14 and wires them into the send, request, timeout and
                // content-negotiation hooks. The exception list feeds both ExclusionHandler
                // instances, which differ only in their last argument, 0 or 1.
                List list = CollectionUtils.toList(config.validators);
                List list2 = CollectionUtils.toList(config.exceptions);
                boolean z = config.expectSuccess;
                pluginBuilder3.set(PluginKeys.SEND, new ExpectSuccessHandler(z, null));
                pluginBuilder3.set(PluginKeys.REQUEST, new RequestHandler(list, null, 2));
                pluginBuilder3.set(HttpKeys.TIMEOUT, new ExclusionHandler(list2, null, 0));
                pluginBuilder3.set(HttpKeys.CONTENT_NEGOTIATION, new ExclusionHandler(list2, null, 1));
                break;
            case 17:
                PluginBuilder pluginBuilder4 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder4);
                CharsetConfig charsetConfig = (CharsetConfig) pluginBuilder4.config;
                // Weighted charsets come from the qualities map as pairs sorted by
                // CharsetComparator(1). Unweighted ones are the charsets without a quality entry,
                // sorted by CharsetComparator(0).
                List list3 = CollectionUtils.sortedWith((Iterable) MapUtils.toList(charsetConfig.qualities), new CharsetComparator(1));
                Charset charset = charsetConfig.fallback;
                Iterable iterable = charsetConfig.charsets;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj3 : iterable) {
                    if (!charsetConfig.qualities.containsKey((Charset) obj3)) {
                        arrayList2.add(obj3);
                    }
                }
                List list4 = CollectionUtils.sortedWith(arrayList2, new CharsetComparator(0));
                // Builds the header text: unweighted names first, then weighted names with a q
                // suffix, joined by commas without spaces.
                StringBuilder sb2 = new StringBuilder();
                for (Charset obj4 : (List<Charset>) list4) {
                    if (sb2.length() > 0) {
                        sb2.append(",");
                    }
                    sb2.append(CharsetNames.name(obj4));
                }
                for (Pair charset2 : (List<Pair>) list3) {
                    Charset pair = (Charset) charset2.first;
                    float floatValue = ((Number) charset2.second).floatValue();
                    if (sb2.length() > 0) {
                        sb2.append(",");
                    }
                    double d = floatValue;
                    // Each quality must lie in [0, 1], otherwise IllegalStateException is thrown;
                    // NaN fails here too, since every comparison with NaN is false.
                    if (!(0.0d <= d && d <= 1.0d)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // Rounds the quality to two decimals: 0.456 gives 45.6, which rounds to 46 and
                    // is written q=0.46, while 1.0 is written q=1.0.
                    float f = 100 * floatValue;
                    if (Float.isNaN(f)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    sb2.append(CharsetNames.name(pair) + ";q=" + (Math.round(f) / 100.0d));
                }
                // With no charsets and no qualities configured, the header is just the fallback
                // charset's name.
                if (sb2.length() == 0) {
                    sb2.append(CharsetNames.name(charset));
                }
                String header = sb2.toString();
                // The request charset is the first unweighted charset, else the first weighted one
                // after sorting, else CharsetDefaults.DEFAULT.
                Charset charset3 = (Charset) CollectionUtils.firstOrNull(list4);
                if (charset3 == null) {
                    Pair pair2 = (Pair) CollectionUtils.firstOrNull(list3);
                    if (pair2 == null || (charset3 = (Charset) pair2.first) == null) {
                        charset3 = CharsetDefaults.DEFAULT;
                    }
                }
                pluginBuilder4.set(HttpKeys.ACCEPT_CHARSET, new AcceptCharset(header, charset3, null));
                // Responses are decoded with the fallback charset, installed through
                // ContentCharset on the RESPONSE hook.
                ContentCharset contentCharset = new ContentCharset(charset, null);
                pluginBuilder4.set(PluginKeys.RESPONSE, contentCharset);
                break;
            case 18:
                PluginBuilder pluginBuilder5 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder5);
                ((ClientPluginConfig) pluginBuilder5.config).getClass();
                // The config is only null-checked, and the REQUEST handler receives the whole
                // plugin builder.
                pluginBuilder5.set(PluginKeys.REQUEST, new RequestHandler(pluginBuilder5, null, 3));
                break;
            case 19:
                PluginBuilder pluginBuilder6 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder6);
                // Installs one RequestHandler on the timeout hook, built from this plugin builder.
                pluginBuilder6.set(HttpKeys.TIMEOUT_HOOK, new RequestHandler(pluginBuilder6, null, 4));
                break;
            case 20:
                PluginBuilder pluginBuilder7 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder7);
                HttpTimeoutConfig httpTimeoutConfig = (HttpTimeoutConfig) pluginBuilder7.config;
                // Each of the three timeouts may be null, and all are handed unchanged to the
                // REQUEST hook handler.
                Long l = httpTimeoutConfig.requestTimeout;
                Long l2 = httpTimeoutConfig.connectTimeout;
                Long l3 = httpTimeoutConfig.socketTimeout;
                pluginBuilder7.set(PluginKeys.REQUEST, new PluginHandler(l, l2, l3, null));
                break;
            case 21:
                PluginBuilder pluginBuilder8 = (PluginBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$createClientPlugin", pluginBuilder8);
                NegotiationConfig negotiationConfig2 = (NegotiationConfig) pluginBuilder8.config;
                // Both interceptors get the same converters list and ignored set objects, so a
                // change to either is seen on receive and on response.
                ArrayList arrayList3 = negotiationConfig2.converters;
                Set set = negotiationConfig2.ignored;
                ReceiveInterceptor receiveInterceptor = new ReceiveInterceptor(null, pluginBuilder8, arrayList3, set);
                pluginBuilder8.set(PluginKeys.RECEIVE, receiveInterceptor);
                SendInterceptor sendInterceptor = new SendInterceptor(null, pluginBuilder8, arrayList3, set);
                pluginBuilder8.set(PluginKeys.RESPONSE, sendInterceptor);
                break;
            case 22:
                ConverterRegistration converterRegistration = (ConverterRegistration) obj;
                Intrinsics.checkNotNullParameter("it", converterRegistration);
                // Identifies a registration by its converter's toString.
                return converterRegistration.converter.toString();
            case 23:
                IterableWrapper iterableWrapper = (IterableWrapper) obj;
                Intrinsics.checkNotNullParameter("it", iterableWrapper);
                // Exposes the wrapper's iterator so the wrapped items can be walked as a sequence.
                return iterableWrapper.iterator();
            case 24:
                // Identity: returns the argument unchanged, null included.
                return obj;
            case 25:
                // Null test, returned boxed as a Boolean.
                return obj == null;
            case 26:
                Pair namedPair = (Pair) obj;
                Intrinsics.checkNotNullParameter("it", namedPair);
                String key = (String) namedPair.first;
                Object second = namedPair.second;
                // Formats a pair as key=value, or the key alone when the value is null: (q, 1)
                // gives q=1 and (flag, null) gives flag.
                return second != null ? key + "=" + second : key;
            case 27:
                JsonElement element = (JsonElement) obj;
                // Narrows to JobElement, returning null for any other element type and for null
                // input, because instanceof is false on null.
                return element instanceof JobElement ? (JobElement) element : null;
            case 28:
                CharSequence sequence = (CharSequence) obj;
                Intrinsics.checkNotNullParameter("it", sequence);
                // Returns the character count, boxed.
                return sequence.length();
            default:
                // Any index without its own case ends here and returns the length of the
                // NamedValue's name.
                NamedValue namedValue = (NamedValue) obj;
                Intrinsics.checkNotNullParameter("it", namedValue);
                return namedValue.name.length();
        }
        // Shared result of every branch that breaks instead of returning a value.
        return Unit.INSTANCE;
    }
}
