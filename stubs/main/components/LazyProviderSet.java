package components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase components' LazySet (firebase-components 18.0.0, package-private there,
 * its fields private) that the optimiser let the merged add() lambda reach: the providers queued
 * before the set is built, and the built values (null until then).
 */
public final class LazyProviderSet {
    public final Set<Provider> pendingProviders = new HashSet<>();
    public volatile Set<Object> values;
}
