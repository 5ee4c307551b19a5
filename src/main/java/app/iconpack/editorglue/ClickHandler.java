/*
 * One click listener class serves three kinds of target, selected by kind. Kind 0 expects an
 * EditingActivity and opens PreviewActivity; kind 1 expects an EditBottomSheet and shows its
 * panel; any other kind expects a PreviewView and cycles its option. The target must be of the
 * type its kind expects, or the cast in onClick throws ClassCastException.
 */
package app.iconpack.editorglue;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.editor.editingActivity.EditBottomSheet;
import fenrelia.iconpackstudio.editor.editingActivity.EditingActivity;
import fenrelia.iconpackstudio.editor.editingActivity.PreviewView;
import fenrelia.iconpackstudio.editor.previewActivity.PreviewActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and fixes how target is cast.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditingActivity editingActivity = (EditingActivity) this.target;
                Intrinsics.checkNotNullParameter(editingActivity, "this$0");
                // The hint dialog is dismissed before the preview screen is started.
                editingActivity.getBinding().hintDialog.dismiss();
                Intent intent = new Intent().setClass(editingActivity, PreviewActivity.class);
                Intrinsics.checkNotNullExpressionValue(intent, "Intent().setClass(this@E…viewActivity::class.java)");
                editingActivity.startActivity(intent);
                return;
            case 1:
                EditBottomSheet editBottomSheet = (EditBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(editBottomSheet, "$editBottomSheet");
                editBottomSheet.showPanel();
                return;
            // Every kind other than 0 and 1, for example 2 or -1, lands here.
            default:
                PreviewView previewView = (PreviewView) this.target;
                Intrinsics.checkNotNullParameter(previewView, "$preview");
                previewView.cycleOption();
                return;
        }
    }
}
