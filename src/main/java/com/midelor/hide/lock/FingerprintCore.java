package com.midelor.hide.lock;

import android.app.Activity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Listens for a fingerprint while the unlock screen is open and reports the outcome to an
 * IFingerprintResultListener.
 */
@SuppressWarnings("deprecation")
public class FingerprintCore {

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        /** Whether listening could start (hardware present, a finger enrolled, permission held). */
        void onStartAuthenticateResult(boolean isSuccess);

        void onAuthenticateError(int errMsgId, CharSequence errString);

        /** 0 for a finger that did not match, else the platform's help message id. */
        void onAuthenticateFailed(int helpMsgId);
    }

    private final FingerprintManagerCompat mFingerprintManager;
    /**
     * Cleared by onDestroy; every callback checks it first.
     */
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;

    private final FingerprintManagerCompat.AuthenticationCallback mCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            if (mListener != null) mListener.onAuthenticateSuccess();
        }

        @Override
        public void onAuthenticationFailed() {
            // A finger that did not match. Listening goes on.
            if (mListener != null) mListener.onAuthenticateFailed(0);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            if (mListener != null) mListener.onAuthenticateFailed(helpMsgId);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Errors end listening; a new setFingerprintManager call is needed to listen again.
            if (mListener != null) mListener.onAuthenticateError(errMsgId, errString);
        }
    };

    public FingerprintCore(Activity activity) {
        // The application context, so the manager does not hold on to the activity.
        mFingerprintManager = FingerprintManagerCompat.from(activity.getApplicationContext());
    }

    /**
     * Sets the listener and starts listening for a finger.
     */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
        boolean started = false;
        try {
            if (mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints()) {
                // A fresh signal for each start, as a cancelled signal stays cancelled.
                mCancellationSignal = new CancellationSignal();
                // No crypto object: a matching finger unlocks the screen but no key.
                mFingerprintManager.authenticate(null, 0, mCancellationSignal, mCallback, null);
                started = true;
            }
        } catch (SecurityException e) {
            // without the fingerprint permission only the pattern unlocks
        }
        // Called in every case, so the screen can fall back to the pattern when listening did not
        // start.
        listener.onStartAuthenticateResult(started);
    }

    public void onDestroy() {
        if (mCancellationSignal != null) {
            // Stops the sensor. Clearing the listener below keeps late callbacks from reaching the
            // old screen.
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        mListener = null;
    }
}
