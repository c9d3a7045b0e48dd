package app.vpn.ui;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/** The vendor settings intents of AutoStartIntents under the names the settings dialogs use. */
public final class IntentHelper {
    public static final List intents = AutoStartIntents.autoStartComponents;

    private IntentHelper() {
    }

    public static boolean tryStartActivity(Context context, Intent intent) {
        return AutoStartIntents.startActivitySafely(context, intent);
    }

    public static Intent fallbackSettingsIntent(Context context) {
        return AutoStartIntents.settingsIntent(context);
    }

    public static Intent preferredSettingsIntent(Context context) {
        return AutoStartIntents.autoStartIntent(context);
    }

    public static Intent confirmSettingsIntent(Context context) {
        return AutoStartIntents.batteryOptimizationIntent(context);
    }
}
