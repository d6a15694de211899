package com.teltalix.diary.notes.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * The fingerprint sensor: whether the device has one, whether a fingerprint is enrolled, and the
 * system's biometric prompt.
 */
public class BiometricUtil {

    private BiometricUtil() {
    }

    private static FingerprintManager fingerprintManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * @return true when the device has a fingerprint sensor
     */
    public static boolean isSupportFinger(Context context) {
        FingerprintManager manager = fingerprintManager(context);
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * @return true when the sensor is there and at least one fingerprint is enrolled
     */
    public static boolean hasKeyFingerPrint(Context context) {
        FingerprintManager manager = fingerprintManager(context);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Shows the biometric prompt. The callback hears true once a fingerprint is accepted, false
     * when the prompt ends in an error or is cancelled; a single unrecognised finger leaves the
     * prompt open and is not reported.
     */
    public static void show(FragmentActivity activity, String title, OnBiometricCompleted onBiometricCompleted) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build();
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        onBiometricCompleted.onCompleted(true);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        onBiometricCompleted.onCompleted(false);
                    }
                });
        prompt.authenticate(promptInfo);
    }

    public interface OnBiometricCompleted {
        void onCompleted(boolean isCompleted);
    }
}
