/*
 * Validates an icon pack name as the user types. After each edit it trims the text, runs it
 * through the validator, enables or disables the dialog's positive button, and sets or clears the
 * error on the input layout. Only afterTextChanged does any work.
 */
package iconpack.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import fenrelia.iconpackstudio.AppUtils;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;

import app.databinding.NameInputBaseBinding;

import org.jetbrains.annotations.NotNull;

public final class NameInputWatcher implements TextWatcher {
    final AppUtils.IconPackNameValidator validator;
    final NameInputBaseBinding screen;
    final TextInputLayout inputLayout;
    final AppCompatActivity activity;

    /**
     * Package-private; the HomeActivity is stored as an AppCompatActivity and passed to
     * getNameError.
     */
    NameInputWatcher(AppUtils.IconPackNameValidator validator, NameInputBaseBinding screen, TextInputLayout layout, HomeActivity activity) {
        this.validator = validator;
        this.screen = screen;
        this.inputLayout = layout;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(@NotNull Editable s) {
        AppUtils.IconPackNameValidator validator = this.validator;
        TextInputLayout errorLayout;
        String errorText;
        String text = s.toString();
        // trim whitespace and control characters from both ends
        int length = text.length() - 1;
        // Two-phase scan: start first moves past leading chars up to ' ' (space and control
        // characters); once a visible char is found, length moves back past trailing ones and
        // stays the last kept index. For "  Pack\n", start stops at 2 and length goes from 6 to 5,
        // giving "Pack".
        int start = 0;
        boolean trimmed = false;
        while (start <= length) {
            char current = text.charAt(!trimmed ? start : length);
            boolean atEdge;
            atEdge = current <= ' ';
            if (!trimmed) {
                if (!atEdge) {
                    trimmed = true;
                    // continue re-reads the text, now from the end, without moving start.
                    continue;
                }
                start++;
                continue;
            }
            if (!atEdge) {
                break;
            }
            length--;
        }
        // Blank or empty input gives an empty string: "   " ends with start 3 and length 2, so the
        // substring is (3,3); "" has length -1 and skips the loop.
        boolean isValidName = validator.validate(text.subSequence(start, length + 1).toString());
        if (isValidName) {
            screen.positiveButton.setEnabled(true);
            errorLayout = inputLayout;
            errorText = null;
        } else {
            screen.positiveButton.setEnabled(false);
            errorLayout = inputLayout;
            // A valid name sets a null error, which clears the message; an invalid one shows the
            // validator's text.
            errorText = this.validator.getNameError(activity);
        }
        errorLayout.setError(errorText);
    }

    @Override
    public final void beforeTextChanged(@NotNull CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
    }
}
