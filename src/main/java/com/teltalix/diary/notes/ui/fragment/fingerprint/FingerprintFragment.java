/*
 * Collects a PIN and, when no email is saved yet, an email, then lets the user turn on fingerprint
 * unlock, which saves a "FINGER_PRINT" lock pattern through PreferenceUtils. init binds the views
 * and reads any saved pattern, which decides whether the email field is shown. onClick checks the
 * inputs and swaps step one for the passcode panel. The switch listener then calls save once the
 * device has an enrolled fingerprint. save relies on pinCode and email having been read by
 * onClick, and on the host activity being a SetPasswordActivity, which it casts and tells to
 * finish.
 */
package com.teltalix.diary.notes.ui.fragment.fingerprint;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.base.BaseFragment;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;
import com.teltalix.diary.notes.utils.BiometricUtil;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class FingerprintFragment extends BaseFragment {
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.btnUseFinger)
    Button btnUseFinger;
    @BindView(R.id.swFinger)
    Switch swFinger;

    @BindView(R.id.step_one)
    LinearLayout viewStepOne;

    @BindView(R.id.edtPinCode)
    EditText edtpinCode;

    @BindView(R.id.rootPass)
    ConstraintLayout rootPass;

    @BindView(R.id.layoutEmail)
    TextInputLayout layoutEmail;

    /**
     * Read from preferences in init. Null means no pattern is saved; a saved pattern with a
     * non-empty email skips the email step, and that email is reused on save.
     */
    private LockPattern mLockPattern;

    /**
     * Filled from the PIN field by onClick and written into the saved pattern by save; it stays
     * empty if save runs before any click.
     */
    private String pinCode = "";

    String email = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_fingerprint, container, false);
        init(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // snackbar is inherited from BaseFragment; dismissing it here stops a message that is
        // still showing from outliving the fragment.
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
        }
    }

    protected void init(View view) {
        ButterKnife.bind(this, view);
        mLockPattern = pref.getLockPattern();
        // With no saved pattern, the email layout keeps whatever visibility the layout file gives
        // it.
        if(mLockPattern!=null){
            if(TextUtils.isEmpty(mLockPattern.email)){
                layoutEmail.setVisibility(View.VISIBLE);
            } else {
                layoutEmail.setVisibility(View.GONE);
            }
        }
        // Only a change to checked is acted on; unchecking does nothing.
        swFinger.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                if (BiometricUtil.hasKeyFingerPrint(getContext())) {
                    save();
                } else {
                    // With no fingerprint enrolled, the snackbar action sets setDontShowLock(true)
                    // on the application and then opens the system security settings, where a
                    // fingerprint can be added.
                    showSnackBar(getString(R.string.txt_add_fingerprint), swFinger, () -> {
                        ((BaseApplication) requireActivity().getApplication()).setDontShowLock(true);
                        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    });
                    // Turns the switch back off after 500 ms. That change reaches this same
                    // listener with isChecked false, so it triggers nothing more.
                    new Handler().postDelayed(() -> {
                        swFinger.setChecked(false);
                    }, 500);
                }
            }
        });

        // Pressing Done in the PIN field acts like tapping the button, so the same checks run.
        edtpinCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                btnUseFinger.performClick();
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.btnUseFinger)
    void onClick() {
        pinCode = edtpinCode.getText().toString();
        email = edtEmail.getText().toString();
        // The checks run in order and stop at the first failure: empty PIN, then empty email, then
        // badly formed email. For example, PIN "1234" with email "abc" stops at the invalid-email
        // error.
        if(mLockPattern!=null){
            if (TextUtils.isEmpty(mLockPattern.email)){
                if (pinCode.length() == 0) {
                    edtpinCode.requestFocus();
                    edtpinCode.setError(getString(R.string.empty_pin_code));
                } else if(email.length()==0){
                    edtEmail.requestFocus();
                    edtEmail.setError(getString(R.string.txt_empty_email));
                } else if(!isEmailValid(email)){
                    edtEmail.requestFocus();
                    edtEmail.setError(getString(R.string.email_invalid));
                } else if(isEmailValid(email)){
                    hideKeyboard();
                    viewStepOne.setVisibility(View.GONE);
                    rootPass.setVisibility(View.VISIBLE);
                }
            } else {
                if (pinCode.length() == 0) {
                    edtpinCode.requestFocus();
                    edtpinCode.setError(getString(R.string.empty_pin_code));
                } else {
                    hideKeyboard();
                    viewStepOne.setVisibility(View.GONE);
                    rootPass.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (pinCode.length() == 0) {
                edtpinCode.requestFocus();
                edtpinCode.setError(getString(R.string.empty_pin_code));
            } else if(email.length()==0){
                edtEmail.requestFocus();
                edtEmail.setError(getString(R.string.txt_empty_email));
            } else if(!isEmailValid(email)){
                edtEmail.requestFocus();
                edtEmail.setError(getString(R.string.email_invalid));
            } else if(isEmailValid(email)){
                hideKeyboard();
                viewStepOne.setVisibility(View.GONE);
                rootPass.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each branch shows the same message, stores a new "FINGER_PRINT" pattern and finishes the
     * activity; the branches differ only in which email goes into the pattern.
     */
    private void save() {
        if(mLockPattern!=null){
            if(TextUtils.isEmpty(mLockPattern.email)){
                showMessage(getString(R.string.set_password_done));
                PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("FINGER_PRINT", pinCode, email));
                ((SetPasswordActivity)getActivity()).finishTask();
            } else {
                showMessage(getString(R.string.set_password_done));
                // Keeps the email already stored rather than the field's text, since the field was
                // hidden in this case.
                PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("FINGER_PRINT", pinCode, mLockPattern.email));
                ((SetPasswordActivity)getActivity()).finishTask();
            }
        } else {
            showMessage(getString(R.string.set_password_done));
            PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("FINGER_PRINT", pinCode, email));
            ((SetPasswordActivity)getActivity()).finishTask();
        }
    }
}
