/*
 * Stand-in for the CountryPicker library (com.juanpabloprado.countrypicker.CountryPicker), which
 * no registry serves. It has only the members the app calls, doing their plain work: a dialog that
 * lists the countries java.util.Locale knows, by display name, and reports the tapped one to the
 * listener. Dismissing is left to the caller.
 */
package com.juanpabloprado.countrypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

    private static final String DIALOG_TITLE = "dialogTitle";

    private CountryPickerListener listener;

    public static CountryPicker getInstance(String dialogTitle, CountryPickerListener listener) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, dialogTitle);
        picker.setArguments(args);
        picker.listener = listener;
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] codes = Locale.getISOCountries();
        Arrays.sort(codes, Comparator.comparing(code -> new Locale("", code).getDisplayCountry()));
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = new Locale("", codes[i]).getDisplayCountry();
        }

        ListView listView = new ListView(requireContext());
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                listener.onSelectCountry(names[position], codes[position]));

        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(DIALOG_TITLE))
                .setView(listView)
                .create();
    }
}
