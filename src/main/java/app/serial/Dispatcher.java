/*
 * Dispatcher is a one-argument Kotlin function whose kind picks one of many unrelated bodies, with
 * target as the object that body works on. invoke casts target and the argument to the types the
 * chosen kind expects, so a mismatched pair fails with ClassCastException. Bodies format
 * descriptor elements, fill serial descriptor builders, write or capture JSON nodes, and build a
 * Postgrest HTTP request. Others render type projections, configure auth, and update settings or
 * VPN UI. Others react to completion by closing, cancelling or completing resources, and others
 * adapt small values. Kinds 0, 2, 8, 9, 20, 21 and 27 return a computed value; the rest return
 * Unit.
 */
package app.serial;

import app.json.ExpectedToken;
import jsonio.TreeWriter;

import app.PrefsHelper;
import app.vpn.ui.SettingsFragment;
import app.vpn.ui.SettingsItemSelectedListener;
import app.vpn.ui.TransportOption;
import app.vpn.ui.VpnState;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import io.github.jan.supabase.auth.AuthConfig;
import io.github.jan.supabase.auth.FlowType;
import io.github.jan.supabase.auth.SettingsCodeVerifierCache;
import io.github.jan.supabase.auth.SettingsSessionManager;
import io.github.jan.supabase.auth.SettingsUtilKt;
import io.github.jan.supabase.postgrest.request.PostgrestRequest;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.HttpMethod;
import io.ktor.http.Parameters;
import io.ktor.http.URLBuilder;

import plugins.LoggerHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.TypeReference;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.text.MatchGroupCollection;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.TripleSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import okhttp3.ResponseBody;
import okio.ForwardingFileSystem;
import okio.Path;

import org.dorvonor.gfvpn.MainActivity;
import org.dorvonor.gfvpn.R;

// Single-argument callback; the behaviour is selected by kind.
public final class Dispatcher implements Function1 {
    /**
     * Picks the body invoke runs; fixed for the life of the instance.
     */
    public final int kind;
    /**
     * The object the chosen body acts on; its required type depends on kind, for example a
     * GeneratedSerialDescriptor for kind 0 or a View for kind 13.
     */
    public final Object target;

