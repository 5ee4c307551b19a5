package paywall;

import android.view.View;

import fenrelia.iconpackstudio.paywall.PaywallActivity;

/**
 * Kind 0 shows the info dialog; any other kind requests a restore of purchases.
 */
public final class PaywallActionListener implements View.OnClickListener {
    public final PaywallActivity activity;
    public final int kind;

    public PaywallActionListener(PaywallActivity activity, int kind){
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
            activity.showInfoDialog(v);
        } else {
            activity.requestRestore();
        }
    }
};
