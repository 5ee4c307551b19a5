package paywall;

import android.view.View;

import fenrelia.iconpackstudio.paywall.PaywallActivity;

/**
 * Kind 0 navigates up; any other kind behaves like the back button.
 */
public final class PaywallNavListener implements View.OnClickListener {
    public final PaywallActivity activity;
    public final int kind;

    public PaywallNavListener(PaywallActivity activity, int kind){
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
};
