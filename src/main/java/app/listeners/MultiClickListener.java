/*
 * Serves as one click handler for several unrelated screens, choosing the action by kind and
 * casting first and second to whatever that action expects. Kinds 0 to 4 forward the click to
 * colour lists, selection adapters and preview controls; kind 5 opens an import bottom sheet whose
 * title row is itself wired to kind 6, which launches the presets screen; any other kind hands a
 * list and a fragment to ChangeLauncherFragment. A wrong pairing of kind and arguments fails with
 * ClassCastException only when the click arrives.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.TwoLabelBaseBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenrelia.customviews.ColorSelectorLayout;
import fenrelia.customviews.SingleSelectionCenteredLayout;
import fenrelia.customviews.SingleSelectionItem;
import fenrelia.customviews.UploadColorSelectionLayout;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewControlsView;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView;
import fenrelia.iconpackstudio.editor.homeActivity.LibraryFragment;
import fenrelia.iconpackstudio.editor.libraryActivity.PresetsActivity;
import fenrelia.iconpackstudio.editor.welcomeActivity.ChangeLauncherFragment;
import fenrelia.iconpackstudio.revanced.R;

import java.util.List;

// Dispatches a click to one of several handlers, selected by kind.
public final class MultiClickListener implements View.OnClickListener {

    public final java.lang.Object first;
    public final java.lang.Object second;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    ColorSelectorLayout.ColorListAdapter adapter = (ColorSelectorLayout.ColorListAdapter) this.first;
                    IdentifiedItem item = (IdentifiedItem) this.second;
                    ColorSelectorLayout.ColorSelectorListener listener = adapter.listener;
                    // The listener gets the item's key rather than its colour, and the item must
                    // be a ConfigItem for this cast to succeed.
                    listener.onColorClicked(((ConfigItem) item).getKey());
                }
            break;
            case 1:
                SingleSelectionCenteredLayout.SingleSelectionItemAdapter.onItemClick((SingleSelectionCenteredLayout.SingleSelectionItemAdapter) this.first, (SingleSelectionItem) this.second);
            break;
            case 2:
                UploadColorSelectionLayout.ColorAdapter.onItemClick((UploadColorSelectionLayout.ColorAdapter) this.first, (Integer) this.second);
            break;
            case 3:
                ((PreviewControlsView) this.first).zoomIn((PreviewView) this.second);
            break;
            case 4:
                ((PreviewControlsView) this.first).onHidePanelsClicked((EditBottomSheet) this.second);
            break;
            case 5:
                {
                    LibraryFragment fragment = (LibraryFragment) this.first;
                    Context context = (Context) this.second;
                    BottomSheetDialog dialog = new BottomSheetDialog(context);
                    // Inflated with the fragment's inflater and no parent, since the dialog
                    // becomes the view's container through setContentView below.
                    TwoLabelBaseBinding importBinding = (TwoLabelBaseBinding) DataBindingUtil.inflate(fragment.getLayoutInflater(), R.layout.bottomsheet_import, null,
                            false, null);
                    // The title row reuses this class with kind 6 and hands over the dialog so
                    // that handler can dismiss it after launching.
                    importBinding.titleText.setOnClickListener(new MultiClickListener(6, fragment, dialog));
                    importBinding.subtitleText.setOnClickListener(new ActionClickListener(4, fragment, dialog));
                    dialog.setContentView(importBinding.getRoot());
                    dialog.show();
                }
            break;
            case 6:
                {
                    LibraryFragment fragment = (LibraryFragment) this.first;
                    BottomSheetDialog dialog = (BottomSheetDialog) this.second;
                    AppContext context = AppContext.getInstance();
                    // The fragment receives the outcome through its activity-result callback under
                    // request code 2001.
                    fragment.startActivityForResult(new Intent(context, PresetsActivity.class), 2001);
                    dialog.dismiss();
                }
            break;
            default:
                // Reached for every kind other than 0 to 6.
                ChangeLauncherFragment.launchOrInstallLauncher((List) this.first, (ChangeLauncherFragment) this.second);
                break;
        }
    }

    /**
     * Stores the kind and both arguments unchanged; nothing is checked until a click arrives.
     */
    public MultiClickListener(int kind, java.lang.Object first, java.lang.Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
