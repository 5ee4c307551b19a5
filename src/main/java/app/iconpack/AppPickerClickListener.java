/*
 * Click listener for one app picker row. It captures the adapter, the row's text view and its
 * position when built, and on each click passes all three to the adapter's static
 * dispatchItemClick, ignoring the clicked view.
 */
package app.iconpack;

import android.view.View;
import android.widget.TextView;

import fenrelia.iconpackstudio.AppPickerActivity;

public final class AppPickerClickListener implements View.OnClickListener {
    public final AppPickerActivity.AllAppsAdapter adapter;
    public final TextView textView;
    public final int position;

    public AppPickerClickListener(AppPickerActivity.AllAppsAdapter allAppsAdapter, TextView textView, int position) {
        this.adapter = allAppsAdapter;
        this.textView = textView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppPickerActivity.AllAppsAdapter.dispatchItemClick(this.adapter, this.textView, this.position);
    }
}
