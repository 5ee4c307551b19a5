/*
 * Connects the feed screen's sort-mode views to a FeedViewModel through data binding. The
 * constructor locates the views using the static id table, creates one ClickDispatcher per sort
 * mode and requests a rebind. executeBindings then attaches those dispatchers, and a click comes
 * back to onClick with the dispatcher's id, which selects the sort method to call on the current
 * view model. dirtyFlags is the shared state, guarded by synchronizing on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickDispatcher;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedViewModel;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.compat.view.TextViewCompat;

public final class HomeFeedBinding extends FeedFragmentBinding implements ClickDispatcher.Callback {
    /**
     * Maps view ids to slots of the 20-entry array from mapBindings; slots 0 to 5 have no entry
     * here.
     */
    private static final SparseIntArray viewIdToIndex;

    private final ClickDispatcher clickListener4;

    private final ClickDispatcher clickListener2;

    private final ClickDispatcher clickListener5;

    private final ClickDispatcher clickListener3;

    private final ClickDispatcher clickListener1;

    private long dirtyFlags;

    public HomeFeedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdToIndex));
    }

    private HomeFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                    (MotionLayout) bindings[0],
                    (RecyclerView) bindings[19],
                    (ImageView) bindings[11],
                    (TextViewCompat) bindings[1],
                    (ImageView) bindings[12],
                    (LinearLayout) bindings[17],
                    (HorizontalScrollView) bindings[16],
                    (TextViewCompat) bindings[2],
                    (ImageView) bindings[13],
                    (TextView) bindings[15],
                    (ImageView) bindings[10],
                    (TextViewCompat) bindings[4],
                    (TextViewCompat) bindings[3],
                    (TextViewCompat) bindings[5]);
        dirtyFlags = -1L;
        this.motionLayout.setTag(null);
        this.titleText.setTag(null);
        this.authorName.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);
        this.hintText.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(R.id.dataBinding, this);
        // Each id must equal a case in onClick's switch: 1 sortByTrending, 2 sortByNewest, 3
        // sortByTopThisWeek, 4 sortByTopThisMonth, 5 sortByTopThisYear.
        clickListener4 = new ClickDispatcher(this, 4);
        clickListener2 = new ClickDispatcher(this, 2);
        clickListener5 = new ClickDispatcher(this, 5);
        clickListener3 = new ClickDispatcher(this, 3);
        clickListener1 = new ClickDispatcher(this, 1);
        synchronized (this) {
            // Overwrites the -1 set above, so only the 0x2 bit, the listener setup, is pending for
            // the first executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted; any other id returns false, so the caller knows this layout has
        // no such variable.
        if (12 == variableId) {
            setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false ;
    }

    @Override
    public final void setViewModel(FeedViewModel viewModel) {
        this.mViewModel = viewModel;
          synchronized(this) {
            // Sets 0x1 only; the listeners already attached read the new instance on their next
            // click.
            dirtyFlags |= 0x1L;
        }
        // property id of the view model
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onClick(int sourceId) {
      // localize variables for thread safety
      FeedViewModel viewModel = this.mViewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;



      // The local copy read above means a setViewModel from another thread cannot null the model
      // between the check and the call. Example: a tap on titleText, whose dispatcher has id 1,
      // calls sortByTrending; with no view model, or with an id outside 1 to 5, nothing happens.
      switch(sourceId) {
        case 4: {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.sortByTopThisMonth();
            }
            break;
        }
        case 2: {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.sortByNewest();
            }
            break;
        }
        case 5: {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.sortByTopThisYear();
            }
            break;
        }
        case 3: {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.sortByTopThisWeek();
            }
            break;
        }
        case 1: {

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.sortByTrending();
            }
            break;
        }
      }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
                // Reading and zeroing under the lock keeps any bit set during binding for the next
                // pass instead of losing it.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        // Listeners are attached only for the 0x2 bit from the constructor or invalidateAll; a
        // view model change alone needs none, since the dispatchers read the model at click time.
        if ((dirtyFlags& 0x2L) != 0) {

            // titleText gets id 1, authorName 2, footerText 4, actionText 3, hintText 5.
            this.titleText.setOnClickListener(clickListener1);
            this.authorName.setOnClickListener(clickListener2);
            this.footerText.setOnClickListener(clickListener4);
            this.actionText.setOnClickListener(clickListener3);
            this.hintText.setOnClickListener(clickListener5);
        }
    }


    static  {
        // Filled once at class initialization, so it is ready before any constructor passes it to
        // mapBindings.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.topBar, 6);
        viewIdToIndex.put(R.id.windowTitle, 7);
        viewIdToIndex.put(R.id.windowIcon, 8);
        viewIdToIndex.put(R.id.openButton, 9);
        viewIdToIndex.put(R.id.settingsButton, 10);
        viewIdToIndex.put(R.id.getProButton, 11);
        viewIdToIndex.put(R.id.loginButton, 12);
        viewIdToIndex.put(R.id.profileButton, 13);
        viewIdToIndex.put(R.id.hintArea, 14);
        viewIdToIndex.put(R.id.searchBoxContainer, 15);
        viewIdToIndex.put(R.id.modeScrollView, 16);
        viewIdToIndex.put(R.id.modeLayout, 17);
        viewIdToIndex.put(R.id.divider, 18);
        viewIdToIndex.put(R.id.feedRv, 19);
    }
}
