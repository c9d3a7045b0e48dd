package app.serial;

import serialinternal.PluginGeneratedDescriptor;
import serialinternal.SingletonSerializer;
import serialinternal.StringDescriptors;
import serialinternal.TripleSerializer;

import jsonio.AppInfo;
import app.json.ExpectedToken;
import jsonio.TreeWriter;

import filesystem.PackageChecker;
import filesystem.ServiceClient;

import jvminternal.ReflectionSupport;
import jvminternal.TypeImpl;
import jvminternal.ValueRef;

import app.vpn.ui.SettingsFragment;
import app.vpn.ui.SettingsItemSelectedListener;
import app.vpn.ui.SocksPrefs;
import ui.TransportOption;
import ui.VpnState;

import callbacks.PendingCall;

import reflect.ResultKt;
import reflect.TypeRef;

import plugins.ClientPlugin;
import plugins.LoggerHolder;
import plugins.PluginKeys;
import plugins.TimeoutConfig;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.internal.measurement.I1_2;

import http.HttpMethod;
import http.UrlParameters;

import coroutines.CompletionSink;
import coroutines.Disposable;
import coroutines.RequestJob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;

import org.dorvonor.gfvpn.MainActivity;

import core.Unit;

import collections.EmptyListHolder;

// Single-argument callback; the behaviour is selected by kind.
public final class Dispatcher implements functions.Function1Like {
    /**
     * Selects which branch of invoke runs; each kind expects its own type of target and argument,
     * and a mismatched pair fails with ClassCastException.
     */
    public final int kind;
    /**
     * The object captured for the selected kind, cast inside its branch.
     */
    public final Object target;

    public Dispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Always uses kind 25 and keeps only the call; source is not stored.
     */
    public Dispatcher(streams.CompletableCall call, streams.CallSource source) {
        this.kind = 25;
        this.target = call;
    }

