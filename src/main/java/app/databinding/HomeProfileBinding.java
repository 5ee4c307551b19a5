/*
 * The constructor maps an 18-slot view array and schedules a first pass. setViewModel() marks bit
 * 0x4 and asks for a rebind. Each pass re-registers the model's user LiveData in local slot 0, so
 * later value changes come back through onFieldChange(), which marks bit 0x1 and triggers another
 * pass. Dirty bits are swapped out under the object lock, while the views are written outside it,
 * and the last picture url is kept so that Picasso reloads only on a change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.Objects;

import adapters.BindingAdapters;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.editor.homeActivity.HomeHintArea;
import fenrelia.iconpackstudio.editor.homeActivity.feed.profile.ProfileViewModel;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.widgets.RoundedImageView2;

/**
 * Binds the profile layout: reads the user data from ProfileViewModel in executeBindings() and writes the points
 * text, the name and the profile picture into the views.
 */
public final class HomeProfileBinding extends ProfileBinding {

    /**
     * Maps each listed view id to its index in the array mapBindings() returns. Indices 0 to 3 are
     * not listed; they are the four views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 means the user data changed, 0x4 means the view model was replaced, 0x8 is
     * set once by the constructor. executeBindings() acts when any bit of 0xD (0x1 | 0x4 | 0x8) is set; 0x2 is
     * not tested.
     */
    private long mDirtyFlags;

    /**
     * The url last handed to Picasso. executeBindings() compares against it so that an unchanged url does not
     * reload the picture.
     */
    @Nullable
    private String mOldImageViewImageUrl;

    static {

        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.guidelineEnd, 4);
        sparseIntArray.put(R.id.guidelineStart, 5);
        sparseIntArray.put(R.id.topBarGuideline, 6);
        sparseIntArray.put(R.id.windowTitle, 7);
        sparseIntArray.put(R.id.backButton, 8);
        sparseIntArray.put(R.id.settingsButton, 9);
        sparseIntArray.put(R.id.share, 10);
        sparseIntArray.put(R.id.linearLayout2, 11);
        sparseIntArray.put(R.id.editProfile, 12);
        sparseIntArray.put(R.id.divider, 13);
        sparseIntArray.put(R.id.feedRv, 14);
        sparseIntArray.put(R.id.hintAreaContainer, 15);
        sparseIntArray.put(R.id.hintArea, 16);
        sparseIntArray.put(R.id.group, 17);
    }

    public HomeProfileBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull final View root) {
        // 18 is the array length: one more than the highest index, 17, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private HomeProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by index: 8, 12, 14, 16, 9 and 10 are the backButton, editProfile, feedRv,
        // hintArea, settingsButton and share ids from the table. A view of another class at one of
        // them makes the cast throw ClassCastException during construction.
        super(bindingComponent, root, (ImageView) bindings[8], (MotionLayout) bindings[0],
                (TextView) bindings[12], (RecyclerView) bindings[14],
                (HomeHintArea) bindings[16], (TextView) bindings[3], (ImageView) bindings[9],
                (ImageView) bindings[10], (TextView) bindings[2], (RoundedImageView2) bindings[1]);
        this.mDirtyFlags = -1L;
        // views that have no field of their own
        View divider = (View) bindings[13];
        Group group = (Group) bindings[17];
        Guideline guidelineEnd = (Guideline) bindings[4];
        Guideline guidelineStart = (Guideline) bindings[5];
        FrameLayout hintAreaContainer = (FrameLayout) bindings[15];
        LinearLayout linearLayout2 = (LinearLayout) bindings[11];
        Guideline topBarGuideline = (Guideline) bindings[6];
        TextView windowTitle = (TextView) bindings[7];
        this.motionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.followersText.setTag(null);
        this.profileImage.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up again from
        // the view; this keyed tag is separate from the plain tags cleared above.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with only 8 before requestRebind(), so the next executeBindings() run takes every 0xD
        // branch.
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // Schedules a pass rather than running executeBindings() inline.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Taking the bits and zeroing them in one locked step means that bits set while this
            // pass runs stay set for the next one instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once, so a setViewModel() call during the pass cannot switch models halfway.
        final ProfileViewModel profileViewModel = this.viewModel;
        String nullableString = null;
        Long nullablePoints = null;
        String userPointsText = null;
        String userImageUrl = null;
        // Example: after the constructor the flags are 8, and 8 & 0xD = 8, so the block runs;
        // flags of 2 alone give 0, and both this block and the view writes are skipped.
        if ((dirtyFlags & 0xDL) != 0L) {

            LiveData<UserModel> userDataLiveData = null;

            if (profileViewModel != null) {
                userDataLiveData = profileViewModel.getUserData();
            }

            // Puts the current LiveData, or null, in local slot 0; a new object replaces the
            // previous registration and null drops it.
            this.updateLiveDataRegistration(0, userDataLiveData);


            UserModel userData = null;

            if (userDataLiveData != null) {
                userData = (UserModel) userDataLiveData.getValue();
            }

            if (userData != null) {
                nullableString = userData.getName();
                nullablePoints = userData.getPoints();
                userImageUrl = userData.getProfilePicUrl();
            }

            // Example: points 120 give "120 points"; a null user or null points give an empty
            // string rather than "null points".
            if (nullablePoints == null) {
                userPointsText = "";
            } else {
                userPointsText = nullablePoints + " points";
            }
        }

        if ((dirtyFlags & 0xDL) != 0L) {
            BindingAdapters.setText(this.subtitleText, userPointsText);
            BindingAdapters.setText(this.followersText, nullableString);
            AppCompatImageView imageView = this.profileImage;
            String oldImageUrl = mOldImageViewImageUrl;
            if (userImageUrl != null) {
                // reload only when the picture url changed
                if (!Objects.equals(oldImageUrl, userImageUrl)) {
                    // Example: a remembered x and a new x skip this block; a new y clears the old
                    // picture, drops any pending Picasso request for this view, then loads y.
                    imageView.setImageBitmap(null);
                    Picasso.get().cancelRequest(imageView);
                    Picasso.get().load(userImageUrl).into(imageView, null);
                }
            } else {
                imageView.setImageBitmap(null);
            }
        }

        // Stored even when null, so after a null url any non-null url reloads, since
        // Objects.equals(null, url) is false.
        if ((dirtyFlags & 0xDL) != 0L) {
            // previous profile picture url
            mOldImageViewImageUrl = userImageUrl;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is needed: it falls inside 0xD, so the next pass re-reads everything.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the one variable id this layout accepts; the same number goes to
        // notifyPropertyChanged() in setViewModel(). Any other id returns false to mark it as not
        // handled.
        if (12 == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelUserData((LiveData<UserModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserData(LiveData<UserModel> object, int fieldId) {
        // LiveData changes arrive with field id 0. Returning true makes ViewDataBinding request a
        // rebind, which then sees bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable final ProfileViewModel viewModel) {
        // The field is written before bit 0x4 is set, so an executeBindings() run that sees the bit reads the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Alerts property-change callbacks on this binding that variable 12 changed, then
        // schedules the pass that reads the new model.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final  void onEditClick() {
    }
}
