/*
 * Packs many unrelated roles into one class: an integer kind tag plus three untyped slots, filled
 * differently by each constructor. Each method casts the slots to the types its role needs, so it
 * only works on an instance built by the matching constructor; on any other it fails with
 * ClassCastException. The roles are an HTTP plugin (createState, installPlugin, getKey),
 * view-model lookup, emoji segmentation with cached glyph checks, session load and save,
 * cancelling a scheduled timeout, and building either of two event components in get(). The
 * companion deletes whole emoji spans at the cursor.
 */
package app.core

import android.content.Context
import android.location.LocationManager
import android.text.Editable
import android.text.Selection
import android.view.Choreographer
import android.view.KeyEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Q_2
import androidx.lifecycle.U_2
import androidx.lifecycle.X_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.a0_2
import animation.FrameDispatcher
import attributes.TypedKey
import binding.UploaderProvider
import callbacks.MultiCallback
import client.ClientScope
import common.KindedFactory
import common.KindedProvider
import di.ValueSource
import dispatch.AppDispatchers
import emoji.DefaultGlyphCheck
import emoji.EmojiCallback
import emoji.EmojiMarkSpan
import emoji.EmojiMatcher
import emoji.EmojiNode
import emoji.EmojiRasterizer
import emoji.GlyphCheck
import extras.CreationData
import fallback.FallbackHandler
import frame.FrameCallbackAdapter
import graphics.GlyphSupport
import inject.InstanceSource
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.regex.Matcher
import keys.ModelKeys
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import levels.LogLevel
import location.TwilightInfo
import logconfig.LogThreshold
import persistence.EventDatabase
import platform.Platform
import plugins.HttpPlugin
import providers.SchedulerProvider
import regex.AppInfo
import regex.GroupValueList
import routing.RouteHandler
import scheduling.EventScheduler
import serialization.JsonCodec
import serializers.SerializerWrappers
import session.SortOrder
import sessions.SessionJson
import sessions.SessionLog
import signin.SignInConfig
import storage.DispatchedStore
import storage.SharedHolder
import tasks.CompletionListener
import tasks.PendingTask
import timeouts.TimeoutRegistry
import transport.EventRuntime
import typing.TypeDescriptor
import uploader.EventUploader
import uploader.JobEventScheduler
import uploader.SchedulerSettings
import uploader.WorkInitializer
import viewmodel.MutableCreationData

class NoBalance : HttpPlugin, ValueSource, CompletionListener {
    /**
     * Selects the branch in get() and clone(). Each constructor sets it, and the value matches the
     * number in that constructor's doc comment.
     */
    @JvmField var kind: Int = 0
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    /** 8 */
    constructor() {
        // Leaves all three slots null. clone() sets them on its fresh copy.
        this.kind = 8
    }

    /** Any kind; the three slots are stored as given. */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        // The only way to build kinds with no dedicated constructor, such as kind 11 in get(), or
        // the registry, key and future that cancelScheduledTask casts the slots to.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /** 16 */
    constructor(
        packageName: Set<*>?,
        requestedPermissions: String?,
        name: String?,
    ) {
        this.kind = 16

        // A null set becomes empty. A non-null one is read through a read-only view and copied
        // into merged below, so later changes to the caller's set do not show in primary.
        val pkg: Set<*> =
            if (packageName == null) Collections.emptySet<Any?>() else Collections.unmodifiableSet(packageName)
        val factory: Map<*, *> = Collections.emptyMap<Any?, Any?>()
        this.secondary = name
        this.tertiary = SignInConfig.DEFAULT

        val merged = HashSet<Any?>(pkg)
        val iterator = factory.values.iterator()
        if (iterator.hasNext()) {
            // any entry here fails the cast to the settings type
            iterator.next()
            throw ClassCastException()
        }
        this.primary = Collections.unmodifiableSet(merged)
    }

    /** 9 */
    constructor(
        handler: RouteHandler,
        fallback: FallbackHandler,
    ) {
        this.kind = 9
        this.primary = handler
        this.secondary = fallback
        this.tertiary = ConcurrentHashMap<Any, Any>()
    }

