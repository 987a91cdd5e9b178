/*
 * Shows a payment-success layout as a dialog without a title bar. The layout's floating action
 * button is the way out in this code: tapping it dismisses the dialog.
 */
package com.renvinor.moogambika.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renvinor.moogambika.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DialogPaymentSuccessFragment extends DialogFragment {

    private View root_view ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in root_view, and the button with id fab is looked up in it
        // and wired to dismiss the dialog.
        root_view = inflater.inflate(R.layout.dialog_payment_success, container, false);
        ((FloatingActionButton) root_view.findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return root_view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before the dialog is shown; the window feature cannot be changed once its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // dialog without title bar
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
