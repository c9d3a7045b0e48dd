package app.vpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import org.dorvonor.gfvpn.R;

public final class LinkSpan extends ClickableSpan {

    public final int kind;
    public final HomeFragment fragment;
    public final int color;

    public LinkSpan(HomeFragment homeFragment, int color, int kind) {
        super();
        this.kind = kind;
        this.fragment = homeFragment;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                L4.i.e("widget", view);
                e0.r_2 page = this.fragment;
                try {
                    page.Q(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example")));
                    break;
                } catch (Exception e) {
                    Toast.makeText(page.M(), R.string.open_website_error, 0).show();
                    break;
                }
            default:
                L4.i.e("widget", view);
                this.fragment.sendFeedbackEmail();
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 0:
                L4.i.e("ds", textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
            default:
                L4.i.e("ds", textPaint);
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(false);
                break;
        }
    }
}