    /** 15 */
    constructor(key: String) {
        this.kind = 15
        val masterKey = Platform.keyValueStore()
        val json = SessionJson.json
        this.primary = key
        this.secondary = json
        // Moves a value stored under "session" to the new key, but only when the new key has none.
        // For example, old "x" and next null puts "x" under key and removes "session". If both
        // keys hold values, nothing changes.
        if (key != "session") {
            val old = masterKey.getString("session")
            val next = masterKey.getString(key)
            if (old != null && next == null) {
                masterKey.putString(key, old)
                masterKey.remove("session")
            }
        }
        val dispatcher = AppDispatchers.background
        // loadSession and saveSession switch to this dispatcher for every store read and write.
        this.tertiary = DispatchedStore(masterKey, dispatcher)
    }

    /** 2 */
    constructor(
        primary: ConstraintLayout,
        invoiceView: Button,
        userView: TextView,
        kycView: LinearLayout,
    ) {
        this.kind = 2
        // The layout argument is not stored. Only the three child views fill the slots.
        this.primary = invoiceView
        this.secondary = userView
        this.tertiary = kycView
    }

    /** 12 */
    constructor(
        store: a0_2,
        factory: Z_2,
        extras: CreationData,
    ) {
        this.kind = 12
        this.primary = store
        this.secondary = factory
        this.tertiary = extras
    }

    /** 0 */
    constructor(
        default: String,
        createConfiguration: () -> Any?,
        manager: (Any?) -> Unit,
    ) {
        this.kind = 0
        this.primary = createConfiguration
        this.secondary = manager
        // The key pairs the name with a type descriptor. If building the full KType throws, the
        // descriptor carries only the class.
        val type = BalanceResult::class
        val kotlinType: KType? =
            try {
                typeOf<BalanceResult<Any?>>()
            } catch (e: Throwable) {
                null
            }
        this.tertiary = TypedKey(default, TypeDescriptor(type, kotlinType))
    }

    /** 10 */
    constructor(
        locationProvider: Context,
        settings: LocationManager,
    ) {
        this.kind = 10
        // Each instance gets its own TwilightInfo.
        this.tertiary = TwilightInfo()
        this.primary = locationProvider
        this.secondary = settings
    }

    /** 4 */
    constructor(
        argumentRange: IntRange,
        params: Array<out List<*>?>,
        key: Method?,
    ) {
        this.kind = 4
        this.primary = argumentRange
        this.secondary = params
        this.tertiary = key
    }

    /** 6 */
    constructor(
        repository: SharedHolder,
        provider: KindedFactory,
        store: DefaultGlyphCheck,
        packages: Set<IntArray>,
    ) {
        // The slots must be set before the loop, because segmentText reads secondary as its root
        // holder and isSpanValid reads tertiary.
        this.kind = 6
        this.primary = provider
        this.secondary = repository
        this.tertiary = store
        if (packages.isNotEmpty()) {
            for (pkg in packages) {
                // Each int array is read as code points. It is scanned for at most one match
                // (limit 1), ignoring cached span flags, and segmentText's result is discarded.
                val decoded = String(pkg, 0, pkg.size)
                val marker = MultiCallback(3, decoded, false)
                segmentText(decoded, 0, decoded.length, 1, true, marker)
            }
        }
    }

    /** 5 */
    constructor(sockets: FrameDispatcher) {
        this.kind = 5
        this.primary = sockets
        this.secondary = Choreographer.getInstance()
        // The adapter receives this before construction ends, but by then all three slots are set.
        this.tertiary = FrameCallbackAdapter(this)
    }

    /** 7 */
    constructor(default: Matcher, input: CharSequence) {
        this.kind = 7
        this.primary = default
        // input is not stored. tertiary stays null until getList creates it.
        this.secondary = AppInfo(this)
    }

    override fun createState(block: (Any?) -> Unit): Any {
        // primary must be a no-argument factory, called once per call. block configures that
        // builder before it is wrapped with the key and the handler from secondary.
        val builder = (primary as () -> Any?).invoke()
        block(builder)
        return BalanceResult(tertiary as TypedKey, builder, secondary as (Any?) -> Unit)
    }

