package app.vpn.databinding;

import android.view.View;

/** View binding of the last intro slide (intro_slide_last.xml), in the order IntroSlideAdapter passes its views. */
public final class HomeFragmentBinding {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;
    public final View seventh;
    public final View eighth;

    public HomeFragmentBinding(View first, View second, View third, View fourth, View fifth, View sixth, View seventh, View eighth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }
}
