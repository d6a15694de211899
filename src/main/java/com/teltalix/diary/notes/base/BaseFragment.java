/*
 * Gives the set-password fragments a shared PreferenceUtils handle and small UI helpers: a
 * snackbar with one OK action, hiding the soft keyboard, e-mail checks through AppUtils and short
 * toasts.
 */
package com.teltalix.diary.notes.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

/**
 * Common base of the set-password fragments.
 */
public class BaseFragment extends Fragment {
    public PreferenceUtils pref;
    public Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate rather than in a constructor because the fragment has a context only
        // once attached, so subclasses can use pref from onCreate on.
        pref = PreferenceUtils.getInstance(requireContext());
    }

    /**
     * Shows text over the anchor with one action button that runs action.
     */
    public void showSnackBar(String text, View anchor, Runnable action) {
        // The field always holds the latest snackbar, so a subclass can dismiss it; each call
        // replaces the previous reference.
        snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_LONG)
                .setAction(android.R.string.ok, view -> action.run());
        snackbar.show();
    }

    public void hideKeyboard() {
        View view = getView();
        // Before the view is created or after it is destroyed there is no window token, and
        // nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isEmailValid(String email) {
        return AppUtils.isEmailValid(email);
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
