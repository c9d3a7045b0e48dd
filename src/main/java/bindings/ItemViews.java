package bindings;

import android.view.View;

/** View binding of one row of the app list (app_item.xml), in the order AppListAdapter passes its views. */
public final class ItemViews {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;

    public ItemViews(View first, View second, View third, View fourth, View fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
