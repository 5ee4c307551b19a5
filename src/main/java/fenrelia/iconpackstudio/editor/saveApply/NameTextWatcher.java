/*
 * Keeps the positive button and the name field's error in step with the text. After each edit the
 * text is trimmed and checked by the injected IconPackNameValidator. A valid name enables the
 * button and clears the error; an invalid one disables the button and shows the validator's
 * message. Only afterTextChanged does any work; the other two callbacks are empty.
 */
package fenrelia.iconpackstudio.editor.saveApply;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.databinding.NameInputBaseBinding;

import fenrelia.iconpackstudio.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Live name-validation TextWatcher for the export dialog EditText.
 */
public final class NameTextWatcher implements TextWatcher {

    final NameInputBaseBinding           binding;
    final AppUtils.IconPackNameValidator nameValidator;
    final Context                        context;

    NameTextWatcher(
            AppUtils.IconPackNameValidator nameValidator,
            NameInputBaseBinding           binding,
            Context                        context
    ) {
        this.nameValidator = nameValidator;
        this.binding       = binding;
        this.context       = context;
    }

    @Override
    public void beforeTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(@NotNull CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(@NotNull Editable editable) {
        // Trim whitespace before validating
        String input = editable.toString();
        int startIndex = 0;
        // endIndex starts at length - 1, so empty input skips the loop and yields subSequence(0,
        // 0). All-blank input such as three spaces ends with startIndex 3 and endIndex 2, giving
        // subSequence(3, 3). Both produce an empty string instead of an exception.
        int endIndex = input.length() - 1;
        boolean startFound = false;

        while (startIndex <= endIndex) {
            // Any char with code 32 or lower counts as whitespace, so control characters are
            // stripped too. The loop first walks startIndex forward, then walks endIndex back. For
            // example, "  ab " stops at startIndex 2 and endIndex 3, giving "ab".
            boolean isWhitespace = Intrinsics.compare(input.charAt(!startFound ? startIndex : endIndex),
                    32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                --endIndex;
            }
        }
        input = input.subSequence(startIndex, endIndex + 1).toString();
        if (nameValidator.validate(input)) {
            binding.positiveButton.setEnabled(true);
            binding.nameTil.setError(null);

        } else {
            binding.positiveButton.setEnabled(false);
            binding.nameTil.setError(nameValidator.getNameError(context));
        }
    }
}
