/*
 * Sets a six-digit numeric lock code, entered twice on an on-screen keypad, and stores it as a
 * "NUMBER" lock pattern. init reads any saved pattern to choose between the email step and the
 * code entry panel. It also builds the keypad, whose key callbacks feed a PFCodeView, and listens
 * for completed codes. A completed first entry is kept and the display cleared. A matching second
 * entry calls save, which stores the code with either the typed email or the one already saved,
 * then finishes the SetPasswordActivity host.
 */
package com.teltalix.diary.notes.ui.fragment.keycode;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.KeypadAdapter;
import com.teltalix.diary.notes.base.BaseFragment;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;
import com.teltalix.diary.notes.widget.PFCodeView;

import java.util.Objects;

public class KeyCodeFragment extends BaseFragment {
    private KeypadAdapter mKeypadAdapter;
    /**
     * Tells which entry the next completed code is: 1 for the first, 2 for the confirmation.
     * resetCode and a successful match set it back to 1.
     */
    private int mCount = 1;
    private String firstCode, secondCode;

    @BindView(R.id.rvKeyPad)
    RecyclerView rvKeyPad;

    @BindView(R.id.edtEmail)
    TextInputEditText edtEmail;

    @BindView(R.id.padCodeView)
    PFCodeView padCodeView;

    @BindView(R.id.tvCheckPass)
    TextView tvCheckPass;

    @BindView(R.id.viewInputPass)
    LinearLayout viewInputPass;

    @BindView(R.id.step_one)
    LinearLayout viewStepOne;

    @BindView(R.id.btnSetPassWord)
    Button btnSetPassWord;

    /**
     * Set by onClick. It stays empty if the email step is skipped; in that case save uses the
     * stored email instead.
     */
    private String email = "";
    private LockPattern mLockPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_keycode, container, false);
        init(view);
        return view;
    }

    @OnClick(R.id.btnSetPassWord)
    void onClick() {
        // requireNonNull throws if the field returns null text, rather than passing a null further
        // on.
        email = Objects.requireNonNull(edtEmail.getText()).toString();
        if (email.length() == 0) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.txt_empty_email));
        } else if (!isEmailValid(edtEmail.getText().toString())) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.email_invalid));
        } else {
            hideKeyboard();
            viewStepOne.setVisibility(View.GONE);
            viewInputPass.setVisibility(View.VISIBLE);
        }
    }

    protected void init(View view) {
        ButterKnife.bind(this, view);
        mLockPattern = pref.getLockPattern();
        if(mLockPattern!=null){
            if(TextUtils.isEmpty(mLockPattern.email)){
                viewStepOne.setVisibility(View.VISIBLE);
                viewInputPass.setVisibility(View.GONE);
            } else {
                viewStepOne.setVisibility(View.GONE);
                viewInputPass.setVisibility(View.VISIBLE);
            }
        }
        // Six digits complete a code and trigger onCodeCompleted.
        padCodeView.setCodeLength(6);
        mKeypadAdapter = new KeypadAdapter(getContext(), key -> {
            // Keys 0 to 8 enter digits 1 to 9 (key 4 enters "5"). Key 9 clears both entries, key
            // 10 enters 0 and key 11 deletes the last digit.
            if (key == 9) {
                resetCode();
            } else if (key == 10) {
                padCodeView.input("0");
            } else if (key == 11) {
                padCodeView.delete();
            } else {
                padCodeView.input(String.valueOf(key + 1));
            }
        });
        padCodeView.setListener(new PFCodeView.OnPFCodeListener() {
            public void onCodeCompleted(String code) {
                if (mCount == 1) {
                    firstCode = code;
                    mCount = 2;
                    // Disabling the keypad for 500 ms keeps the finished code on screen and blocks
                    // extra taps until the display is cleared for the confirmation entry.
                    mKeypadAdapter.enableClick(false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mKeypadAdapter.enableClick(true);
                            padCodeView.resetCode();
                        }
                    }, 500);
                    tvCheckPass.setText(getString(R.string.txt_reenter_password));
                } else if (mCount == 2) {
                    secondCode = code;
                    // Compares against the code kept from the first entry; the value save stores
                    // is padCodeView.getCode(), which equals it at this point.
                    if (secondCode.equals(firstCode)) {
                        tvCheckPass.setText(getString(R.string.succesfull));
                        mCount = 1;
                        save();
                    } else {
                        tvCheckPass.setText(getString(R.string.txt_reenter_password_error));
                        YoYo.with(Techniques.Shake).duration(700).repeat(0).playOn(padCodeView);
                        mKeypadAdapter.enableClick(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mKeypadAdapter.enableClick(true);
                                padCodeView.resetCode();
                            }
                        }, 500);
                    }
                }

            }

            // Partial codes need no handling.
            public void onCodeNotCompleted(String code) {
            }
        });
        rvKeyPad.setHasFixedSize(true);
        rvKeyPad.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvKeyPad.setAdapter(mKeypadAdapter);

        // Pressing Done on the email keyboard runs the same check as tapping the button.
        edtEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                btnSetPassWord.performClick();
                return true;
            }
            return false;
        });
    }

    /**
     * Called from keypad key 9. It discards both entries and returns to the first-entry prompt.
     */
    void resetCode() {
        mCount = 1;
        firstCode = "";
        secondCode = "";
        padCodeView.resetCode();
        tvCheckPass.setText(getString(R.string.txt_input_password));
    }

    /**
     * The branches differ only in the email stored: the saved one when present, otherwise the
     * typed one.
     */
    void save() {
        if(mLockPattern!=null){
            if(TextUtils.isEmpty(mLockPattern.email)){
                showMessage(getString(R.string.set_password_done));
                PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("NUMBER", padCodeView.getCode(), email));
                ((SetPasswordActivity)getActivity()).finishTask();
            } else {
                showMessage(getString(R.string.set_password_done));
                PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("NUMBER", padCodeView.getCode(), mLockPattern.email));
                ((SetPasswordActivity)getActivity()).finishTask();
            }
        } else {
            showMessage(getString(R.string.set_password_done));
            PreferenceUtils.getInstance(getContext()).putLockPatten(new LockPattern("NUMBER", padCodeView.getCode(), email));
            ((SetPasswordActivity)getActivity()).finishTask();
        }
    }
}
