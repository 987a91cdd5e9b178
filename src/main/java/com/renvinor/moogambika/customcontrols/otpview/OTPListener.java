package com.renvinor.moogambika.customcontrols.otpview;

/**
 * Callbacks of OtpTextView.
 */
public interface OTPListener {
    /**
     * Any change of the typed code.
     */
    void onInteractionListener();

    /**
     * All digits of the code are typed.
     */
    void onOTPComplete(String otp);
}
