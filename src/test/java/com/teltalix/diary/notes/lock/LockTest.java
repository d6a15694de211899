/*
 * Runs the app's lock flows end to end. These cover first-run setup, unlocking by password, PIN,
 * pattern and fingerprint, forgot password, changing the lock, re-locking on return, and the quick
 * note. Tests set the stored state through PreferenceUtils, start at the splash through launch(),
 * and then follow each started intent with next(). The current field always holds the controller
 * of the screen in front, and every input helper acts on it. The main looper is paused, so
 * idle(ms) moves the clock to let delayed work fire, such as the 3 s splash wait and the 600 ms
 * resets. Fingerprint hardware and prompts come from Robolectric's fingerprint and biometric
 * shadows.
 */
package com.teltalix.diary.notes.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrovik.patternlockview.PatternLockView;
import com.teltalix.diary.notes.R;
import com.teltalix.diary.notes.base.BaseApplication;
import com.teltalix.diary.notes.base.BaseFragment;
import com.teltalix.diary.notes.editor.ShadowEditorPage;
import com.teltalix.diary.notes.model.LockPattern;
import com.teltalix.diary.notes.ui.activity.firstsecense.FirstSenceseActivity;
import com.teltalix.diary.notes.ui.activity.forgotpassword.ForgotPasswordActivity;
import com.teltalix.diary.notes.ui.activity.list_notes.ListNoteActivity;
import com.teltalix.diary.notes.ui.activity.lock.LockedActivity;
import com.teltalix.diary.notes.ui.activity.main.MainActivity;
import com.teltalix.diary.notes.ui.activity.note_editor.NoteEditorActivity;
import com.teltalix.diary.notes.ui.activity.plash.LoadingActivity;
import com.teltalix.diary.notes.ui.activity.plash.PlashActivity;
import com.teltalix.diary.notes.ui.activity.setpassword.SetPasswordActivity;
import com.teltalix.diary.notes.utils.PreferenceUtils;
import com.teltalix.diary.notes.widget.PFCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * First-run password, unlock by each lock type, forgot password, set/change the lock,
 * re-lock and quick note. Each flow starts at the launcher with the stored state set through
 * PreferenceUtils, and follows the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Stored with every lock set by lock(), checked by assertLock, and typed as the matching
     * address in the forgot-password test.
     */
    private static final String EMAIL = "me@mail.com";
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceUtils pref = PreferenceUtils.getInstance(app);
    /**
     * Null until launch() runs; next(), background() and foreground() replace or drive it.
     */
    private ActivityController<? extends Activity> current;

    // ---- driving the app ----

    private static void idle(long ms) {
        // Moves the paused looper's clock forward by ms and runs every task that falls due in that
        // span, so postDelayed work fires only once a test has waited long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the activity the current one started, as the system would: the old one pauses, the
     * new one comes up, the old one stops (and is destroyed when finishing).
     */
    private Activity next(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(current.get()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> old = current;
        // Pausing first, then setting up the new screen, then stopping the old one follows the
        // system's order. Lifecycle checks in the activities run at the points they would on a
        // device.
        old.pause();
        current = Robolectric.buildActivity(expected, intent).setup();
        old.stop();
        if (old.get().isFinishing()) {
            old.destroy();
        }
        // Lets short posted work from the new screen's startup run before the test uses it.
        idle(50);
        return current.get();
    }

    /**
     * Launcher -> LoadingActivity -> (3 s) the screen the stored state leads to.
     */
    private Activity launch(Class<? extends Activity> expected) {
        current = Robolectric.buildActivity(PlashActivity.class).setup();
        next(LoadingActivity.class);
        // 3100 ms passes the loading screen's 3 s wait with a margin, so it has started its target
        // by the time next() looks.
        idle(3100);
        return next(expected);
    }

    private void lock(String type, String password) {
        // Clears the first-run flag as well, so launch() reaches LockedActivity instead of
        // FirstSenceseActivity.
        pref.setFirstOpen();
        pref.putLockPatten(new LockPattern(type, password, EMAIL));
    }

    private Activity a() {
        return current.get();
    }

    private void click(int id) {
        a().findViewById(id).performClick();
        idle(50);
    }

    private void type(int id, String text) {
        ((EditText) a().findViewById(id)).setText(text);
    }

    private String error(int id) {
        // Null when the field shows no error.
        CharSequence error = ((EditText) a().findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private String str(int id) {
        return app.getString(id);
    }

    private boolean shown(int id) {
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // hidden tab's fields read false.
        return a().findViewById(id).isShown();
    }

    /**
     * Presses keypad digits: positions 0-8 are 1-9, 10 is 0.
     */
    private void keys(String digits) {
        for (char c : digits.toCharArray()) {
            // '1' to '9' give c - '1', that is 0 to 8, and '0' maps to 10. For example "120890"
            // presses 0, 1, 10, 7, 8, 10.
            key(c == '0' ? 10 : c - '1');
        }
    }

    /**
     * Presses the key at a keypad position: 9 clears, 11 deletes, the others are digits.
     */
    private void key(int position) {
        RecyclerView pad = a().findViewById(R.id.rvKeyPad);
        View item = pad.findViewHolderForAdapterPosition(position).itemView;
        // The clear and delete keys are clicked on btnKeyPad, while the digit keys are clicked on
        // their tvNumber text.
        item.findViewById(position == 9 || position == 11 ? R.id.btnKeyPad : R.id.tvNumber).performClick();
        idle(10);
    }

    /**
     * Depth-first search that returns the first PatternLockView that is shown, skipping hidden
     * ones, so only the pattern view on screen is used. Returns null if none is shown.
     */
    private static PatternLockView findPattern(View view) {
        if (view instanceof PatternLockView && view.isShown()) {
            return (PatternLockView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PatternLockView found = findPattern(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Drags a finger over the 3x3 dots with the given indexes (row * 3 + column).
     */
    private void draw(int... dots) {
        PatternLockView view = findPattern(a().getWindow().getDecorView());
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The column is dots % 3 and the row is dots / 3, and each point is aimed at the
            // centre of its cell. Dot 5, for example, is column 2 and row 1, giving x = width *
            // 2.5 / 3 and y = height * 1.5 / 3.
            float x = view.getWidth() * (dots[i] % 3 + 0.5f) / 3;
            float y = view.getHeight() * (dots[i] / 3 + 0.5f) / 3;
            // Event times rise by 1 ms per point from the same down time, so the view reads the
            // events as one continuous gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == dots.length - 1) {
                // The ACTION_UP on the last dot ends the gesture so the pattern is checked.
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle(10);
    }

    private void fingerprint(boolean enrolled) {
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        // The sensor is always reported as present; only enrolment changes. Tests that skip this
        // helper run with no sensor.
        manager.setIsHardwareDetected(true);
        manager.setHasEnrolledFingerprints(enrolled);
    }

    private void assertLock(String type, String password) {
        LockPattern stored = pref.getLockPattern();
        assertEquals(type, stored.lockType);
        assertEquals(password, stored.password);
        assertEquals(EMAIL, stored.email);
    }

    private void background() {
        // Leaves the app like the Home button does; foreground() then runs onRestart, onStart and
        // onResume, where a return to the app is handled.
        current.pause().stop();
    }

    private void foreground() {
        current.restart().resume();
        idle(50);
    }

    /**
     * Main screen -> password menu -> LockedActivity 999 -> unlock -> SetPasswordActivity.
     */
    private void openSetPassword() {
        // Reaching SetPasswordActivity takes two unlocks: one at start-up and one more when menu
        // item 2 sends the user back through LockedActivity with 999 under
        // "TYPE_INTENT_TO_LOCK_ACT".
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        next(MainActivity.class);
        RecyclerView menu = a().findViewById(R.id.rvMenu);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(999, next(LockedActivity.class).getIntent().getIntExtra("TYPE_INTENT_TO_LOCK_ACT", 0));
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        next(SetPasswordActivity.class);
    }

    // ---- first run ----

    @Test
    public void firstRunSetsCharacterLockAndOpensMain() {
        // With no lock and the first-run flag untouched, the splash leads to the first-run
        // password screen.
        launch(FirstSenceseActivity.class);
        type(R.id.edtPassWord1, "secret1");
        type(R.id.edtPassWord2, "secret1");
        type(R.id.edtEmail, EMAIL);
        // Saving stores a CHARACTER lock with the password and address typed, and clears the
        // first-run flag.
        click(R.id.btnSave);
        next(MainActivity.class);
        assertLock("CHARACTER", "secret1");
        assertFalse(pref.isFirstOpen());
    }

    @Test
    public void firstRunPutsEachMistakeOnItsField() {
        launch(FirstSenceseActivity.class);
        click(R.id.btnSave);
        assertEquals(str(R.string.txt_password_empty), error(R.id.edtPassWord1));
        type(R.id.edtPassWord1, "sec ret1");
        click(R.id.btnSave);
        assertEquals(str(R.string.txt_pasword_not_space), error(R.id.edtPassWord1));
        type(R.id.edtPassWord1, "sec1");
        click(R.id.btnSave);
        assertEquals(str(R.string.txt_pasword_min_six_char), error(R.id.edtPassWord1));
        type(R.id.edtPassWord1, "secret1");
        click(R.id.btnSave);
        assertEquals(str(R.string.txt_password_empty), error(R.id.edtPassWord2));
        type(R.id.edtPassWord2, "secret2");
        click(R.id.btnSave);
        assertEquals(str(R.string.txt_wrong_password), error(R.id.edtPassWord2));
        type(R.id.edtPassWord2, "secret1");
        type(R.id.edtEmail, "me@");
        click(R.id.btnSave);
        assertEquals(str(R.string.email_invalid), error(R.id.edtEmail));
        // No lock is saved and no screen is opened while any field is wrong.
        assertNull(pref.getLockPattern());
        assertNull(shadowOf(a()).getNextStartedActivity());
    }

    @Test
    public void firstRunSkipOpensMainWithoutLock() {
        launch(FirstSenceseActivity.class);
        // Skipping opens the main screen and clears the first-run flag while leaving no lock
        // stored.
        click(R.id.btnInorge);
        next(MainActivity.class);
        assertNull(pref.getLockPattern());
        assertFalse(pref.isFirstOpen());
    }

    // ---- unlock ----

    @Test
    public void passwordUnlocksAndWrongOneIsTold() {
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        type(R.id.edtPassCharacter, "secret2");
        click(R.id.btnUnLock);
        assertTrue(shown(R.id.tvPassStatus));
        // A wrong password shows the status line and a toast, and the screen stays open.
        assertEquals(str(R.string.txt_wrong_password), ShadowToast.getTextOfLatestToast());
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        // Unlocking from start-up passes SHOW_ADS as true to the main screen.
        assertEquals(true, next(MainActivity.class).getIntent().getBooleanExtra("SHOW_ADS", false));
    }

    @Test
    public void pinUnlocksFromKeypad() {
        lock("NUMBER", "120890");
        launch(LockedActivity.class);
        // "129" and then the delete key leave "12"; "0890" then completes "120890". Reaching six
        // digits unlocks with no button press.
        keys("129");
        key(11);
        keys("0890");
        next(MainActivity.class);
    }

    @Test
    public void wrongPinShakesAndResets() {
        lock("NUMBER", "120890");
        launch(LockedActivity.class);
        keys("111111");
        assertTrue(shown(R.id.tvPassStatus));
        // After 600 ms the wrong code is cleared so a new one can be typed.
        idle(600);
        assertEquals("", ((PFCodeView) a().findViewById(R.id.padCodeView)).getCode());
        keys("120890");
        next(MainActivity.class);
    }

    @Test
    public void patternUnlocksAndWrongOneIsTold() {
        lock("PATTERN", "0124");
        launch(LockedActivity.class);
        // Dots 0, 1, 2, 5 differ from the stored "0124", since a pattern is stored as its dot
        // indexes joined. The status line appears only after the 600 ms delay.
        draw(0, 1, 2, 5);
        assertFalse(shown(R.id.tvPassStatus));
        idle(600);
        assertTrue(shown(R.id.tvPassStatus));
        assertNull(shadowOf(a()).getNextStartedActivity());
        // Dots 0, 1, 2, 4 make "0124" and unlock.
        draw(0, 1, 2, 4);
        next(MainActivity.class);
    }

    @Test
    public void fingerprintPromptUnlocks() {
        fingerprint(true);
        // For a fingerprint lock the password is the PIN used when the fingerprint cannot be used.
        lock("FINGER_PRINT", "4321");
        launch(LockedActivity.class);
        // A successful authentication from the biometric prompt is enough to open the main screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle(50);
        next(MainActivity.class);
    }

    @Test
    public void fingerprintFallsBackToPin() {
        fingerprint(false);
        lock("FINGER_PRINT", "4321");
        launch(LockedActivity.class);
        // With no enrolled fingerprint no prompt is shown, and the PIN field below is the way in.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        type(R.id.edtPinCode, "1111");
        click(R.id.btnUnLockPin);
        assertTrue(shown(R.id.tvPassStatus));
        type(R.id.edtPinCode, "4321");
        click(R.id.btnUnLockPin);
        next(MainActivity.class);
    }

    // ---- forgot password ----

    @Test
    public void forgotPasswordSetsNewLockAndRestarts() {
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        click(R.id.btnForgotPassword);
        next(ForgotPasswordActivity.class);
        type(R.id.edtEmail, EMAIL);
        click(R.id.btnRecovey);
        // A matching address leads to SetPasswordActivity with 555 under
        // "TYPE_INTENT_FORGOT_PASS".
        assertEquals(555, next(SetPasswordActivity.class).getIntent().getIntExtra("TYPE_INTENT_FORGOT_PASS", 0));
        type(R.id.edtPassWord1, "newpass");
        type(R.id.edtPassWord2, "newpass");
        click(R.id.btnSave);
        // The new password replaces the old one under the same lock type and address.
        assertLock("CHARACTER", "newpass");
        // peekNextStartedActivity leaves the intent in place, so next() can still follow it to the
        // splash. FLAG_ACTIVITY_CLEAR_TASK drops the old screens from the task.
        Intent restart = shadowOf(a()).peekNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        next(PlashActivity.class);
    }

    @Test
    public void forgotPasswordRejectsEmptyInvalidAndWrongEmail() {
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        click(R.id.btnForgotPassword);
        next(ForgotPasswordActivity.class);
        // Three checks in order: an empty field, an address with no dot after "@", and a valid
        // address that is not the stored one. None of them leaves the screen.
        click(R.id.btnRecovey);
        assertEquals(str(R.string.txt_empty_email), error(R.id.edtEmail));
        type(R.id.edtEmail, "me@mail");
        click(R.id.btnRecovey);
        assertEquals(str(R.string.email_invalid), error(R.id.edtEmail));
        type(R.id.edtEmail, "other@mail.com");
        click(R.id.btnRecovey);
        assertEquals(str(R.string.email_incorect), error(R.id.edtEmail));
        assertNull(shadowOf(a()).getNextStartedActivity());
    }

    // ---- set or change the lock ----

    @Test
    public void characterTabStoresPasswordKeepingEmail() {
        openSetPassword();
        type(R.id.edtPassWord1, "abc");
        click(R.id.btnSave);
        // The six-character minimum also applies when changing an existing lock.
        assertEquals(str(R.string.txt_pasword_min_six_char), error(R.id.edtPassWord1));
        type(R.id.edtPassWord1, "abcdef");
        type(R.id.edtPassWord2, "abcdef");
        click(R.id.btnSave);
        // assertLock also checks the address, so changing the password keeps the stored address.
        assertLock("CHARACTER", "abcdef");
        assertTrue(a().isFinishing());
    }

    @Test
    public void withoutLockCharacterTabAsksEmailFirst() {
        // First run is marked done but no lock is stored, so menu item 2 passes through
        // LockedActivity straight to SetPasswordActivity with no unlock.
        pref.setFirstOpen();
        launch(MainActivity.class);
        ((RecyclerView) a().findViewById(R.id.rvMenu)).findViewHolderForAdapterPosition(2).itemView.performClick();
        next(LockedActivity.class);
        next(SetPasswordActivity.class);
        // The password fields stay hidden until a valid address has been accepted.
        assertFalse(shown(R.id.edtPassWord1));
        type(R.id.edtEmail, "bad");
        click(R.id.btnSetPassWord);
        assertEquals(str(R.string.email_invalid), error(R.id.edtEmail));
        type(R.id.edtEmail, EMAIL);
        click(R.id.btnSetPassWord);
        type(R.id.edtPassWord1, "abcdef");
        type(R.id.edtPassWord2, "abcdef");
        click(R.id.btnSave);
        assertLock("CHARACTER", "abcdef");
    }

    @Test
    public void patternTabStoresPatternDrawnTwice() {
        openSetPassword();
        click(R.id.btnPattern);
        // A pattern must be drawn twice. A shorter second try shows the re-enter error and leaves
        // the old lock in place, and the matching retry after the reset stores the dot indexes as
        // "0367".
        draw(0, 3, 6, 7);
        idle(600);
        draw(0, 3, 6);
        assertEquals(str(R.string.txt_reenter_password_error), ((TextView) a().findViewById(R.id.tvCheckPass)).getText().toString());
        idle(600);
        assertLock("CHARACTER", "secret1");
        draw(0, 3, 6, 7);
        assertLock("PATTERN", "0367");
    }

    @Test
    public void numberTabStoresPinEnteredTwice() {
        openSetPassword();
        click(R.id.btnNumber);
        // The first six digits are kept; after the 600 ms reset the same six confirm them and
        // store the PIN.
        keys("123456");
        idle(600);
        keys("123456");
        assertLock("NUMBER", "123456");
    }

    @Test
    public void fingerprintTabStoresWhenEnrolled() {
        fingerprint(true);
        openSetPassword();
        click(R.id.btnFingerprint);
        type(R.id.edtPinCode, "2468");
        click(R.id.btnUseFinger);
        ((Switch) a().findViewById(R.id.swFinger)).setChecked(true);
        assertLock("FINGER_PRINT", "2468");
    }

    @Test
    public void fingerprintTabWithoutEnrolledPointsToSettings() {
        fingerprint(false);
        openSetPassword();
        click(R.id.btnFingerprint);
        type(R.id.edtPinCode, "2468");
        click(R.id.btnUseFinger);
        Switch swFinger = a().findViewById(R.id.swFinger);
        swFinger.setChecked(true);
        BaseFragment fragment = (BaseFragment) ((FragmentActivity) a()).getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        // With nothing enrolled a snackbar is shown, and after 600 ms the switch turns back off
        // and the old lock stays.
        assertTrue(fragment.snackbar.isShownOrQueued());
        idle(600);
        assertFalse(swFinger.isChecked());
        assertLock("CHARACTER", "secret1");
        fragment.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The snackbar action opens the system security settings.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(a()).getNextStartedActivity().getAction());
        background();
        foreground();
        // Coming back from those settings must not bring up the lock screen.
        assertNull(shadowOf(a()).getNextStartedActivity());
    }

    @Test
    public void fingerprintTabHiddenWithoutSensor() {
        openSetPassword();
        // No fingerprint() call means no sensor, so the fingerprint tab is hidden.
        assertFalse(shown(R.id.btnFingerprint));
    }

    @Test
    public void dontUsePasswordClearsLock() {
        openSetPassword();
        // Removes the stored lock and restarts from the splash.
        click(R.id.btnDontUsePassword);
        assertNull(pref.getLockPattern());
        next(PlashActivity.class);
    }

    // ---- re-lock and quick note ----

    /** Shares from the open note editor; the page answers with the given HTML. */
    private void share(String html) {
        // ShadowEditorPage stands in for the editor WebView. The page is reported loaded through
        // its WebViewClient before Share, and the page's HTML reply is then delivered by
        // answerHtml.
        WebView editor = a().findViewById(R.id.editor);
        ShadowEditorPage page = Shadow.extract(editor);
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());
        click(R.id.btnShare);
        page.answerHtml(html);
        idle(50);
    }

    @Test
    @Config(shadows = ShadowEditorPage.class)
    public void comingBackShowsLockUnlessAppSentUserAway() {
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        next(MainActivity.class);

        ((BaseApplication) a().getApplication()).setDontShowLock(true);
        background();
        foreground();
        assertNull(shadowOf(a()).getNextStartedActivity());

        // Notes list -> add: a real share skips the next lock, an empty one does not.
        ((RecyclerView) a().findViewById(R.id.rvQuickMenu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        next(ListNoteActivity.class);
        click(R.id.btnAddNew);
        next(NoteEditorActivity.class);
        // Sharing real content opens a chooser, and the next return from it skips the lock.
        share("<p>To share</p>");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a()).getNextStartedActivity().getAction());
        background();
        foreground();
        assertNull(shadowOf(a()).getNextStartedActivity());
        // An empty paragraph opens no chooser, so the next return is locked again.
        share("<p><br></p>");

        background();
        foreground();
        // Re-locking on return passes 444 under "TYPE_INTENT_TO_LOCK_ACT".
        assertEquals(444, next(LockedActivity.class).getIntent().getIntExtra("TYPE_INTENT_TO_LOCK_ACT", 0));
        a().onBackPressed();
        // Back does not close this lock screen; only unlocking does. Unlocking then finishes it
        // without starting anything, which returns to the editor below.
        assertFalse(a().isFinishing());
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        assertTrue(a().isFinishing());
        assertNull(shadowOf(a()).getNextStartedActivity());
    }

    @Test
    public void quickNoteOpensEditorAndIsHiddenWhileWriting() {
        lock("CHARACTER", "secret1");
        launch(LockedActivity.class);
        click(R.id.btnQuickNote);
        // Quick note starts the editor from the lock screen itself, with no unlock.
        assertEquals(NoteEditorActivity.class.getName(), shadowOf(a()).getNextStartedActivity().getComponent().getClassName());

        ((BaseApplication) a().getApplication()).setIsWritingNote(true);
        type(R.id.edtPassCharacter, "secret1");
        click(R.id.btnUnLock);
        next(MainActivity.class);
        background();
        foreground();
        next(LockedActivity.class);
        assertFalse(shown(R.id.btnQuickNote));
    }
}
