package dispatchers;

import android.os.Handler;

import java.lang.reflect.Field;

import kotlinx.coroutines.android.HandlerContext;

/**
 * Stand-in for kotlinx-coroutines' private HandlerContext.handler (coroutines-android), which the
 * optimiser let the merged delay-cancel lambda read directly: reads that field.
 */
public final class HandlerFields {
    public static Handler handler(HandlerContext context) {
        try {
            Field field = HandlerContext.class.getDeclaredField("handler");
            field.setAccessible(true);
            return (Handler) field.get(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
