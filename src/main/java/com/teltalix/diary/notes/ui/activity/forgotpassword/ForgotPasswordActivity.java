/*
 * Lets the user reach password reset by entering the recovery email stored with the saved
 * LockPattern. init binds the views, loads the banner and reads the LockPattern once from
 * preferences; recoveyPass then checks the typed email against it. On a match it opens
 * SetPasswordActivity with TYPE_INTENT_FORGOT_PASS 555 and FORGOTPASS true, then finishes.
 * Otherwise it marks the email field with an error.
 */
package com.teltalix.diary.notes.ui.activity.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.btnRecovey)
    Button btnRecovey;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    private PreferenceUtils pref;
    /**
     * Read once in init and not re-read while this screen stays open.
     */
    private LockPattern mLockPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenActivity();
        setContentView(R.layout.activity_forgot_password);
        init();
    }

    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
        pref = PreferenceUtils.getInstance(this);
        mLockPattern = pref.getLockPattern();
        // Done hides the keyboard and then follows the same path as tapping the recovery button.
        edtEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                btnRecovey.performClick();
                return true;
            }
            return false;
        });
    }

    @OnClick
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnRecovey:
                recoveyPass();
                break;
        }
    }

    private void recoveyPass() {
        String email = edtEmail.getText().toString();

        if (TextUtils.isEmpty(email)) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.txt_empty_email));
        } else  if(!AppUtils.isEmailValid(email)){
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.email_invalid));
        }else  if(AppUtils.isEmailValid(email)&&email.equals(mLockPattern.email)) {
            Intent intent = new Intent(this, SetPasswordActivity.class).putExtra("TYPE_INTENT_FORGOT_PASS", 555).putExtra("FORGOTPASS", true);
            startActivity(intent);
            // finish keeps this screen off the back stack once SetPasswordActivity is open.
            finish();
        }else{
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.email_incorect));
        }
    }
}
