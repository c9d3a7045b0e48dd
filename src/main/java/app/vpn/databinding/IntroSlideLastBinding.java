/*
 * Holds the views of the last intro slide as plain fields, filled from the constructor arguments
 * in the order given.
 */
package app.vpn.databinding;

import android.view.View;

/** View binding of the last intro slide (intro_slide_last.xml), in the order IntroSlideAdapter passes its views. */
public final class IntroSlideLastBinding {
    public final View root;
    public final View introHaveAccount;
    public final View btnIntroLogin;
    public final View btnIntroStart;
    public final View introFirstTime;
    public final View slideBullet1;
    public final View slideBullet2;
    public final View slideBullet3;

    /**
     * Stores every argument as given, with no lookup or null check. The fields are typed View, so
     * LastSlideViewHolder casts them to their widget types.
     */
    public IntroSlideLastBinding(View root, View introHaveAccount, View btnIntroLogin, View btnIntroStart, View introFirstTime, View slideBullet1, View slideBullet2, View slideBullet3) {
        this.root = root;
        this.introHaveAccount = introHaveAccount;
        this.btnIntroLogin = btnIntroLogin;
        this.btnIntroStart = btnIntroStart;
        this.introFirstTime = introFirstTime;
        this.slideBullet1 = slideBullet1;
        this.slideBullet2 = slideBullet2;
        this.slideBullet3 = slideBullet3;
    }
}