    override fun installPlugin(
        plugin: Any,
        scope: ClientScope,
    ) {
        val state = plugin as BalanceResult<*>
        // The handler runs first and fills the builder with hooks and an onClose action. onClose
        // is copied back onto the state, and only then is each collected hook installed into the
        // scope, in collection order.
        val builder = PluginBuilder(state.key, scope, state.builder)
        state.handler(builder)
        state.onClose = builder.onClose

        for (hook in builder.hooks) {
            hook.hook.install(scope, hook.handler)
        }
    }

    override fun cancelScheduledTask(task: PendingTask) {
        val registry = primary as TimeoutRegistry
        val key = secondary as String
        val future: Future<*> = tertiary as ScheduledFuture<*>
        // The key leaves the registry under the pending map's lock before the future is cancelled.
        // cancel(false) lets a task that is already running finish.
        synchronized(registry.pending) {
            registry.pending.remove(key)
        }
        future.cancel(false)
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        // Only kind 8 can be cloned. Both values are cloned, and the list is rebuilt from each
        // element's own clone(), so the copy does not share the list.
        when (kind) {
            8 -> {
                val current =
                    (primary as com.google.android.gms.internal.measurement.c_2).clone()
                        as com.google.android.gms.internal.measurement.c_2
                val copy = NoBalance()
                copy.primary = current
                copy.secondary = (secondary as com.google.android.gms.internal.measurement.c_2).clone()
                    as com.google.android.gms.internal.measurement.c_2
                copy.tertiary = ArrayList<Any?>()
                for (event in tertiary as ArrayList<com.google.android.gms.internal.measurement.c_2>) {
                    (copy.tertiary as ArrayList<Any?>).add(
                        event.clone() as com.google.android.gms.internal.measurement.c_2,
                    )
                }
                return copy
            }

            else -> throw CloneNotSupportedException()
        }
    }

    fun getList(): List<*> {
        // Created on first call and bound to this. Later calls return the same list.
        if (tertiary as GroupValueList? == null) {
            tertiary = GroupValueList(this)
        }
        return tertiary as GroupValueList
    }

    fun getViewModel(
        modelClass: KClass<*>,
        key: String,
    ): X_2 {
        val factory = secondary as Z_2
        val store = primary as a0_2

        // Looks up by key in the store's map. An existing value of the requested class is
        // returned. When the factory is a U_2 whose r is non-null, the value is first passed to
        // Q_2.a with the factory's s and r.
        val viewModels = store.a
        val data = viewModels.get(key) as X_2?
        if (modelClass.isInstance(data)) {
            if (factory is U_2) {
                val lifecycle = factory.r
                if (lifecycle != null) {
                    val registry = factory.s!!
                    Q_2.a(data!!, registry, lifecycle)
                }
            }
            return data as X_2
        }

        // Otherwise a copy of the creation data gets the key under ModelKeys.modelKey. The
        // factory's e is tried, then d, then a, moving on whenever the factory lacks the method
        // (AbstractMethodError).
        val context = MutableCreationData(tertiary as CreationData)
        (context.entries as LinkedHashMap<Any?, Any?>)[ModelKeys.modelKey] = key
        val viewModel: X_2 =
            try {
                factory.e(modelClass, context)
            } catch (e: AbstractMethodError) {
                try {
                    factory.d(modelClass.java, context)
                } catch (e1: AbstractMethodError) {
                    factory.a(modelClass.java)
                }
            }

        // The new instance replaces whatever was stored under key, including a value of another
        // class. a() is then called on the replaced one.
        val previous = viewModels.put(key, viewModel) as X_2?
        previous?.a()
        return viewModel
    }

    fun isSpanValid(
        text: CharSequence,
        spanStart: Int,
        spanEnd: Int,
        span: EmojiRasterizer,
    ): Boolean {
        // The two low flag bits cache the result: 0 means unchecked, 2 supported, 1 unsupported,
        // and bit 4 is kept. For example, flags 4 with a glyph present becomes 6, and the method
        // returns true. A later call sees 6 and 3 equal to 2 and skips the check.
        if ((span.flags and 3) == 0) {
            val font = tertiary as GlyphCheck

            val version = span.metadata()
            val versionOffset = version.offset(8)
            if (versionOffset != 0) {
                // Reads the version the glyph was added in; the value is not used.
                (version.buffer as ByteBuffer).getShort(versionOffset + version.position)
            }

            val checker = font as DefaultGlyphCheck
            val cache = DefaultGlyphCheck.builderCache
            // One StringBuilder is reused, created on first use and cleared before each check.
            if (cache.get() == null) {
                cache.set(StringBuilder())
            }
            val builder = cache.get() as StringBuilder
            builder.setLength(0)
            // Copies the chars from spanStart up to but not including spanEnd, the exact text
            // handed to the glyph test.
            for (i in spanStart until spanEnd) {
                builder.append(text[i])
            }
            val isEmojiSupported = GlyphSupport.hasGlyph(checker.paint, builder.toString())

            val cached = span.flags and 4
            span.flags =
                if (isEmojiSupported) {
                    cached or 0x2
                } else {
                    cached or 0x1
                }
        }
        return (span.flags and 0x3) == 0x2
    }

