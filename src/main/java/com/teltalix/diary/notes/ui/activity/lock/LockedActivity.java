/*
 * Gates entry behind the lock saved in preferences. It shows one of four input views by lockType
 * and compares the user's input with the stored password. checkLockPattern picks the mode once,
 * from init, and a missing lock or unknown type unlocks at once. Every successful path ends in
 * checkPassDone, which acts on the TYPE_INTENT_TO_LOCK_ACT extra: 1 opens MainActivity, 444 only
 * closes this screen and blocks Back, and any other value opens SetPasswordActivity. Wrong input
 * shows tvPassStatus, and each mode hides it again when new input starts.
 */
package com.teltalix.diary.notes.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melrovik.patternlockview.PatternLockView;
import com.melrovik.patternlockview.listener.PatternLockViewListener;
import com.melrovik.patternlockview.utils.PatternLockUtils;
import com.melrovik.patternlockview.utils.ResourceUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.adapter.KeypadAdapter;
import com.teltalix.diary.notes.base.BaseActivity;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.forgotpassword.ForgotPasswordActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;
import com.teltalix.diary.notes.utils.AdsUtils;
import com.teltalix.diary.notes.utils.BiometricUtil;
import com.teltalix.diary.notes.utils.PreferenceUtils;
import com.teltalix.diary.notes.widget.PFCodeView;

import java.util.List;
import java.util.Objects;

public class LockedActivity extends BaseActivity {

    @BindView(R.id.viewInputNumber)
    LinearLayout viewInputNumber;
    @BindView(R.id.rvKeyPad)
    RecyclerView rvKeyPad;
    @BindView(R.id.padCodeView)
    PFCodeView padCodeView;
    @BindView(R.id.edtPinCode)
    TextInputEditText edtPinCode;
    @BindView(R.id.tvPassStatus)
    TextView tvPassStatus;
    @BindView(R.id.btnForgotPassword)
    TextView btnForgotPassword;
    @BindView(R.id.btnUnLockPin)
    Button btnUnLockPin;

    @BindView(R.id.rootCharacter)
    ConstraintLayout rootCharacter;
    @BindView(R.id.imgLogoLock)
    ImageView imgLogoLock;
    @BindView(R.id.edtPassCharacter)
    EditText edtPassCharacter;
    @BindView(R.id.btnUnLock)
    TextView btnUnLock;
    @BindView(R.id.patternLockView)
    PatternLockView mPatternLockView;
    @BindView(R.id.btnQuickNote)
    FrameLayout btnQuickNote;
    @BindView(R.id.rootLock)
    ConstraintLayout rootLock;
    @BindView(R.id.fingerPrintView)
    LinearLayout fingerPrintView;
    @BindView(R.id.ad_view_container)
    FrameLayout adsView;

    /**
     * Digits entered on the keypad, refreshed from padCodeView after each key.
     */
    private String passWord = "";
    private LockPattern mLockPattern;
    private KeypadAdapter mKeypadAdapter;
    /**
     * Set from the launch extra in init, and 1 when that extra is absent.
     */
    private int typeIntent = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenActivity();
        setContentView(R.layout.activity_locked);
        init();
        // Quick note is also hidden while the application reports a note being written, besides
        // the typeIntent 999 case in init.
        if (((BaseApplication) getApplication()).isWritingNote()) {
            btnQuickNote.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // With typeIntent 444, Back does nothing, so this screen can't be left with Back.
        if (typeIntent != 444)
            super.onBackPressed();
    }

    protected void init() {
        ButterKnife.bind(this);
        loadBanner(adsView);
        // Must be read before checkLockPattern, because a missing lock calls checkPassDone at
        // once, and that branches on typeIntent.
        typeIntent = getIntent().getIntExtra("TYPE_INTENT_TO_LOCK_ACT", 1);
        if (typeIntent == 999) {
            btnQuickNote.setVisibility(View.GONE);
        }
        checkLockPattern();
    }


