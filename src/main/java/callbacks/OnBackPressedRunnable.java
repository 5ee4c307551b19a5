package callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The back action of an EditTextBackEvent: Back released in the field (which the field keeps from
 * the keyboard) hides the keyboard and then goes back as the screen's Back would. kind names the
 * screen that posts it (2: the community search box).
 */
public final class OnBackPressedRunnable implements Runnable {
    private final int kind;
    private final View view;
    private final Fragment fragment;

    public OnBackPressedRunnable(int kind, View view, Fragment fragment) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
