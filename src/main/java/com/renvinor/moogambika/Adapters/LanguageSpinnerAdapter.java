/*
 * Spinner adapter over MasterLanguage objects that shows each language's name in black, both in
 * the closed spinner and in its drop-down. The base ArrayAdapter inflates each row from the
 * resource id given to the constructor. Both view methods cast that row to TextView and replace
 * its text with getName(), so the resource must be a plain TextView.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvinor.moogambika.models.MasterLanguage;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends ArrayAdapter<MasterLanguage> {

    private Context context;
    private ArrayList<MasterLanguage> values;


    public LanguageSpinnerAdapter(Context context, int textViewResourceId, ArrayList<MasterLanguage> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    /**
     * Count and items come from the same list handed to the base class. Item ids are simply the
     * positions.
     */
    public int getCount(){
        return values.size();
    }

    public MasterLanguage getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView when one is given, so the color and text are set again
        // on every call.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(Color.BLACK);

        label.setText(values.get(position).getName());

        return label;
    }

    // Drop-down rows use the same styling as the selected view
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setTextColor(Color.BLACK);
        label.setText(values.get(position).getName());
        return label;
    }

}
