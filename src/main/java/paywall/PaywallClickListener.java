/*
 * Paywall click handler whose kind picks one of three activity actions.
 */
package paywall;

import android.view.View;

import fenrelia.iconpackstudio.paywall.PaywallActivity;

public final class PaywallClickListener implements View.OnClickListener {
    public final PaywallActivity activity;
    public final int kind;

    public PaywallClickListener(PaywallActivity activity, int kind){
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
        // Kind 0 starts a purchase, kind 1 opens the FAQs, and any other value, negatives
        // included, closes the activity.
        switch (this.kind) {
            case 0:
                activity.onPurchaseClicked();
                break;
            case 1:
                activity.openFaqs();
                break;
            default:
                activity.finish();
        }
    }
};
