package app.profile;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel with no fields or methods of its own.
 */
public final class ProfileEditorViewModel extends ViewModel {
}
