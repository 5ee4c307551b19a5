package fenrelia.iconpackstudio.editor.homeActivity.feed.profile;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.v_2;

import ec.i_2;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.revanced.R;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.z_2;

import dispatch.d0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileEditorViewModel extends g0_2 {

    @NotNull
    private final v_2<ProfileNameState> nameStatus = new v_2();

    @Nullable
    private String currentName;

    @NotNull
    private final v_2<UserModel> userModel = new v_2();

    @Nullable
    private z_2 nameCheckJob;

    private boolean isEditMode;

    public final void onNameChanged(@NotNull String name) {
        UserModel userModelLiveDataValue;
        i_2.f(name, "name");
        // currentName is stored before any check, so updateRemoteUserName sees every typed value,
        // including one rejected below.
        this.currentName = name;
        // When g.A(name) holds, the status becomes NameEmpty with the localized nickname_empty
        // text and no remote check runs.
        if (kotlin.text.g.A(name)) {
            v_2<ProfileNameState> status = this.nameStatus;
            String string = AppContext.getInstance().getString(R.string.nickname_empty);
            i_2.e(string, "AppContext.getInstance().getStri\u2026(R.string.nickname_empty)");
            status.l(new ProfileNameState.NameEmpty(string));
            return;
        }
        userModelLiveDataValue = this.userModel.e();
        // A missing user model counts as name null, so any non-null name then goes on to the
        // remote check.
        if (i_2.a(name, userModelLiveDataValue == null ? null : userModelLiveDataValue.getName())) {
            this.nameStatus.l(ProfileNameState.NameUnchanged.INSTANCE);
            return;
        }
        if (this.isEditMode) {
            UserModel userModelLiveDataValueAgain = this.userModel.e();
            if (i_2.a(name, userModelLiveDataValueAgain == null ? null : userModelLiveDataValueAgain.getName())) {
                this.nameStatus.l(ProfileNameState.NameAvailable.INSTANCE);
                return;
            }
        }
        // The earlier check job is passed to f and then replaced. NameChecking is posted before
        // launch, and the coroutine reports its result through nameStatusOf.
        z_2 job = this.nameCheckJob;
        if (job != null) {
            ((a0_2) job).f(null);
        }
        this.nameStatus.l(ProfileNameState.NameChecking.INSTANCE);
        this.nameCheckJob = kotlinx.coroutines.f_2.i(p_2.b(this), null, null, new ProfileEditorViewModel$checkRemoteNameAvailability$1(name, this, null), 3);
    }

    // Lets the name check coroutine reach the private name status.
    public static final v_2 nameStatusOf(ProfileEditorViewModel viewModel) {
        return viewModel.nameStatus;
    }

    /**
     * Sends currentName only when one was typed and it differs from the model's name, or the model
     * or its name is missing. The launched job is not stored, so it is not tied to this view
     * model.
     */
    public final void updateRemoteUserName() {
        UserModel userModelLiveDataValue;
        String name;
        userModelLiveDataValue = this.userModel.e();
        if (userModelLiveDataValue != null) {
            name = userModelLiveDataValue.getName();
        } else {
            name = null;
        }
        String currentName = this.currentName;
        if (currentName != null && (name == null || !i_2.a(currentName, name))) {
            kotlinx.coroutines.f_2.i(d0_2.a, null, null, new ProfileEditorViewModel$updateRemoteUserNameAsync$1(currentName, null), 3);
        }
    }

    /**
     * Set the model before names are typed; until then onNameChanged compares against a null name.
     */
    public final void setUserModel(@NotNull UserModel userModel, boolean isEditMode) {
        this.userModel.l(userModel);
        this.isEditMode = isEditMode;
    }

    @NotNull
    public final v_2 getNameStatus() {
        return this.nameStatus;
    }

    @NotNull
    public final v_2 getUserModelLiveDataValue() {
        return this.userModel;
    }

    public final boolean isEditing() {
        return this.isEditMode;
    }
}
