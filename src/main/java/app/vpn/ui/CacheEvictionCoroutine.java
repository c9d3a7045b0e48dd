/*
 * Runs one step that asks SupabaseManager's shared connectionPool to evict all its connections and
 * returns v4.x_2.a. The method i builds a fresh instance through o and runs that step on it with
 * v4.x_2.a as input.
 */
package app.vpn.ui;

public final class CacheEvictionCoroutine extends B4.i implements K4.c_2 {
    public CacheEvictionCoroutine(int arity, z4.c_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final z4.c_2 o(Object obj, z4.c_2 continuation) {
        return new CacheEvictionCoroutine(2, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        CacheEvictionCoroutine coroutine = (CacheEvictionCoroutine) o(scope, (z4.c_2) continuation);
        v4.x_2 unit = v4.x_2.a;
        coroutine.q(unit);
        return unit;
    }

    @Override
    public final Object q(Object obj) {
        A4.a_2 suspended = A4.a_2.COROUTINE_SUSPENDED;
        Q4.F_2.W(obj);
        // An Exception from evictAll is dropped, so the step still returns normally.
        try {
            SupabaseManager.connectionPool.evictAll();
        } catch (Exception unused) {
        }
        return v4.x_2.a;
    }
}
