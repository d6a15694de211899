package com.teltalix.diary.notes.ui.fragment.pattern;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovik.patternlockview.PatternLockView;
import com.melrovik.patternlockview.listener.PatternLockViewListener;
import com.melrovik.patternlockview.utils.PatternLockUtils;
import com.melrovik.patternlockview.utils.ResourceUtils;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseFragment;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;

import java.util.List;

/**
 * Set-password screen for a pattern lock. The recovery email is asked first when none is stored;
 * then the pattern is drawn twice and, when both match, a "PATTERN" lock is saved holding
 * PatternLockUtils.patternToString, the string the lock screen compares.
 */
public class PatternFragment extends BaseFragment {
    private LinearLayout viewStepOne;
    private LinearLayout viewInputPass;
    private EditText edtEmail;
    private TextView tvCheckPass;
    private PatternLockView mPatternLockView;

    /**
     * The first drawing, or null while waiting for it.
     */
    private String firstPattern;
    private String email = "";
    private LockPattern mLockPattern;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_pattern, container, false);
        init(view);
        return view;
    }

    protected void init(View view) {
        viewStepOne = view.findViewById(R.id.step_one);
        viewInputPass = view.findViewById(R.id.viewInputPass);
        edtEmail = view.findViewById(R.id.edtEmail);
        tvCheckPass = view.findViewById(R.id.tvCheckPass);
        mPatternLockView = view.findViewById(R.id.patternLockView);
        Button btnSetPassWord = view.findViewById(R.id.btnSetPassWord);

        mLockPattern = pref.getLockPattern();
        // The email step is shown only when no email is stored yet.
        boolean askEmail = mLockPattern == null || TextUtils.isEmpty(mLockPattern.email);
        viewStepOne.setVisibility(askEmail ? View.VISIBLE : View.GONE);
        viewInputPass.setVisibility(askEmail ? View.GONE : View.VISIBLE);
        btnSetPassWord.setOnClickListener(v -> checkEmail());

        mPatternLockView.setDotCount(3);
        mPatternLockView.setPathWidth(10);
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setWrongStateColor(ResourceUtils.getColor(getContext(), R.color.red));
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                onPatternDrawn(PatternLockUtils.patternToString(mPatternLockView, pattern));
            }

            @Override
            public void onCleared() {
            }
        });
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
     * The first drawing is kept and the view cleared for the second; a second drawing that
     * differs shows the wrong state and is cleared, and the user draws the confirmation again.
     */
    private void onPatternDrawn(String pattern) {
        if (firstPattern == null) {
            firstPattern = pattern;
            tvCheckPass.setText(getString(R.string.txt_redraw_pattern));
            clearAfterDelay();
        } else if (firstPattern.equals(pattern)) {
            tvCheckPass.setText(getString(R.string.succesfull));
            save(pattern);
        } else {
            tvCheckPass.setText(getString(R.string.txt_reenter_password_error));
            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            clearAfterDelay();
        }
    }

    /**
     * Input is blocked for 500 ms so the drawing stays visible before it is cleared.
     */
    private void clearAfterDelay() {
        mPatternLockView.setInputEnabled(false);
        new Handler().postDelayed(() -> {
            mPatternLockView.setInputEnabled(true);
            mPatternLockView.clearPattern();
        }, 500);
    }

    /**
     * Keeps the stored email when there is one, else the email from step one.
     */
    private void save(String pattern) {
        String lockEmail = mLockPattern != null && !TextUtils.isEmpty(mLockPattern.email) ? mLockPattern.email : email;
        showMessage(getString(R.string.set_password_done));
        pref.putLockPatten(new LockPattern("PATTERN", pattern, lockEmail));
        ((SetPasswordActivity) getActivity()).finishTask();
    }
}