    @Override
    public final Object invoke(Object obj) {
        int selector = this.kind;
        // Equals View.GONE; case 13 uses it to hide the view.
        int gone = 8;
        EmptyListHolder defaultValue = EmptyListHolder.INSTANCE;
        TypeImpl aType = null;
        TypeRef typeArgument = null;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        // Any kind outside 0 to 27 runs the polymorphic descriptor branch.
        switch (selector) {
            case 0:
                {
                    GeneratedSerialDescriptor descriptor = (GeneratedSerialDescriptor) target;
                    // obj is an element index below the element count. Element "x" with an Int
                    // descriptor renders as "x: Int".
                    int index = (Integer) obj;
                    return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
                }
            case 1:
                {
                    SingletonSerializer holder = (SingletonSerializer) target;
                    ActiveBalance builder = (ActiveBalance) obj;
                    jvminternal.Intrinsics.checkParameter("$this$buildSerialDescriptor", builder);
                    holder.getClass();
                    // Replaces any annotations on the builder with the empty list.
                    builder.annotations = defaultValue;
                    return unit;
                }
            case 2:
                {
                    PluginGeneratedDescriptor holder = (PluginGeneratedDescriptor) target;
                    int index = (Integer) obj;
                    return holder.names[index] + ": " + holder.getElementDescriptor(index).getSerialName();
                }
            case 3:
                {
                    TripleSerializer holder = (TripleSerializer) target;
                    ActiveBalance builder = (ActiveBalance) obj;
                    jvminternal.Intrinsics.checkParameter("$this$buildClassSerialDescriptor", builder);
                    // The call order fixes the element indices: first is 0, second is 1 and third
                    // is 2.
                    builder.element("first", holder.first.getDescriptor());
                    builder.element("second", holder.second.getDescriptor());
                    builder.element("third", holder.third.getDescriptor());
                    return unit;
                }
            case 4:
                {
                    TreeWriter info = (TreeWriter) target;
                    jsontree.JsonNode node = (jsontree.JsonNode) obj;
                    jvminternal.Intrinsics.checkParameter("node", node);
                    // Writes the node under the most recently added key in keys.
                    info.writeNode(node, (String) collections.CollectionsKt.lastElement(info.keys));
                    return unit;
                }
            case 5:
                {
                    ValueRef holder = (ValueRef) target;
                    jsontree.JsonNode node = (jsontree.JsonNode) obj;
                    jvminternal.Intrinsics.checkParameter("it", node);
                    holder.value = node;
                    return unit;
                }
            case 6:
                {
                    clientconfig.TimeoutSettings holder = (clientconfig.TimeoutSettings) target;
                    TimeoutConfig builder = (TimeoutConfig) obj;
                    jvminternal.Intrinsics.checkParameter("$this$install", builder);
                    Long value = holder.requestTimeout;
                    // The timeout is checked before it is stored on the builder.
                    TimeoutConfig.checkTimeout(value);
                    builder.requestTimeoutMillis = value;
                    return unit;
                }
            case 7:
                {
                    requests.LoginBinding binding = (requests.LoginBinding) target;
                    clientrequest.RequestBuilder builder = (clientrequest.RequestBuilder) obj;
                    jvminternal.Intrinsics.checkParameter("$this$request", builder);
                    jvminternal.Intrinsics.checkParameter("request", binding);
                    String profile = (String) binding.profile;
                    builder.setMethod((HttpMethod) binding.method);
                    ResultKt.setContentType(builder, http.ContentTypes.DEFAULT);
                    headerbuilder.HeadersBuilder headersBuilder = builder.headers;
                    values.ValueMap headers = (http.RequestHeaders) binding.headers;
                    headersBuilder.getClass();
                    // appendAll adds to existing values rather than replacing them, so a name with
                    // several values keeps all of them.
                    for (Map.Entry entry : (Set<Map.Entry>) headers.map.entrySet()) {
                        String key = (String) entry.getKey();
                        List value = (List) (List) entry.getValue();
                        jvminternal.Intrinsics.checkParameter("name", key);
                        jvminternal.Intrinsics.checkParameter("values", value);
                        headersBuilder.appendAll(key, (Iterable) value);
                    }
                    // Runs after the copied headers, so it replaces any Prefer header they held.
                    // Values are joined with commas: ["a", "b"] gives "a,b".
                    headersBuilder.set("Prefer", collections.CollectionsKt.joinToString((Iterable) (List) binding.prefer, ",", null, null, null, 62));
                    AppInfo appInfo = builder.url.info;
                    maps.MapBuilder params = (maps.MapBuilder) binding.params;
                    // Sized from the entry count; LinkedHashMap keeps the parameters in insertion
                    // order.
                    Map map = new LinkedHashMap<>(collections.MapsKt.mapCapacity(params.entryCount));
                    for (Map.Entry entry : (Iterable<Map.Entry>) (maps.MapEntries) params.entrySet()) {
                        map.put(entry.getKey(), support.ServerInfo.wrap((String) entry.getValue()));
                    }
                    http.ParameterSet headerBlock = new http.ParameterSet(map, 0);
                    helpers.Builders.appendAll((UrlParameters) appInfo.parameters, headerBlock);
                    builder.body = (jsontree.LanguageSettings) binding.body;
                    reflect.ClassRef typeInfo = ReflectionSupport.factory.classOf(jsontree.JsonNode.class);
                    try {
                        typeArgument = ReflectionSupport.typeOf(jsontree.JsonNode.class);
                    } catch (Throwable the) {
                        // the type argument stays null when it cannot be resolved
                    }
                    builder.setBodyType(new typeinfo.TypeInfo(typeInfo, typeArgument));
                    // A blank profile sends no profile header. GET and HEAD send Accept-Profile,
                    // and every other method sends Content-Profile.
                    if (!text.StringsKt.isBlank(profile)) {
                        HttpMethod type = builder.method;
                        if (jvminternal.Intrinsics.areEqual(type, HttpMethod.GET) || jvminternal.Intrinsics.areEqual(type, HttpMethod.HEAD)) {
                            ResultKt.setHeader(builder, "Accept-Profile", profile);
                        } else {
                            ResultKt.setHeader(builder, "Content-Profile", profile);
                        }
                    }
                    return unit;
                }
            case 8:
                {
                    PackageChecker checker = (PackageChecker) target;
                    ServiceClient client = (ServiceClient) obj;
                    jvminternal.Intrinsics.checkParameter("it", client);
                    // Passes the fixed operation label "listRecursively" with the result.
                    return checker.onPathResult(client, "listRecursively");
                }
            case 9:
                {
                    TypeImpl owner = (TypeImpl) target;
                    reflect.TypeProjection info = (reflect.TypeProjection) obj;
                    jvminternal.Intrinsics.checkParameter("it", info);
                    owner.getClass();
                    reflect.Variance variance = info.variance;
                    TypeRef argType = info.type;
                    String s;
                    // A null variance means a star projection, rendered as "*".
                    if (variance == null) {
                        s = "*";
                    } else {
                        if (argType instanceof TypeImpl) {
                            aType = (TypeImpl) argType;
                            typeArgument = aType;
                        }
                        // Falls back to the argument's own toString when it is not a TypeImpl or
                        // has no string form.
                        if (typeArgument == null || (s = aType.asString(true)) == null) {
                            s = String.valueOf(argType);
                        }
                        // Invariant arguments get no prefix. IN with String gives "in String", and
                        // OUT gives "out String"; an unmapped ordinal throws.
                        switch (jvminternal.WhenMappings.$SwitchMap$reflect$Variance[variance.ordinal()]) {
                            case 1:
                                break;
                            case 2:
                                s = "in ".concat(s);
                                break;
                            case 3:
                                s = "out ".concat(s);
                                break;
                            default:
                                throw new errors.NoBranchError(0);
                        }
                    }
                    return s;
                }
            case 10:
                {
                    ExpectedToken token = (ExpectedToken) target;
                    auth.AuthConfig builder2 = (auth.AuthConfig) obj;
                    jvminternal.Intrinsics.checkParameter("$this$install", builder2);
                    builder2.flowType = auth.FlowType.PKCE;
                    builder2.scheme = "com.example.app";
                    builder2.host = "login";
                    builder2.autoRefresh = true;
                    // Must match scheme plus "://" plus host set above.
                    builder2.redirectUrl = "com.example.app://login";
                    builder2.autoSave = false;
                    builder2.autoLoad = false;
                    String text = token.text;
                    // Storage keys include the token text: text "abc" gives "sb-abc-session" and
                    // "sb-abc-code-verifier".
                    builder2.sessionStorage = new app.core.ObjectHolder(stringutil.StringConcat.concat("sb-", text, "-session"));
                    builder2.codeVerifierStorage = new I1_2(stringutil.StringConcat.concat("sb-", text, "-code-verifier"));
                    return unit;
                }
            case 11:
                {
                    MainActivity activity = (MainActivity) target;
                    VpnState state = (VpnState) obj;
                    boolean initRequested = MainActivity.initRequested;
                    // The badge refreshes on every state change, but news is shown only when the
                    // state is CONNECTED.
                    activity.updateNewsBadge();
                    if (state == VpnState.CONNECTED) {
                        activity.showNewsIfConnected();
                    }
                    return unit;
                }
            case 12:
                {
                    String[] ss = new String[1];
                    SettingsFragment fragment = (SettingsFragment) target;
                    List entries = (List) obj;
                    jvminternal.Intrinsics.checkNotNull(entries);
                    jvminternal.Intrinsics.checkExpression("getString(...)", ss[0] = fragment.getString(2131886558));
                    // Position 0 of labels and values is a placeholder with an empty value, so
                    // option i sits at position i + 1 in both lists.
                    ArrayList labels = collections.MutableLists.of(ss);
                    ArrayList values = collections.MutableLists.of(new String[]{""});
                    for (TransportOption option : (List<TransportOption>) entries) {
                        labels.add(option.label);
                        values.add(option.value);
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(fragment.requireContext(), 2131493000, labels);
                    adapter.setDropDownViewResource(2131492999);
                    Spinner spinner = fragment.transportSpinner;
                    if (spinner == null) {
                        // throwUninitialized throws, so the following throw is never reached.
                        jvminternal.Intrinsics.throwUninitialized("transportSpinner");
                        throw null;
                    }
                    spinner.setAdapter(adapter);
                    SocksPrefs prefs = fragment.prefs;
                    if (prefs == null) {
                        jvminternal.Intrinsics.throwUninitialized("prefs");
                        throw null;
                    }
                    int indexOf = values.indexOf(prefs.getTransportMode());
                    // A saved mode that is not in values gives -1 and leaves the selection
                    // unchanged.
                    if (indexOf >= 0) {
                        AdapterView view = fragment.transportSpinner;
                        if (view == null) {
                            jvminternal.Intrinsics.throwUninitialized("transportSpinner");
                            throw null;
                        }
                        view.setSelection(indexOf);
                    }
                    AdapterView view = fragment.transportSpinner;
                    if (view == null) {
                        jvminternal.Intrinsics.throwUninitialized("transportSpinner");
                        throw null;
                    }
                    // The listener gets the same values and labels lists, so the indices it
                    // receives line up with these positions.
                    view.setOnItemSelectedListener(new SettingsItemSelectedListener(values, fragment, labels));
                    return unit;
                }
            case 13:
                ((View) target).setVisibility((VpnState) obj == VpnState.CONNECTED ? 0 : gone);
                return unit;
            case 14:
                {
                    ClientPlugin holder = (ClientPlugin) target;
                    scopes.ClientScope scope = (scopes.ClientScope) obj;
                    jvminternal.Intrinsics.checkParameter("scope", scope);
                    // The shared attribute map is created on the first install and reused by later
                    // plugins.
                    values.AttributeMap context = (values.AttributeMap) scope.attributes.computeIfAbsent(PluginKeys.ALL, new app.auth.provider.ProviderFactory(8));
                    Object element = scope.config.pluginConfigs.get(holder.getKey());
                    // Throws if this plugin's key has no config in the scope.
                    jvminternal.Intrinsics.checkNotNull(element);
                    Object value2 = holder.prepare((functions.Function1Like) element);
                    holder.install(value2, scope);
                    // The prepared value is recorded only after install returns, so a failing
                    // install leaves no entry.
                    context.put(holder.getKey(), value2);
                    return unit;
                }
            case 15:
                {
                    closeables.ResourceTransaction transaction = (closeables.ResourceTransaction) target;
                    Throwable e = (Throwable) obj;
                    // Completion handler: runs the same way for a failure or normal completion,
                    // and the cause is ignored.
                    transaction.close();
                    return unit;
                }
            case 16:
                {
                    ResponseBody body = (ResponseBody) target;
                    Throwable e2 = (Throwable) obj;
                    // A null body is tolerated and nothing is closed.
                    if (body != null) {
                        body.close();
                    }
                    return unit;
                }
            case 17:
                {
                    RequestJob job = (RequestJob) target;
                    Throwable cause = (Throwable) obj;
                    logging.Logger log = LoggerHolder.LOGGER;
                    // A failed engine job cancels the request with its cause, while a normal
                    // completion cancels it without an error.
                    if (cause != null) {
                        log.debug("Cancelling request because engine Job failed with error: " + cause);
                        job.cancel(coroutines.DelayKt.cancellation("Engine failed", cause));
                    } else {
                        log.debug("Cancelling request because engine Job completed");
                        job.cancelNormally();
                    }
                    return unit;
                }
            case 18:
                {
                    Disposable handle = (Disposable) target;
                    Throwable cause2 = (Throwable) obj;
                    handle.dispose();
                    return unit;
                }
            case 19:
                {
                    CompletionSink sink = (CompletionSink) target;
                    Throwable cause3 = (Throwable) obj;
                    // Completes with null whether or not a cause was given.
                    sink.complete(null);
                    return unit;
                }
            case 20:
                {
                    PendingCall function = (PendingCall) target;
                    jvminternal.Intrinsics.checkParameter("it", obj);
                    return function.invoke();
                }
            case 21:
                return ((text.MatchGroupList) target).get((Integer) obj);
            case 22:
                {
                    StringBuilder builder3 = (StringBuilder) target;
                    Byte octet = (Byte) obj;
                    byte byteValue = octet.byteValue();
                    // A space byte becomes "%20", not "+". Allowed bytes are appended as
                    // characters, and all others are percent-encoded.
                    if (byteValue == 32) {
                        builder3.append("%20");
                    } else if (http.UrlEncoding.UNRESERVED.contains(octet) || http.UrlEncoding.RESERVED_ALLOWED.contains(octet)) {
                        builder3.append((char) byteValue);
                    } else {
                        builder3.append(http.UrlEncoding.percentEncode(byteValue));
                    }
                    return unit;
                }
            case 23:
                {
                    io.ktor.utils.io.m_2 channel = (io.ktor.utils.io.m_2) target;
                    Throwable reason = (Throwable) obj;
                    // Only a non-null reason is passed on, and only when channel.k() is false.
                    if (reason != null && !channel.k()) {
                        channel.c(reason);
                    }
                    return unit;
                }
            case 24:
                {
                    Producer callback = (Producer) target;
                    Throwable cause4 = (Throwable) obj;
                    callback.invoke();
                    return unit;
                }
            case 25:
                {
                    streams.CompletableCall call = (streams.CompletableCall) target;
                    Throwable result = (Throwable) obj;
                    call.finish(null);
                    return unit;
                }
            case 26:
                return DiskLruCache.c((DiskLruCache) target, (IOException) obj);
            case 27:
                // Guards against self-reference so a collection that contains itself does not
                // recurse forever while printing.
                return obj == ((collections.AbstractCollectionBase) target) ? "(this Collection)" : String.valueOf(obj);
            default:
                {
                    polymorphic.PolymorphicHolder descriptor2 = (polymorphic.PolymorphicHolder) target;
                    ActiveBalance builder4 = (ActiveBalance) obj;
                    jvminternal.Intrinsics.checkParameter("$this$buildSerialDescriptor", builder4);
                    // Two elements in this order: "type" as a string and "value" as an opaque
                    // descriptor.
                    builder4.element("type", StringDescriptors.STRING);
                    // Base class Shape gives the name "kotlinx.serialization.Polymorphic<Shape>".
                    builder4.element("value", helpers.Builders.buildDescriptor("kotlinx.serialization.Polymorphic<" + descriptor2.baseClass.getSimpleName() + ">", PrimitiveKind.INSTANCE, new Descriptor[0]));
                    builder4.annotations = defaultValue;
                    return unit;
                }
        }
    }
}
