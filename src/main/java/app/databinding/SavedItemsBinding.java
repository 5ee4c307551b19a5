/*
 * Holds the views of a saved-items screen as public final fields, including its two lists, its
 * empty-state area and its bottom sheet. Callers reach these fields through a concrete subclass.
 * Nothing here binds data: the 0 passed to ViewDataBinding means no observable fields. The
 * subclass decides how the layout is mapped and rebound.
 */
package app.databinding;

import android.view.View;

public abstract class SavedItemsBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomSheet;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final android.widget.FrameLayout emptyArea;
    public final fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea hintArea;
    public final androidx.recyclerview.widget.RecyclerView useItemsList;
    public final fenrelia.library.compat.view.TextViewCompat noSavesDescr;
    public final fenrelia.library.compat.view.TextViewCompat noSavesTitle;
    public final android.widget.ImageView openButton;
    public final androidx.recyclerview.widget.RecyclerView savedItemsList;
    public final android.widget.FrameLayout separator;
    public final android.widget.ImageView settingsButton;

    /**
     * Each argument is stored in the field of the same name. The order must match what
     * SavedItemsBindingImpl passes: noSavesDescr comes before noSavesTitle, and because both are
     * TextViewCompat, a swap would still compile.
     */
    protected SavedItemsBinding(Object bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.constraintlayout.widget.ConstraintLayout bottomSheet, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, android.widget.FrameLayout emptyArea, fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea hintArea, androidx.recyclerview.widget.RecyclerView useItemsList, fenrelia.library.compat.view.TextViewCompat noSavesDescr, fenrelia.library.compat.view.TextViewCompat noSavesTitle, android.widget.ImageView openButton, androidx.recyclerview.widget.RecyclerView savedItemsList, android.widget.FrameLayout separator, android.widget.ImageView settingsButton) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyArea = emptyArea;
        this.hintArea = hintArea;
        this.useItemsList = useItemsList;
        this.noSavesDescr = noSavesDescr;
        this.noSavesTitle = noSavesTitle;
        this.openButton = openButton;
        this.savedItemsList = savedItemsList;
        this.separator = separator;
        this.settingsButton = settingsButton;
    }

}
