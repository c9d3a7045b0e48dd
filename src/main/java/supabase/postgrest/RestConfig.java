/*
 * Mutable settings for the REST plugin: a schema name and a property conversion value. RestPlugin
 * fills both with defaults before passing the config to the caller's block.
 */
package supabase.postgrest;

import B0.n_2;

public final class RestConfig extends G3.a_2 {
    public String defaultSchema;
    public n_2 propertyConversionMethod;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestConfig)) return false;
        RestConfig that = (RestConfig) other;
        if (!L4.i.a(this.defaultSchema, that.defaultSchema)) return false;
        if (!L4.i.a(this.propertyConversionMethod, that.propertyConversionMethod)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires both fields to be non-null, because each is dereferenced here. Equals, by
        // contrast, compares them null-safely.
        return this.propertyConversionMethod.hashCode() + (this.defaultSchema.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(defaultSchema=" + this.defaultSchema + ", propertyConversionMethod=" + this.propertyConversionMethod + ")";
    }
}
