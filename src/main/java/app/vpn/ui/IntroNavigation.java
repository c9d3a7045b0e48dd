/*
 * Zero-argument callback for the intro screen, where kind picks the exit route. Kinds 0 and 1 both
 * call goToMain. Any other kind opens the main and login screens together and then closes the
 * intro. Every call returns Unit.
 */
package app.vpn.ui;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.dorvonor.gfvpn.IntroActivity;
import org.dorvonor.gfvpn.LoginActivity;
import org.dorvonor.gfvpn.MainActivity;

public final class IntroNavigation implements Function0 {
    public final int kind;
    public final IntroActivity activity;

    public IntroNavigation(IntroActivity introActivity, int i) {
        this.kind = i;
        this.activity = introActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        IntroActivity introActivity = this.activity;
        switch (kind) {
            case 0: {
                introActivity.goToMain();
                return unit;
            }
            case 1: {
                introActivity.goToMain();
                return unit;
            }
            default: {
                // startActivities stacks the intents in array order, so login shows on top and
                // Back returns to main. Finishing the intro keeps it from staying beneath them.
                Intent[] intentArr = {new Intent(introActivity, (Class<?>) MainActivity.class), new Intent(introActivity, (Class<?>) LoginActivity.class)};
                intentArr[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                introActivity.startActivities(intentArr);
                introActivity.finish();
                return unit;
            }
        }
    }
}
