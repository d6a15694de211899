/*
 * Runs the first-launch setup screen, where the user either sets a password and recovery email or
 * uses btnInorge to go on without them. init binds the views, so it must run after setContentView;
 * the text watcher and the Done handler set up afterwards use those bound fields. A watcher on the
 * second password field flags a mismatch as the user types, and Done on the email field forwards
 * to the save button. A valid save marks first open in preferences, stores a LockPattern of type
 * CHARACTER holding the password and email, then opens MainActivity with SHOW_ADS true and
 * finishes; btnInorge does the same without storing a pattern.
 */
package com.teltalix.diary.notes.ui.activity.firstsecense;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.utils.AppUtils;
import com.teltalix.diary.notes.utils.PreferenceUtils;

public class FirstSenceseActivity extends BaseActivity {
    @BindView(R.id.edtPassWord1)
    EditText edtPass1;
    @BindView(R.id.edtPassWord2)
    EditText edtPass2;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenActivity();

        setContentView(R.layout.activity_first_sencese);
        // init must come after setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        init();
        setupEditextTextWatcher();
    }

    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
    }

    private void setupEditextTextWatcher() {
        edtPass2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The mismatch error appears only once the confirmation is at least as long as the
                // first password. For example, with 'abcdef' in the first field, typing 'abc'
                // shows nothing, while 'abcdeg' shows the error.
                if (s.length() >= edtPass1.length()) {
                    if (!s.toString().contentEquals(edtPass1.getText().toString())) {
                        edtPass2.setError(getString(R.string.incorect_pass));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Done on the email keyboard runs the same validation as tapping save, and returning true
        // consumes the action.
        edtEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnSave.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * No ids are listed here; the binding class routes clicks from both btnSave and btnInorge to
     * this method, which switches on the view id.
     */
    @OnClick
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                // Checks run in order and stop at the first failure, focusing the offending field
                // and setting its error: empty, contains a space, shorter than six, empty
                // confirmation, mismatch, then invalid email. For example, 'abc de' fails the
                // space check before the length check is reached.
                if (edtPass1.getText().toString().isEmpty()) {
                    edtPass1.requestFocus();
                    edtPass1.setError(getString(R.string.txt_password_empty));
                } else if (edtPass1.getText().toString().contains(" ")) {
                    edtPass1.requestFocus();
                    edtPass1.setError(getString(R.string.txt_pasword_not_space));
                } else if (edtPass1.getText().toString().length() < 6) {
                    edtPass1.requestFocus();
                    edtPass1.setError(getString(R.string.txt_pasword_min_six_char));
                } else if (edtPass2.getText().toString().isEmpty()) {
                    edtPass2.requestFocus();
                    edtPass2.setError(getString(R.string.txt_password_empty));
                } else if (!(edtPass1.getText().toString().equals(edtPass2.getText().toString()))) {
                    edtPass2.requestFocus();
                    edtPass2.setError(getString(R.string.txt_wrong_password));
                } else if (!AppUtils.isEmailValid(edtEmail.getText().toString())) {
                    edtEmail.requestFocus();
                    edtEmail.setError(getString(R.string.email_invalid));
                } else if (edtPass1.getText().toString().equals(edtPass2.getText().toString()) && AppUtils.isEmailValid(edtEmail.getText().toString())) {
                    showMessage(getString(R.string.set_password_done));
                    // Both fields are equal by now, so the pattern is built from the confirmation
                    // text together with the email.
                    PreferenceUtils.getInstance(this).setFirstOpen();
                    PreferenceUtils.getInstance(this).putLockPatten(new LockPattern("CHARACTER", edtPass2.getText().toString(), edtEmail.getText().toString()));
                    // finish removes setup from the back stack, so Back from MainActivity does not
                    // return here.
                    startActivity(new Intent(this, MainActivity.class).putExtra("SHOW_ADS", true));
                    finish();
                } else {
                    showMessage(getString(R.string.txt_eror));
                }
                break;
            case R.id.btnInorge:
                // Marks first open without storing a LockPattern, so no password or email is saved
                // on this path.
                PreferenceUtils.getInstance(this).setFirstOpen();
                startActivity(new Intent(this, MainActivity.class).putExtra("SHOW_ADS", true));
                finish();
                break;
        }
    }
}
