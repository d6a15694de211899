package com.teltalix.diary.notes.ui.fragment.lock_charactor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseFragment;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;

/**
 * Set-password screen for a text lock. The recovery email is asked first when none is stored;
 * then the password is typed twice and a "CHARACTER" lock pattern is saved.
 */
public class CharacterFragment extends BaseFragment {
    private LinearLayout viewStepOne;
    private LinearLayout viewInputPass;
    private EditText edtEmail;
    private EditText edtPass1;
    private EditText edtPass2;

    private String email = "";
    private LockPattern mLockPattern;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_character, container, false);
        init(view);
        return view;
    }

    protected void init(View view) {
        viewStepOne = view.findViewById(R.id.step_one);
        viewInputPass = view.findViewById(R.id.viewInputPass);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPass1 = view.findViewById(R.id.edtPassWord1);
        edtPass2 = view.findViewById(R.id.edtPassWord2);
        Button btnSetPassWord = view.findViewById(R.id.btnSetPassWord);
        Button btnSave = view.findViewById(R.id.btnSave);

        mLockPattern = pref.getLockPattern();
        // The email step is shown only when no email is stored yet.
        boolean askEmail = mLockPattern == null || TextUtils.isEmpty(mLockPattern.email);
        viewStepOne.setVisibility(askEmail ? View.VISIBLE : View.GONE);
        viewInputPass.setVisibility(askEmail ? View.GONE : View.VISIBLE);

        btnSetPassWord.setOnClickListener(v -> checkEmail());
        btnSave.setOnClickListener(v -> checkPassword());
    }

    private void checkEmail() {
        email = edtEmail.getText().toString();
        if (email.length() == 0) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.txt_empty_email));
        } else if (!isEmailValid(email)) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.email_invalid));
        } else {
            hideKeyboard();
            viewStepOne.setVisibility(View.GONE);
            viewInputPass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same rules as the first-run screen: not empty, no spaces, at least 6 characters, and
     * the second entry equal to the first. Only the first failing field gets the error.
     */
    private void checkPassword() {
        String pass1 = edtPass1.getText().toString();
        String pass2 = edtPass2.getText().toString();
        if (pass1.isEmpty()) {
            edtPass1.requestFocus();
            edtPass1.setError(getString(R.string.txt_password_empty));
        } else if (pass1.contains(" ")) {
            edtPass1.requestFocus();
            edtPass1.setError(getString(R.string.txt_pasword_not_space));
        } else if (pass1.length() < 6) {
            edtPass1.requestFocus();
            edtPass1.setError(getString(R.string.txt_pasword_min_six_char));
        } else if (pass2.isEmpty()) {
            edtPass2.requestFocus();
            edtPass2.setError(getString(R.string.txt_password_empty));
        } else if (!pass1.equals(pass2)) {
            edtPass2.requestFocus();
            edtPass2.setError(getString(R.string.txt_wrong_password));
        } else {
            hideKeyboard();
            save(pass1);
        }
    }

    /**
     * Keeps the stored email when there is one, else the email from step one.
     */
    private void save(String password) {
        String lockEmail = mLockPattern != null && !TextUtils.isEmpty(mLockPattern.email) ? mLockPattern.email : email;
        showMessage(getString(R.string.set_password_done));
        pref.putLockPatten(new LockPattern("CHARACTER", password, lockEmail));
        ((SetPasswordActivity) getActivity()).finishTask();
    }
}
