package org.dorvonor.gfvpn;

/** Build constants, as the Android build would generate them. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "org.dorvonor.gfvpn";
    public static final String VERSION_NAME = "1.6.6.au";
}
