package jvminternal;

import kotlin.reflect.KVariance;

/**
 * Stand-in for the Kotlin compiler's synthetic kotlin.jvm.internal.TypeReference$WhenMappings (Java can't name it):
 * the `when (variance)` table of TypeReference.asString(KTypeProjection) (INVARIANT 1, IN 2, OUT 3).
 */
public final class WhenMappings {
    public static final int[] $SwitchMap$reflect$Variance = new int[KVariance.values().length];

    static {
        $SwitchMap$reflect$Variance[KVariance.INVARIANT.ordinal()] = 1;
        $SwitchMap$reflect$Variance[KVariance.IN.ordinal()] = 2;
        $SwitchMap$reflect$Variance[KVariance.OUT.ordinal()] = 3;
    }

    private WhenMappings() {
    }
}
