package itembinding;

import android.view.View;

/** View binding of an ordinary intro slide (intro_slide.xml), filled in by IntroSlideAdapter. */
public final class IntroSlideBinding {
    public View root;
    public View slideImage;
    public View slideTitle;
    public View slideDescription;
    public View btnIntroNext;
    public View btnIntroClose;
}
