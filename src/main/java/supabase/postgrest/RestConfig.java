package supabase.postgrest;

import io.github.jan.supabase.postgrest.PropertyConversionMethod;

/**
 * Two configs are equal when both schema and conversion method match.
 */
public final class RestConfig extends io.github.jan.supabase.plugins.MainConfig {
    public String defaultSchema;
    public PropertyConversionMethod propertyConversionMethod;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestConfig)) return false;
        RestConfig that = (RestConfig) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.defaultSchema, that.defaultSchema)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.propertyConversionMethod, that.propertyConversionMethod)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Expects both fields to be set; equals alone accepts nulls.
        return this.propertyConversionMethod.hashCode() + (this.defaultSchema.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(defaultSchema=" + this.defaultSchema + ", propertyConversionMethod=" + this.propertyConversionMethod + ")";
    }
}
