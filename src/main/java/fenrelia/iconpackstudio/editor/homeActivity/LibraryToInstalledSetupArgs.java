/*
 * Navigation directions for the library-to-installed-setup action, carrying one SaveInfo argument.
 * The constructor stores the argument in a map under "saveInfo". getArguments copies it into a
 * Bundle as a Parcelable or a Serializable. Equality, hashing and toString all read the value back
 * through getSaveInfo, and hashCode also mixes in the action id.
 */
package fenrelia.iconpackstudio.editor.homeActivity;

import android.os.Bundle;
import android.os.Parcelable;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.revanced.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class LibraryToInstalledSetupArgs implements NavDirections {
  private final HashMap arguments = new HashMap();

  /**
   * The constructor always puts the key, even when saveInfo is null.
   */
  LibraryToInstalledSetupArgs(SaveInfo saveInfo) {
    this.arguments.put("saveInfo", saveInfo);
  }

  @Override
  public final Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("saveInfo")) {
      SaveInfo saveInfo = (SaveInfo) arguments.get("saveInfo");
      // A null value takes the Parcelable branch whatever SaveInfo implements. The test is on the
      // class, not the instance, so every non-null value takes the same branch.
      if (Parcelable.class.isAssignableFrom(SaveInfo.class) || saveInfo == null) {
        __result.putParcelable("saveInfo", Parcelable.class.cast(saveInfo));
      } else if (Serializable.class.isAssignableFrom(SaveInfo.class)) {
        __result.putSerializable("saveInfo", Serializable.class.cast(saveInfo));
      } else {
        // This branch is reached only if SaveInfo implements neither interface. In that case every
        // call with a non-null value throws.
        throw new UnsupportedOperationException(SaveInfo.class.getName()
            + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public final int getActionId() {
    return R.id.action_library_to_installedSetup;
  }

  public final SaveInfo getSaveInfo() {
    return (SaveInfo) arguments.get("saveInfo");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LibraryToInstalledSetupArgs that = (LibraryToInstalledSetupArgs) object;
    // Every instance has the key, so this check always passes and the value comparison below
    // decides.
    if (arguments.containsKey("saveInfo") != that.arguments.containsKey("saveInfo")) {
      return false;
    }
    if (getSaveInfo() != null ? !getSaveInfo().equals(that.getSaveInfo()) : that.getSaveInfo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // With a null saveInfo, result is 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 + actionId.
    // Arithmetic wraps on int overflow.
    result = 31 * result + ((getSaveInfo() != null ? getSaveInfo().hashCode() : 0));
    result = 31 * result + (getActionId());
    return result;
  }

  @Override
  public final String toString() {
    return "ActionLibraryToInstalledSetup(actionId=" + getActionId() + "){"
        + "saveInfo=" + getSaveInfo()
        + "}";
  }
}
