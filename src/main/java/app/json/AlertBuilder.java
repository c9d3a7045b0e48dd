/*
 * One object serves several roles, and its kind field decides how the untyped data field and the
 * int count are used. Kind 0 is a growable char buffer: append copies text into the char array,
 * ensureCapacity enlarges it, toString reads the first count chars, and release hands the array to
 * a shared pool. Kind 5 collects dialog settings in a DialogParams, and create copies them onto a
 * new AppAlertDialog's controller. Kind 2 and other kinds route billing requests, and onClick
 * drives a bottom sheet. Every method casts data to the type its role expects, so calling a method
 * that belongs to another kind fails on that cast.
 */
package app.json;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.gms.internal.play_billing.H1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;

public final class AlertBuilder implements actions.ViewAction {
    /**
     * Role selector. The constructors set it to 0, 1, 5 or 7, or to any value passed to the
     * three-argument constructor.
     */
    public int kind;

    public AlertBuilder() {
        this.kind = 0;
    }

    /**
     * Kind 7 wraps a payload, which is rejected if null, together with an int in count.
     */
    public AlertBuilder(payloads.Payload payload, int count) {
        this.kind = 7;
        checks.Preconditions.checkNotNull(payload);
        this.data = payload;
        this.count = count;
    }

    /**
     * Untyped store whose real type depends on kind: a char array, a DialogParams, a billing
     * connection or client, a payload, segments, or a bottom-sheet behavior.
     */
    public Object data;
    /**
     * For the char buffer this is the number of chars in use, and for dialogs it is the theme
     * passed on to the dialog; other roles each read the int in their own way.
     */
    public int count;

    /**
     * Only the char buffer has custom text, which is the used prefix: data of length 16 with count
     * 5 gives a 5-char string. Other kinds use Object's form.
     */
    @Override
    public String toString() {
        return switch (kind) {
            case 0 -> new String((char[]) this.data, 0, this.count);
            default -> super.toString();
        };
    }

    /**
     * Treats data as a BottomSheetBehavior, passes count to its B method, and reports the click as
     * handled.
     */
    @Override
    public boolean onClick(View view) {
        ((BottomSheetBehavior) this.data).B(this.count);
        return true;
    }

    /**
     * Stores themeResId unchanged in count, while the params' context wraps the theme that
     * resolveTheme derives from it.
     */
    public AlertBuilder(Context context, int themeResId) {
        this.kind = 5;
        this.data = new dialog.DialogParams(new ContextThemeWrapper(context, dialog.AppAlertDialog.resolveTheme(context, themeResId)));
        this.count = themeResId;
    }

    /**
     * Resolves the theme for id 0 first, and the delegated constructor then resolves that result
     * again.
     */
    public AlertBuilder(Context context) {
        this(context, dialog.AppAlertDialog.resolveTheme(context, 0));
    }

