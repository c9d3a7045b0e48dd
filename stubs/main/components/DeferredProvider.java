package components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase components' OptionalProvider (firebase-components 18.0.0, package-private
 * there, its fields private) that the optimiser let the merged set() lambda reach: the EMPTY
 * provider it starts with, its delegate and the handler waiting for a value.
 */
public final class DeferredProvider {
    public static final Provider<Object> EMPTY = () -> null;
    public Deferred.DeferredHandler handler;
    public volatile Provider delegate = EMPTY;

    public DeferredProvider(Deferred.DeferredHandler handler) {
        this.handler = handler;
    }
}