    private void initAdapterNumberCode() {
        // Six is both the code view's length and the length at which an entered code is checked.
        padCodeView.setCodeLength(6);
        mKeypadAdapter = new KeypadAdapter(this, position -> {
            tvPassStatus.setVisibility(View.INVISIBLE);
            // In the 3-column grid, positions 0 to 8 enter digits 1 to 9 (position 4 enters "5").
            // Position 9 resets, 10 enters 0 and 11 deletes one digit.
            if (position == 9) {
                resetCode();
            } else if (position == 10) {
                padCodeView.input("0");
            } else if (position == 11) {
                padCodeView.delete();
            } else padCodeView.input(String.valueOf(position + 1));

            passWord = padCodeView.getCode();

            // Codes are compared only at exactly six digits; shorter ones wait for more keys.
            if (passWord.length() == 6) {
                if (passWord.equals(mLockPattern.password)) {
                    checkPassDone();
                } else {
                    tvPassStatus.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake)
                            .duration(500)
                            .repeat(0)
                            .playOn(padCodeView);

                    // Keys are disabled for the 500 ms shake, so no digit reaches the code before
                    // resetCode clears it.
                    mKeypadAdapter.enableClick(false);
                    new Handler().postDelayed(() -> {
                        mKeypadAdapter.enableClick(true);
                        resetCode();
                    }, 500);
                }
            }
        });
        rvKeyPad.setHasFixedSize(true);
        rvKeyPad.setLayoutManager(new GridLayoutManager(this, 3));
        rvKeyPad.setAdapter(mKeypadAdapter);
    }


    private void checkLockPattern() {
        // A null lock lets the user straight through, and the switch's default does the same for
        // any unrecognized lockType.
        mLockPattern = PreferenceUtils.getInstance(this).getLockPattern();
        if (mLockPattern == null) {
            checkPassDone();
        } else {
            switch (mLockPattern.lockType) {
                case "CHARACTER":
                    lockTypeCharacter();
                    break;
                case "NUMBER":
                    lockTypeNumber();
                    break;
                case "PATTERN":
                    lockTypePattern();
                    break;
                case "FINGER_PRINT":
                    lockTypeFingerPrint();
                    break;
                default:
                    checkPassDone();
                    break;
            }
        }
    }

    private void lockTypeFingerPrint() {
        fingerPrintView.setVisibility(View.VISIBLE);
        // Without a fingerprint key the prompt is skipped, and when onCompleted reports false
        // nothing happens; in both cases the PIN field below remains the way to unlock.
        if (BiometricUtil.hasKeyFingerPrint(this)) {
            BiometricUtil.show(LockedActivity.this, getString(R.string.title_finger), new BiometricUtil.OnBiometricCompleted() {
                @Override
                public void onCompleted(boolean isCompleted) {
                    if (isCompleted)
                        checkPassDone();
                }
            });
        }
        // Done on the keyboard runs the same check as tapping btnUnLockPin.
        edtPinCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnUnLockPin.performClick();
                return true;
            }
            return false;
        });
        edtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPassStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void lockTypePattern() {
        mPatternLockView.setVisibility(View.VISIBLE);
        // 3 by 3 dots. The drawn pattern is turned into a string by PatternLockUtils and compared
        // with the stored password, so both must come from the same dot count.
        mPatternLockView.setDotCount(3);
        mPatternLockView.setPathWidth(10);
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setWrongStateColor(ResourceUtils.getColor(LockedActivity.this, R.color.red));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                tvPassStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(mLockPattern.password)) {
                    checkPassDone();
                } else {
                    mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    // Input is blocked for 500 ms while the wrong state shows; then the error text
                    // appears and the pattern is cleared for a new try.
                    mPatternLockView.setInputEnabled(false);
                    new Handler().postDelayed(() -> {
                        tvPassStatus.setVisibility(View.VISIBLE);
                        mPatternLockView.setInputEnabled(true);
                        mPatternLockView.clearPattern();
                    }, 500);
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }

    private void lockTypeNumber() {
        viewInputNumber.setVisibility(View.VISIBLE);
        initAdapterNumberCode();
    }

    private void lockTypeCharacter() {
        rootCharacter.setVisibility(View.VISIBLE);
        // Done on the keyboard runs the same check as tapping btnUnLock.
        edtPassCharacter.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnUnLock.performClick();
                return true;
            }
            return false;
        });
        edtPassCharacter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPassStatus.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Routes the forgot-password, unlock, quick-note and PIN-unlock buttons; quick note opens the
     * note editor without unlocking.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnForgotPassword:
                startActivity(new Intent(LockedActivity.this, ForgotPasswordActivity.class));
                break;
            case R.id.btnUnLock:
                btnUnLockClick();
                break;
            case R.id.btnQuickNote:
                startActivity(new Intent(LockedActivity.this, NoteEditorActivity.class));
                break;
            case R.id.btnUnLockPin:
                btnUnLockPinClick();
                break;
        }
    }

    private void btnUnLockPinClick() {
        // requireNonNull throws if the field's Editable is null. A match hides the status text
        // before checkPassDone; a mismatch shows the wrong-password message and the status text.
        if (Objects.requireNonNull(edtPinCode.getText()).toString().equals(mLockPattern.password)) {
            tvPassStatus.setVisibility(View.GONE);
            checkPassDone();
        } else {
            showMessage(getString(R.string.txt_wrong_password));
            tvPassStatus.setVisibility(View.VISIBLE);
        }
    }

    private void btnUnLockClick() {
        // Same check as btnUnLockPinClick, applied to the character field.
        if (edtPassCharacter.getText().toString().equals(mLockPattern.password)) {
            tvPassStatus.setVisibility(View.GONE);
            checkPassDone();
        } else {
            showMessage(getString(R.string.txt_wrong_password));
            tvPassStatus.setVisibility(View.VISIBLE);
        }
    }

    private void checkPassDone() {
        // The keyboard is hidden first so it doesn't stay open over the next screen.
        hideKeyboard();
        if (typeIntent == 444) {
            // For 444 the interstitial is requested, and finish runs right away without waiting
            // for either callback, returning to the screen that started this one.
            AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFailed() {

                }
            });
            finish();
        } else if (typeIntent == 1) {
            // Normal launch: opens MainActivity with SHOW_ADS true and finishes, so Back from
            // MainActivity doesn't return to the lock.
            startActivity(new Intent(LockedActivity.this, MainActivity.class)
                    .putExtra("SHOW_ADS", true));
            finish();
        } else {
            // Any other typeIntent, including 999, opens SetPasswordActivity.
            startActivity(new Intent(LockedActivity.this, SetPasswordActivity.class));
            finish();
        }
    }


    /**
     * Clears both the cached string and the code view, so the next key starts a new six-digit
     * entry.
     */
    void resetCode() {
        passWord = "";
        padCodeView.resetCode();
    }

}
