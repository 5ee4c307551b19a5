/*
 * Backs the profile editor: setUserModel stores the profile being edited, onNameChanged classifies
 * each typed name and publishes a ProfileNameState, and updateRemoteUserName hands the typed name
 * to updateRemoteUserNameAsync when it differs from the stored one. A non-blank changed name
 * starts checkRemoteNameAvailability in viewModelScope, which writes its result back through
 * nameStatusOf. setUserModel should run before onNameChanged, because with no model every
 * non-blank name counts as changed and is checked remotely.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileEditorViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData<ProfileNameState> nameStatus = new MutableLiveData<>();

    @Nullable
    private String currentName;

    @NotNull
    private final MutableLiveData<UserModel> userModel = new MutableLiveData<>();

    @Nullable
    private Job nameCheckJob;

    private boolean isEditMode;

    /**
     * Uses setValue, so it must run on the main thread. Example: with a model named "alpha",
     * typing "alpha" gives NameUnchanged, "alpha2" gives NameChecking and then the coroutine's
     * result, and "  " gives NameEmpty.
     */
    public final void onNameChanged(@NotNull String name) {
        UserModel userModelLiveDataValue;
        Intrinsics.checkNotNullParameter(name, "name");
        this.currentName = name;
        // When name is blank, the status becomes NameEmpty with the localized nickname_empty
        // text and no remote check runs.
        if (StringsKt.isBlank(name)) {
            this.nameStatus.setValue(new ProfileNameState.NameEmpty(AppContext.getInstance().getString(R.string.nickname_empty)));
            return;
        }
        userModelLiveDataValue = this.userModel.getValue();
        // A null model yields null here, which never equals the non-null name, so the check falls
        // through to the remote path.
        if (Intrinsics.areEqual(name, userModelLiveDataValue == null ? null : userModelLiveDataValue.getName())) {
            this.nameStatus.setValue(ProfileNameState.NameUnchanged.INSTANCE);
            return;
        }
        if (this.isEditMode) {
            if (Intrinsics.areEqual(name, userModelLiveDataValue == null ? null : userModelLiveDataValue.getName())) {
                this.nameStatus.setValue(ProfileNameState.NameAvailable.INSTANCE);
                return;
            }
        }
        // The earlier check job is cancelled and then replaced. NameChecking is posted before
        // launch, and the coroutine reports its result through nameStatus.
        Job job = this.nameCheckJob;
        if (job != null) {
            job.cancel(null);
        }
        this.nameStatus.setValue(ProfileNameState.NameChecking.INSTANCE);
        this.nameCheckJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> CheckRemoteNameAvailabilityKt.checkRemoteNameAvailability(name, this, continuation));
    }

    // Lets the name check coroutine reach the private name status.
    public static final MutableLiveData nameStatusOf(ProfileEditorViewModel viewModel) {
        return viewModel.nameStatus;
    }

    /**
     * Launches only when a name was typed and it differs from the model's name, or the model or
     * its name is null; the launch goes to GlobalScope, so it is not cancelled when this ViewModel
     * is cleared.
     */
    public final void updateRemoteUserName() {
        UserModel userModelLiveDataValue;
        String name;
        userModelLiveDataValue = this.userModel.getValue();
        if (userModelLiveDataValue != null) {
            name = userModelLiveDataValue.getName();
        } else {
            name = null;
        }
        String currentName = this.currentName;
        if (currentName != null && (name == null || !Intrinsics.areEqual(currentName, name))) {
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> UpdateRemoteUserNameAsyncKt.updateRemoteUserNameAsync(currentName, continuation));
        }
    }

    /**
     * Replaces the model without rechecking currentName, so a status already posted stays until
     * the next onNameChanged.
     */
    public final void setUserModel(@NotNull UserModel userModel, boolean isEditMode) {
        this.userModel.setValue(userModel);
        this.isEditMode = isEditMode;
    }

    @NotNull
    public final MutableLiveData<ProfileNameState> getNameStatus() {
        return this.nameStatus;
    }

    @NotNull
    public final MutableLiveData<UserModel> getUserModelLiveData() {
        return this.userModel;
    }

    public final boolean isEditing() {
        return this.isEditMode;
    }
}
