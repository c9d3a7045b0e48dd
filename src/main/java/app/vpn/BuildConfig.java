package app.vpn;

/** Build constants of the Supabase client. */
public final class BuildConfig {
    /**
     * The Supabase URLs to try, from the system property gfvpn.supabase.urls (comma-separated); a run
     * or test points it at its backend, or sets this field.
     */
    public static String[] SUPABASE_URLS = urls(System.getProperty("gfvpn.supabase.urls", ""));

    private static String[] urls(String list) {
        return list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*,\\s*");
    }
}
