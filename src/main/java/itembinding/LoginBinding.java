package itembinding;

import android.view.View;

/** View binding of an ordinary intro slide (intro_slide.xml), filled in by IntroSlideAdapter. */
public final class LoginBinding {
    public View root;
    public View packageIcon;
    public View packageTitle;
    public View packageSubtitle;
    public View packageButton;
    public View packageMoreButton;
}
