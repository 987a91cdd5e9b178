package com.renvinor.moogambika.customcontrols.otpview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Entry field for the 4-digit OTP: one digits-only EditText limited to 4 characters. The listener
 * hears of every change, and of the whole code once all 4 digits are typed.
 */
public class OtpTextView extends FrameLayout {
    private static final int OTP_LENGTH = 4;
    private EditText otpinput;
    private OTPListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otpinput = new EditText(context);
        otpinput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpinput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        otpinput.setGravity(Gravity.CENTER);
        otpinput.setTextSize(24);
        otpinput.setLetterSpacing(1f);
        otpinput.setHint("----");
        otpinput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                otpinput.setTextColor(Color.BLACK);
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == OTP_LENGTH) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(otpinput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    /**
     * Puts the given code in the field; null empties it.
     */
    public void setOTP(String otp) {
        otpinput.setText(otp);
    }

    /**
     * Shows the typed digits in red until they are changed.
     */
    public void showError() {
        otpinput.setTextColor(Color.RED);
    }
}
