/*
 * Minimal RecyclerView holder that keeps only the item view passed to it, with no fields or
 * binding of its own.
 */
package app.vpn.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