    /**
     * Builds a fresh dialog from the collected params on each call, so setter calls made
     * afterwards only affect dialogs created later.
     */
    public dialog.AppAlertDialog create() {
        dialog.DialogParams params = (dialog.DialogParams)this.data;
        dialog.AppAlertDialog alertDialog = new dialog.AppAlertDialog(params.context, this.count);
        dialog.DialogController controller = alertDialog.controller;
        View view = params.customTitleView;
        // A custom title view takes precedence: when it is set, the title and icon are skipped
        // entirely.
        if (view != null) {
            controller.customTitleView = view;
        }
        else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                // The views may not exist yet, so each value is kept on the controller and is also
                // pushed into its view only when that view is present.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // Makes the icon view visible (0 is View.VISIBLE) before giving it the
                    // drawable.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence charSequence2 = params.message;
        if (charSequence2 != null) {
            controller.message = charSequence2;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence2);
            }
        }
        CharSequence charSequence3 = params.positiveText;
        if (charSequence3 != null) {
            // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids. A
            // button is added only when its text was set.
            controller.setButton(-1, charSequence3, params.positiveListener);
        }
        CharSequence charSequence4 = params.negativeText;
        if (charSequence4 != null) {
            controller.setButton(-2, charSequence4, params.negativeListener);
        }
        CharSequence charSequence5 = params.neutralText;
        if (charSequence5 != null) {
            controller.setButton(-3, charSequence5, params.neutralListener);
        }
        // The list view is inflated from the controller's list layout, and the row layout depends
        // on whether single choice was requested.
        if (params.adapter != null) {
            AlertController$RecycleListView alertController$RecycleListView = (AlertController$RecycleListView)params.inflater.inflate(controller.listLayout, (ViewGroup)null);
            int i = params.singleChoice ? controller.singleChoiceLayout : controller.listItemLayout;
            Object object = params.adapter;
            if (object == null) {
                object = new dialog.ChoiceListAdapter(params.context, i, android.R.id.text1, (CharSequence[])null);
            }
            controller.adapter = (ListAdapter)object;
            controller.checkedItem = params.checkedItem;
            // Item clicks are handled by a ChoiceClickListener built from both the params and the
            // controller.
            if (params.itemClickListener != null) {
                alertController$RecycleListView.setOnItemClickListener(new dialog.ChoiceClickListener(params, controller));
            }
            if (params.singleChoice) {
                // 1 is ListView's single-choice mode.
                alertController$RecycleListView.setChoiceMode(1);
            }
            controller.listView = alertController$RecycleListView;
        }
        View view2 = params.view;
        if (view2 != null) {
            controller.view = view2;
            // A custom content view is added without caller-specified spacing.
            controller.viewSpacingSpecified = false;
        }
        alertDialog.setCancelable(params.cancelable);
        // Touches outside the dialog close it only when the dialog can be cancelled at all.
        if (params.cancelable) {
            alertDialog.setCanceledOnTouchOutside(true);
        }
        alertDialog.setOnCancelListener(params.onCancelListener);
        // Any dismiss listener is cleared, and a key listener is attached only when one was given.
        alertDialog.setOnDismissListener((DialogInterface.OnDismissListener)null);
        keys.DialogKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            alertDialog.setOnKeyListener(keyListener);
        }
        return alertDialog;
    }

    /**
     * Makes room for minCapacity more chars after curSize, and it also grows when the array would
     * fit exactly. With length 12, curSize 10 and 3 more chars, the need is 13, so the new length
     * is max(13, 20) = 20. With length 8, curSize 4 and 10 more chars, the new length is max(14,
     * 8) = 14. Copying keeps the existing chars.
     */
    public void ensureCapacity(int curSize, int minCapacity) {
        minCapacity += curSize;
        char[] array = (char[])this.data;
        if (array.length <= minCapacity) {
            // grow to at least twice the current size
            int i = minCapacity < curSize * 2 ? curSize * 2 : minCapacity;
            char[] cArrCopyOf = Arrays.copyOf(array, i);
            intrinsics.Intrinsics.checkNotNullExpressionValue("copyOf(...)", cArrCopyOf);
            this.data = cArrCopyOf;
        }
    }

    /**
     * Empty text returns before any growth. Otherwise the chars are copied at the current end and
     * count advances by the text length, so count 5 plus "abc" gives 8.
     */
    public void append(String text) {
        intrinsics.Intrinsics.checkNotNullParameter("text", text);
        int length = text.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.count, length);
        int start = this.count;
        text.getChars(0, text.length(), (char[])this.data, start);
        this.count = start + length;
    }

    public void release() {
        // hands the buffer back to the shared pool unless the pool is full
        CharArrayPool pool = CharArrayPools.DEFAULT;
        // The total is read and updated under the pool's lock, so two concurrent releases cannot
        // both pass the limit check. An array that would bring the total to the limit or past it
        // is not added.
        char[] array = (char[])this.data;
        synchronized (pool) {
            int total = pool.charsTotal;
            if (array.length + total < PoolLimits.MAX_CHARS_IN_POOL) {
                pool.charsTotal = total + array.length;
                pool.arrays.addLast(array);
            }
        }
    }

    /**
     * Looks up the label text from a string resource right away; the listener is attached to the
     * button only when create runs.
     */
    public void setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        dialog.DialogParams params = (dialog.DialogParams)this.data;
        params.negativeText = params.context.getText(i);
        params.negativeListener = onClickListener;
    }

    /**
     * Returns a short label naming the route taken, whether or not the request succeeded.
     */
    public String handleBillingRequest(H1_2 listener) {
        switch (this.kind) {
            // Kind 2 wraps the listener together with the connection and passes it, with count, to
            // the connection to run once it is connected.
            case 2:
                billing.BillingConnection connection;
                (connection = ((billing.BillingConnection)this.data)).runWhenConnected(new databinding.ActivityMainBinding(connection, listener, false), this.count);
                return "reconnectIfNeeded";
            default:
                try {
                    // A missing service throws here, so the catch below takes the failure path
                    // instead of writing a request.
                    if (((billing.BillingOverrideClient)this.data).overrideService == null) {
                        throw new NullPointerException();
                    }
                    com.google.android.gms.internal.play_billing.g_2 service = ((billing.BillingOverrideClient)this.data).overrideService;
                    String packageName = ((billing.BillingOverrideClient)this.data).context.getPackageName();
                    // count picks the operation name sent to the service: 3 sends
                    // ACKNOWLEDGE_PURCHASE, and any value outside 2 to 6 sends the product-details
                    // query name.
                    String methodName = switch (this.count) {
                        case 2 -> "LAUNCH_BILLING_FLOW";
                        case 3 -> "ACKNOWLEDGE_PURCHASE";
                        case 4 -> "CONSUME_ASYNC";
                        case 5 -> "IS_FEATURE_SUPPORTED";
                        case 6 -> "START_CONNECTION";
                        default -> "QUERY_PRODUCT_DETAILS_ASYNC";
                    };
                    billing.OverrideCallback callback = new billing.OverrideCallback(listener);
                    core.BinderProxyBase proxy = (com.google.android.gms.internal.play_billing.e_2) service;
                    // The request carries the package name, the operation name, and a callback
                    // binder that wraps the listener.
                    Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(packageName);
                    parcel.writeString(methodName);
                    int binderFlag = com.google.android.gms.internal.play_billing.d_2.a;
                    parcel.writeStrongBinder(callback);
                    try {
                        // Uses transaction code 1 with flag 1, the one-way IBinder flag, so no
                        // reply parcel is needed. The parcel is recycled even if transact throws.
                        proxy.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (Exception unused) {
                    ((billing.BillingOverrideClient)this.data).logFailure(95, 28, billing.BillingResponses.OVERRIDE_FAILED);
                    // On any failure, the override client logs it and the listener is called with
                    // 0.
                    int logLevel = com.google.android.gms.internal.play_billing.t_2.a;
                    listener.a(0);
                }
                return "billingOverrideService.getBillingOverride";
        }
    }

    /**
     * Like setNegativeButton, the label is read from a resource now and applied by create.
     */
    public void setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        dialog.DialogParams params = (dialog.DialogParams)this.data;
        params.positiveText = params.context.getText(i);
        params.positiveListener = onClickListener;
    }

    public void setTitle(int i) {
        dialog.DialogParams params = (dialog.DialogParams)this.data;
        params.title = params.context.getText(i);
    }

    /**
     * Creates a new dialog each time and shows it.
     */
    public void show() {
        create().show();
    }

    /**
     * General constructor; the caller chooses kind and so decides which role data plays.
     */
    public AlertBuilder(Object data, int count, int kind) {
        this.kind = kind;
        this.data = data;
        this.count = count;
    }

    /**
     * Kind 1 holds an array of segments with an int count.
     */
    public AlertBuilder(int count, segments.Segment[] segments) {
        this.kind = 1;
        this.count = count;
        this.data = segments;
    }
}
