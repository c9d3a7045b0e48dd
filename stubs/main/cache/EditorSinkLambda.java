package cache;

import kotlin.Unit;

import okhttp3.internal.cache.DiskLruCache;

import java.io.IOException;

/**
 * Stand-in for OkHttp's private DiskLruCache.Editor.newSink lambda (the sink's error handler,
 * okhttp 5.1.0), which the optimiser merged into a callback: on a write error the editor is
 * detached under the cache's lock.
 */
public final class EditorSinkLambda {
    public static Unit invoke(DiskLruCache cache, DiskLruCache.Editor editor, IOException error) {
        synchronized (cache) {
            editor.detach$okhttp();
        }
        return Unit.INSTANCE;
    }
}
