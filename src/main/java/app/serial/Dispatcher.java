package app.serial;

import app.json.ExpectedToken;

import app.PrefsHelper;
import app.vpn.ui.ProxySettings;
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

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.MatchGroupCollection;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import okhttp3.ResponseBody;
import okio.ForwardingFileSystem;
import okio.Path;

import org.dorvonor.gfvpn.MainActivity;

// Single-argument callback; the behaviour is selected by kind.
public final class Dispatcher implements Function1 {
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

    @Override
    public final Object invoke(Object obj) {
        int selector = this.kind;
        // Equals View.GONE; case 13 uses it to hide the view.
        int gone = 8;
        List defaultValue = CollectionsKt.emptyList();
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        // Any kind outside 0 to 27 runs the polymorphic descriptor branch. Kinds 3, 4, 6, 7, 9, 14,
        // 15, 17, 19, 22, 25 and 26 were library lambdas over private members: taken out.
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
                    ObjectSerializer holder = (ObjectSerializer) target;
                    ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                    holder.getClass();
                    // Replaces any annotations on the builder with the empty list.
                    builder.setAnnotations(defaultValue);
                    return unit;
                }
            case 2:
                {
                    PluginGeneratedSerialDescriptor holder = (PluginGeneratedSerialDescriptor) target;
                    int index = (Integer) obj;
                    return holder.getElementName(index) + ": " + holder.getElementDescriptor(index).getSerialName();
                }
            case 5:
                {
                    Ref.ObjectRef holder = (Ref.ObjectRef) target;
                    JsonElement node = (JsonElement) obj;
                    Intrinsics.checkNotNullParameter(node, "it");
                    holder.element = node;
                    return unit;
                }
            case 8:
                {
                    ForwardingFileSystem checker = (ForwardingFileSystem) target;
                    Path client = (Path) obj;
                    Intrinsics.checkNotNullParameter(client, "it");
                    // Passes the fixed operation label "listRecursively" with the result.
                    return checker.onPathResult(client, "listRecursively");
                }
            case 10:
                {
                    ExpectedToken token = (ExpectedToken) target;
                    AuthConfig builder2 = (AuthConfig) obj;
                    Intrinsics.checkNotNullParameter(builder2, "$this$install");
                    builder2.setFlowType(FlowType.PKCE);
                    builder2.setScheme("com.example.app");
                    builder2.setHost("login");
                    builder2.setAlwaysAutoRefresh(true);
                    // Must match scheme plus "://" plus host set above.
                    builder2.setDefaultRedirectUrl("com.example.app://login");
                    builder2.setAutoSaveToStorage(false);
                    builder2.setAutoLoadFromStorage(false);
                    String text = token.value;
                    // Storage keys include the token text: text "abc" gives "sb-abc-session" and
                    // "sb-abc-code-verifier".
                    builder2.setSessionManager(new SettingsSessionManager(SettingsUtilKt.createDefaultSettings(), "sb-" + text + "-session", Json.Default));
                    builder2.setCodeVerifierCache(new SettingsCodeVerifierCache(SettingsUtilKt.createDefaultSettings(), "sb-" + text + "-code-verifier"));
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
                    ProxySettings fragment = (ProxySettings) target;
                    List entries = (List) obj;
                    Intrinsics.checkNotNull(entries);
                    Intrinsics.checkNotNullExpressionValue(ss[0] = fragment.getString(2131886558), "getString(...)");
                    // Position 0 of labels and values is a placeholder with an empty value, so
                    // option i sits at position i + 1 in both lists.
                    ArrayList labels = CollectionsKt.arrayListOf(ss);
                    ArrayList values = CollectionsKt.arrayListOf(new String[]{""});
                    for (TransportOption option : (List<TransportOption>) entries) {
                        labels.add(option.label);
                        values.add(option.value);
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(fragment.requireContext(), 2131493000, labels);
                    adapter.setDropDownViewResource(2131492999);
                    Spinner spinner = fragment.transportSpinner;
                    if (spinner == null) {
                        // throwUninitialized throws, so the following throw is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("transportSpinner");
                        throw null;
                    }
                    spinner.setAdapter(adapter);
                    PrefsHelper prefs = fragment.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    int indexOf = values.indexOf(prefs.getTransportMode());
                    // A saved mode that is not in values gives -1 and leaves the selection
                    // unchanged.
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
                    // The listener gets the same values and labels lists, so the indices it
                    // receives line up with these positions.
                    view.setOnItemSelectedListener(new SettingsItemSelectedListener(values, fragment, labels));
                    return unit;
                }
            case 13:
                ((View) target).setVisibility((VpnState) obj == VpnState.CONNECTED ? 0 : gone);
                return unit;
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
            case 18:
                {
                    DisposableHandle handle = (DisposableHandle) target;
                    Throwable cause2 = (Throwable) obj;
                    handle.dispose();
                    return unit;
                }
            case 20:
                {
                    Function0 function = (Function0) target;
                    Intrinsics.checkNotNullParameter(obj, "it");
                    return function.invoke();
                }
            case 21:
                return ((MatchGroupCollection) target).get((Integer) obj);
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
                    Throwable cause4 = (Throwable) obj;
                    callback.invoke();
                    return unit;
                }
            case 27:
                // Guards against self-reference so a collection that contains itself does not
                // recurse forever while printing.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            default:
                {
                    PolymorphicSerializer descriptor2 = (PolymorphicSerializer) target;
                    ClassSerialDescriptorBuilder builder4 = (ClassSerialDescriptorBuilder) obj;
                    Intrinsics.checkNotNullParameter(builder4, "$this$buildSerialDescriptor");
                    // Two elements in this order: "type" as a string and "value" as an opaque
                    // descriptor.
                    builder4.element("type", SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE), defaultValue, false);
                    // Base class Shape gives the name "kotlinx.serialization.Polymorphic<Shape>".
                    builder4.element("value", SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + descriptor2.getBaseClass().getSimpleName() + ">", SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], b -> Unit.INSTANCE), defaultValue, false);
                    builder4.setAnnotations(defaultValue);
                    return unit;
                }
        }
    }
}
