package app.vpn.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;
import app.vpn.databinding.HomeFragmentBinding;

public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public final IntroSlideAdapter adapter;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView bodyView;
    public final TextView dateView;
    public final TextView sourceView;

    public NewsViewHolder(IntroSlideAdapter appListAdapter2, HomeFragmentBinding homeFragmentBinding) {
        super((CardView) homeFragmentBinding.first);
        this.adapter = appListAdapter2;
        this.primaryButton = (Button) homeFragmentBinding.fourth;
        this.secondaryButton = (Button) homeFragmentBinding.third;
        this.titleView = (TextView) homeFragmentBinding.sixth;
        this.subtitleView = (TextView) homeFragmentBinding.seventh;
        this.bodyView = (TextView) homeFragmentBinding.eighth;
        this.dateView = (TextView) homeFragmentBinding.fifth;
        this.sourceView = (TextView) homeFragmentBinding.second;
    }
}