    override fun get(): Any {
        return when (kind) {
            11 -> {
                // The three providers are resolved on every call, so each call builds a new
                // runtime.
                val wallClock = KindedFactory(18)
                val uptimeClock = KindedProvider(18)
                val scheduler = (primary as SchedulerProvider).get() as EventScheduler
                val uploader = (secondary as UploaderProvider).get() as EventUploader
                val initializer = (tertiary as SharedHolder).get() as WorkInitializer
                EventRuntime(wallClock, uptimeClock, scheduler, uploader, initializer)
            }

            else -> {
                // Every kind other than 11 ends up here.
                val context = (primary as InstanceSource).get() as Context
                val eventStore = (secondary as InstanceSource).get() as EventDatabase
                val config = (tertiary as KindedProvider).get() as SchedulerSettings
                JobEventScheduler(context, eventStore, config)
            }
        }
    }

    override fun getKey(): TypedKey = tertiary as TypedKey

    suspend fun loadSession(): SortOrder? {
        val store = tertiary as DispatchedStore
        val key = primary as String
        // Only the read runs on the store's dispatcher; decoding stays on the caller's context.
        val encryptedList = withContext(store.dispatcher) { store.prefs.getString(key) }
        if (encryptedList != null) {
            try {
                val json = secondary as JsonCodec
                return json.decode(
                    encryptedList,
                    SerializerWrappers.nullable(SortOrder.Companion.serializer()),
                ) as SortOrder?
            } catch (e: Exception) {
                // Any decode failure is logged at ERROR when the threshold allows, and returns
                // null, just like a missing value.
                val logger = SessionLog.logger
                val level = LogLevel.ERROR
                if (level >= LogThreshold.minimum) {
                    logger.log(level, e, "Failed to load session")
                }
                return null
            }
        }
        return null
    }