    public Dispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int selector = this.kind;
        // Empty list used as the annotation list for every descriptor element and builder set
        // below.
        List defaultValue = CollectionsKt.emptyList();
        // Scratch locals used only by kinds 7 and 9; they start null on every call.
        TypeReference aType = null;
        KType typeArgument = null;
        // Returned by each body that has no value of its own.
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        // Any kind outside 0 to 27 runs the polymorphic descriptor branch.
        // Kinds 6, 14, 25 and 26 were library lambdas over private members: taken out.
        switch (selector) {
            case 0:
                {
                    GeneratedSerialDescriptor descriptor = (GeneratedSerialDescriptor) target;
                    int index = (Integer) obj;
                    // Formats one element for a descriptor's toString, e.g. an element id whose
                    // descriptor is named kotlin.Int gives "id: kotlin.Int"; the argument must be
                    // an Integer index.
                    return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
                }
            case 1:
                {
                    ObjectSerializer serializer = (ObjectSerializer) target;
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                    // getClass only throws NullPointerException if the serializer is null; its
                    // result is unused.
                    serializer.getClass();
                    // The object descriptor gets no elements, only an empty annotation list.
                    builder.setAnnotations(defaultValue);
                    return unit;
                }
            case 2:
                {
                    PluginGeneratedSerialDescriptor descriptor = (PluginGeneratedSerialDescriptor) target;
                    int index = (Integer) obj;
                    // Same "name: serialName" format as kind 0, read through the plugin
                    // descriptor's accessors.
                    return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
                }
            case 3:
                {
                    TripleSerializer serializer = (TripleSerializer) target;
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder, "$this$buildClassSerialDescriptor");
                    // The three element serializers are private to TripleSerializer; its descriptor
                    // holds their descriptors at 0, 1 and 2.
                    SerialDescriptor triple = serializer.getDescriptor();
                    // Each element takes the empty annotation list and is marked not optional, so
                    // all three are required.
                    builder.element("first", triple.getElementDescriptor(0), defaultValue, false);
                    builder.element("second", triple.getElementDescriptor(1), defaultValue, false);
                    builder.element("third", triple.getElementDescriptor(2), defaultValue, false);
                    return unit;
                }
            case 4:
                {
                    TreeWriter writer = (TreeWriter) target;
                    JsonElement node = (JsonElement) obj;
                    Intrinsics.checkNotNullParameter(node, "node");
                    // Writes the node under the most recent key; CollectionsKt.last throws
                    // NoSuchElementException when keys is empty.
                    writer.writeNode(node, (String) CollectionsKt.last(writer.keys));
                    return unit;
                }
            case 5:
                {
                    Ref.ObjectRef holder = (Ref.ObjectRef) target;
                    JsonElement node = (JsonElement) obj;
                    Intrinsics.checkNotNullParameter(node, "it");
                    // Captures the node in the shared holder so the caller can read it after the
                    // callback; a later call overwrites an earlier node.
                    holder.element = node;
                    return unit;
                }
            case 7:
                {
                    PostgrestRequest request = (PostgrestRequest) target;
                    HttpRequestBuilder builder = (HttpRequestBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder, "$this$request");
                    Intrinsics.checkNotNullParameter(request, "request");
                    // Read first because it decides which profile header is added at the end.
                    String profile = request.getSchema();
                    builder.setMethod(request.getMethod());
                    // Content type is JSON for every method.
                    io.ktor.http.HttpMessagePropertiesKt.contentType(builder, io.ktor.http.ContentType.Application.INSTANCE.getJson());
                    io.ktor.http.HeadersBuilder headersBuilder = builder.getHeaders();
                    io.ktor.http.Headers headers = request.getHeaders();
                    headersBuilder.getClass();
                    // Every request header is appended with all its values, so repeated header
                    // values are kept.
                    for (Map.Entry entry : headers.entries()) {
                        String key = (String) entry.getKey();
                        List value = (List) entry.getValue();
                        Intrinsics.checkNotNullParameter(key, "name");
                        Intrinsics.checkNotNullParameter(value, "values");
                        headersBuilder.appendAll(key, (Iterable) value);
                    }
                    // Prefer values merge into one comma-joined header with no limit, e.g.
                    // return=representation and count=exact become
                    // "return=representation,count=exact"; set replaces any Prefer copied above.
                    headersBuilder.set("Prefer", CollectionsKt.joinToString(request.getPrefer(), ",", "", "", -1, "...", null));
                    URLBuilder url = builder.getUrl();
                    Map params = request.getUrlParams();
                    // Each single string parameter is wrapped in a one-element list because
                    // parametersOf takes list values; the LinkedHashMap keeps the request's
                    // parameter order.
                    Map map = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(params.size()));
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        map.put(entry.getKey(), CollectionsKt.listOf((String) entry.getValue()));
                    }
                    Parameters parameters = io.ktor.http.ParametersKt.parametersOf(map);
                    // Appended to the URL's existing parameters rather than replacing them.
                    url.getParameters().appendAll(parameters);
                    builder.setBody(request.getBody());
                    kotlin.reflect.KClass bodyClass = Reflection.getOrCreateKotlinClass(JsonElement.class);
                    try {
                        typeArgument = Reflection.typeOf(JsonElement.class);
                    } catch (Throwable ex) {
                        // the type argument stays null when it cannot be resolved
                    }
                    // Declares the body as a JsonElement, with the type argument left null if
                    // typeOf failed.
                    builder.setBodyType(new io.ktor.util.reflect.TypeInfo(bodyClass, typeArgument));
                    // A blank schema adds no profile header; GET and HEAD send Accept-Profile and
                    // every other method sends Content-Profile, e.g. schema api with POST gives
                    // Content-Profile: api.
                    if (!kotlin.text.StringsKt.isBlank(profile)) {
                        HttpMethod method = builder.getMethod();
                        if (Intrinsics.areEqual(method, HttpMethod.Companion.getGet()) || Intrinsics.areEqual(method, HttpMethod.Companion.getHead())) {
                            io.ktor.client.request.UtilsKt.header(builder, "Accept-Profile", profile);
                        } else {
                            io.ktor.client.request.UtilsKt.header(builder, "Content-Profile", profile);
                        }
                    }
                    return unit;
                }
            case 8:
                {
                    ForwardingFileSystem fileSystem = (ForwardingFileSystem) target;
                    Path path = (Path) obj;
                    Intrinsics.checkNotNullParameter(path, "it");
                    // Passes each listed path through the forwarding file system's onPathResult
                    // hook, tagged with the operation name.
                    return fileSystem.onPathResult(path, "listRecursively");
                }
            case 9:
                {
                    TypeReference owner = (TypeReference) target;
                    KTypeProjection projection = (KTypeProjection) obj;
                    Intrinsics.checkNotNullParameter(projection, "it");
                    // Used only as a null check on the owner.
                    owner.getClass();
                    kotlin.reflect.KVariance variance = projection.getVariance();
                    KType argType = projection.getType();
                    String s;
                    // A null variance marks a star projection, rendered as "*".
                    if (variance == null) {
                        s = "*";
                    } else {
                        if (argType instanceof TypeReference) {
                            aType = (TypeReference) argType;
                            typeArgument = aType;
                        }
                        // Falls back to the argument's own toString when it is not a TypeReference or
                        // has no string form.
                        if (typeArgument == null || (s = jvminternal.TypeReferences.asString(aType, true)) == null) {
                            s = String.valueOf(argType);
                        }
                        // Mapped value 1 keeps the type text unchanged, 2 prefixes "in " and 3
                        // prefixes "out "; anything else throws NoWhenBranchMatchedException.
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
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                    }
                    return s;
                }
            case 10:
                {
                    ExpectedToken token = (ExpectedToken) target;
                    AuthConfig config = (AuthConfig) obj;
                    Intrinsics.checkNotNullParameter(config, "$this$install");
                    config.setFlowType(FlowType.PKCE);
                    config.setScheme("com.example.app");
                    config.setHost("login");
                    config.setAlwaysAutoRefresh(true);
                    config.setDefaultRedirectUrl("com.example.app://login");
                    // Both storage flags are off, yet a session manager and a code verifier cache
                    // are still installed below.
                    config.setAutoSaveToStorage(false);
                    config.setAutoLoadFromStorage(false);
                    String text = token.value;
                    // Storage keys embed the token value, e.g. a value of abc gives sb-abc-session
                    // and sb-abc-code-verifier; each store gets its own createDefaultSettings
                    // instance.
                    config.setSessionManager(new SettingsSessionManager(SettingsUtilKt.createDefaultSettings(), "sb-" + text + "-session", Json.Default));
                    config.setCodeVerifierCache(new SettingsCodeVerifierCache(SettingsUtilKt.createDefaultSettings(), "sb-" + text + "-code-verifier"));
                    return unit;
                }
            case 11:
                {
                    MainActivity activity = (MainActivity) target;
                    VpnState state = (VpnState) obj;
                    // The badge refreshes on every state; news is shown only on CONNECTED.
                    activity.updateNewsBadge();
                    if (state == VpnState.CONNECTED) {
                        activity.showNewsIfConnected();
                    }
                    return unit;
                }
            case 12:
                {
                    // One-slot array that feeds arrayListOf with the localized default label.
                    String[] placeholderLabel = new String[1];
                    SettingsFragment fragment = (SettingsFragment) target;
                    List entries = (List) obj;
                    Intrinsics.checkNotNull(entries);
                    Intrinsics.checkNotNullExpressionValue(placeholderLabel[0] = fragment.getString(R.string.setting_default), "getString(...)");
                    ArrayList labels = CollectionsKt.arrayListOf(placeholderLabel);
                    // labels and values stay parallel: slot 0 pairs the default label with the
                    // empty string, then each option adds its label and value at the same index.
                    ArrayList values = CollectionsKt.arrayListOf(new String[]{""});
                    for (TransportOption option : (List<TransportOption>) entries) {
                        labels.add(option.label);
                        values.add(option.value);
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(fragment.requireContext(), R.layout.settings_spinner_item, labels);
                    adapter.setDropDownViewResource(R.layout.settings_spinner_dropdown_item);
                    Spinner spinner = fragment.transportSpinner;
                    if (spinner == null) {
                        // throwUninitializedPropertyAccessException throws, so the following throw is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("transportSpinner");
                        throw null;
                    }
                    spinner.setAdapter(adapter);
                    PrefsHelper prefs = fragment.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // Finds the stored mode's position, e.g. options tcp and udp give values ["",
                    // tcp, udp], so a stored udp selects 2; a mode not in the list gives -1 and no
                    // selection is set here.
                    int indexOf = values.indexOf(prefs.getTransportMode());
                    if (indexOf >= 0) {
                        AdapterView view = fragment.transportSpinner;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("transportSpinner");
                            throw null;
                        }
                        view.setSelection(indexOf);
                    }
                    AdapterView view = fragment.transportSpinner;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transportSpinner");
                        throw null;
                    }
                    // The listener receives the same values and labels lists, whose positions
                    // match the spinner's items.
                    view.setOnItemSelectedListener(new SettingsItemSelectedListener(values, fragment, labels));
                    return unit;
                }
            // The target view is VISIBLE only while CONNECTED and GONE otherwise, so it takes no
            // layout space when hidden.
            case 13:
                ((View) target).setVisibility((VpnState) obj == VpnState.CONNECTED ? View.VISIBLE : View.GONE);
                return unit;
            case 15:
                {
                    io.ktor.client.engine.HttpClientEngineBase engine = (io.ktor.client.engine.HttpClientEngineBase) target;
                    Throwable cause = (Throwable) obj;
                    // The cause is not used; the engine is closed whether or not one was given.
                    engine.close();
                    return unit;
                }
            case 16:
                {
                    ResponseBody body = (ResponseBody) target;
                    Throwable cause = (Throwable) obj;
                    // A null body is skipped.
                    if (body != null) {
                        body.close();
                    }
                    return unit;
                }
            case 17:
                {
                    CompletableJob job = (CompletableJob) target;
                    Throwable cause = (Throwable) obj;
                    org.slf4j.Logger log = LoggerHolder.LOGGER;
                    // A failure cancels the job with a CancellationException carrying the cause; a
                    // null cause completes the job normally.
                    if (cause != null) {
                        log.debug("Cancelling request because engine Job failed with error: " + cause);
                        job.cancel(kotlinx.coroutines.ExceptionsKt.CancellationException("Engine failed", cause));
                    } else {
                        log.debug("Cancelling request because engine Job completed");
                        job.complete();
                    }
                    return unit;
                }
            case 18:
                {
                    DisposableHandle handle = (DisposableHandle) target;
                    Throwable cause = (Throwable) obj;
                    // Disposes the handle; the cause is not used.
                    handle.dispose();
                    return unit;
                }
            case 19:
                {
                    CompletableDeferred sink = (CompletableDeferred) target;
                    Throwable cause = (Throwable) obj;
                    // Completes with null whatever the cause, so waiters resume normally rather
                    // than with an exception.
                    sink.complete(null);
                    return unit;
                }
            case 20:
                {
                    Function0 function = (Function0) target;
                    // The argument must be non-null but is otherwise ignored; the result is
                    // whatever the wrapped function returns.
                    Intrinsics.checkNotNullParameter(obj, "it");
                    return function.invoke();
                }
            case 21:
                // Returns the match group at the given Integer index.
                return ((MatchGroupCollection) target).get((Integer) obj);
            case 22:
                {
                    StringBuilder builder = (StringBuilder) target;
                    Byte octet = (Byte) obj;
                    byte byteValue = octet.byteValue();
                    // Byte 32 becomes "%20"; bytes in the unreserved or allowed reserved sets are
                    // written as single characters, and every other byte goes through
                    // percentEncode.
                    if (byteValue == 32) {
                        builder.append("%20");
                    } else if (http.UrlEncoding.UNRESERVED.contains(octet) || http.UrlEncoding.RESERVED_ALLOWED.contains(octet)) {
                        builder.append((char) byteValue);
                    } else {
                        builder.append(http.UrlEncoding.percentEncode(byteValue));
                    }
                    return unit;
                }
            case 23:
                {
                    io.ktor.utils.io.ByteChannel channel = (io.ktor.utils.io.ByteChannel) target;
                    Throwable reason = (Throwable) obj;
                    // Only a non-null reason is passed on, and only while the channel is open for writing.
                    if (reason != null && !channel.isClosedForWrite()) {
                        channel.cancel(reason);
                    }
                    return unit;
                }
            case 24:
                {
                    Function0 callback = (Function0) target;
                    Throwable cause = (Throwable) obj;
                    // Runs the callback and ignores the cause.
                    callback.invoke();
                    return unit;
                }
            case 27:
                // Formats one element for a collection's toString, printing "(this Collection)"
                // when the element is the collection itself so a self-containing collection does
                // not recurse forever.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            default:
                {
                    PolymorphicSerializer serializer = (PolymorphicSerializer) target;
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                    // The polymorphic descriptor has two elements: a string "type" and a
                    // contextual "value" named after the base class, e.g. base class Shape gives
                    // kotlinx.serialization.Polymorphic<Shape>.
                    builder.element("type", StringSerializer.INSTANCE.getDescriptor(), defaultValue, false);
                    builder.element("value", SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + serializer.getBaseClass().getSimpleName() + ">", SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], b -> Unit.INSTANCE), defaultValue, false);
                    // No class-level annotations.
                    builder.setAnnotations(defaultValue);
                    return unit;
                }
        }
    }
}
