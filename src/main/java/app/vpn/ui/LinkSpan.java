/*
 * Clickable text span for the settings screen whose behaviour depends on kind. Kind 1 opens a web
 * page in an external viewer and is drawn underlined; every other kind starts the fragment's
 * feedback email and is drawn without an underline. Both draw in the color given at construction.
 */
package app.vpn.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.dorvonor.gfvpn.R;

public final class LinkSpan extends ClickableSpan {

    public final int kind;
    public final SettingsFragment fragment;
    public final int color;

    public LinkSpan(SettingsFragment settingsFragment, int color, int kind) {
        super();
        this.kind = kind;
        this.fragment = settingsFragment;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(view, "widget");
                Fragment page = this.fragment;
                // startActivity throws when no app can handle the view intent. The exception is
                // caught and a short toast is shown, so the screen does not crash.
                try {
                    page.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example")));
                    break;
                } catch (Exception e) {
                    Toast.makeText(page.requireContext(), R.string.open_website_error, Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                Intrinsics.checkNotNullParameter(view, "widget");
                this.fragment.sendFeedbackEmail();
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(true);
                break;
            default:
                Intrinsics.checkNotNullParameter(textPaint, "ds");
                textPaint.setColor(this.color);
                textPaint.setUnderlineText(false);
                break;
        }
    }
}