    fun segmentText(
        text: CharSequence,
        start: Int,
        end: Int,
        limit: Int,
        ignoreCache: Boolean,
        snapshotStack: EmojiCallback,
    ): Any? {
        // The matcher walks a trie of code points from the holder's root. segmentStart marks where
        // the candidate emoji began.
        val machine = EmojiMatcher((secondary as SharedHolder).root as EmojiNode)

        var segmentStart = start
        var i = start
        var codepoint = Character.codePointAt(text, i)
        var resultables = 0
        var keepGoing = true

        // Stops at end, after limit reported emoji, or once the callback returns false. Only spans
        // that are actually reported count toward limit.
        while (i < end && resultables < limit && keepGoing) {
            val children = machine.current.children
            val node = if (children == null) null else children.get(codepoint) as EmojiNode?
            val state =
                if (machine.state != 2) {
                    if (node == null) {
                        // Didn't match anything. Whatever we were matching has ended.
                        machine.reset()
                        1
                    } else {
                        machine.state = 2
                        machine.current = node
                        machine.visitCount = 1

                        2
                    }
                } else {
                    when {
                        node != null -> {
                            machine.current = node
                            machine.visitCount++

                            2
                        }
                        codepoint == 0xFE0E -> {
                            // Variation selector is false case. We may want to use text-style and stop the
                            // match internal state machine.
                            machine.reset()
                            1
                        }
                        // An emoji variation selector is consumed without moving to another node.
                        codepoint == 0xFE0F -> 2
                        machine.current.rasterizer == null -> {
                            machine.reset()
                            1
                        }
                        // A match of a single code point counts only in emoji style. Longer
                        // sequences count whenever their node has a rasterizer.
                        machine.visitCount == 1 -> {
                            if (machine.isEmojiStyle()) {
                                machine.flushNode = machine.current
                                machine.reset()
                                3
                            } else {
                                // Only one match and not in emoji style, so this is not considered
                                // an emoji. Bail and state machine will restart.
                                machine.reset()
                                1
                            }
                        }

                        else -> {
                            machine.flushNode = machine.current
                            machine.reset()
                            3
                        }
                    }
                }

            machine.lastCodepoint = codepoint

            // increment index / get new codepoint
            when (state) {
                1 -> {
                    // Restarts one code point after the failed start, so text consumed by a failed
                    // attempt is scanned again. With a supplementary code point at segmentStart,
                    // charCount is 2.
                    i = Character.charCount(Character.codePointAt(text, segmentStart)) + segmentStart
                    if (i < end) codepoint = Character.codePointAt(text, i)
                    segmentStart = i
                }

                2 -> {
                    i += Character.charCount(codepoint)
                    if (i < end) codepoint = Character.codePointAt(text, i)
                }

                3 -> {
                    // i is not advanced, so the current code point is tried again from the root on
                    // the next pass. A span is reported only when ignoring the cache or when its
                    // glyph check fails.
                    if (ignoreCache || !isSpanValid(text, segmentStart, i, machine.flushNode.rasterizer)) {
                        keepGoing = snapshotStack.handleEmoji(text, segmentStart, i, machine.flushNode.rasterizer)
                        resultables++
                    }
                    segmentStart = i
                }
            }
        }

        // A match still open at the end of the range is reported under the same rules. The
        // callback's return value is not used.
        if (machine.state == 2 &&
            machine.current.rasterizer != null &&
            (machine.visitCount > 1 || machine.isEmojiStyle()) &&
            resultables < limit &&
            keepGoing &&
            (ignoreCache || !isSpanValid(text, segmentStart, i, machine.current.rasterizer))
        ) {
            // there can be trailing matches that we should process.
            snapshotStack.handleEmoji(text, segmentStart, i, machine.current.rasterizer)
        }

        // The callback, not the scan, supplies the result.
        return snapshotStack.result()
    }

    suspend fun saveSession(session: SortOrder) {
        val store = tertiary as DispatchedStore
        val key = primary as String
        val json = secondary as JsonCodec
        // Encodes on the caller's context and writes on the store's dispatcher. Loading uses a
        // nullable serializer, while saving takes a non-null session.
        val encryptedList = json.encode(SortOrder.Companion.serializer(), session)
        withContext(store.dispatcher) { store.prefs.putString(key, encryptedList) }
    }

    companion object {
        @JvmField
        var instance: NoBalance? = null

        /**
         * Deletes a whole emoji span when the cursor is at its edge or inside it.
         */
        @JvmStatic
        fun deleteSpanAtCursor(
            text: Editable,
            event: KeyEvent,
            forward: Boolean,
        ): Boolean {
            // Any modifier key leaves the event unhandled.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(text)
            val selectionEnd = Selection.getSelectionEnd(text)
            // A value of -1 means there is no selection. A range selection is left to normal
            // deletion.
            if (selectionStart == -1 ||
                selectionEnd == -1 ||
                selectionStart != selectionEnd
            ) {
                // do not delete span when text selection is present
                return false
            }
            val spans =
                text.getSpans(
                    selectionStart,
                    selectionEnd,
                    EmojiMarkSpan::class.java,
                )

            if (spans != null && spans.isNotEmpty()) {
                for (i in spans.indices) {
                    val span = spans[i]
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    // Forward delete removes a span that starts at the cursor, and backward delete
                    // removes one that ends there. A cursor strictly inside a span removes it in
                    // either direction. For example, with span 3 to 5, cursor 5 and backward
                    // delete, chars 3 to 5 are deleted.
                    if ((forward && spanStart == selectionStart) ||
                        (
                            !forward &&
                                spanEnd ==
                                selectionStart
                        ) ||
                        (selectionStart > spanStart && selectionStart < spanEnd)
                    ) {
                        // Only the first matching span is deleted, and returning true marks the
                        // key event as handled.
                        text.delete(spanStart, spanEnd)
                        return true
                    }
                }
            }
            return false
        }
    }
}
