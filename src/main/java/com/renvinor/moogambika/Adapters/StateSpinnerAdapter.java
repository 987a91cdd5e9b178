/*
 * Lets a spinner list IndianState entries by name in black text, both in its closed view and in
 * its dropdown. It keeps its own reference to the list and answers count, item and id lookups from
 * it. The row views come from ArrayAdapter and only have their text and color replaced.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvinor.moogambika.models.IndianState;

import java.util.ArrayList;

public class StateSpinnerAdapter extends ArrayAdapter<IndianState> {

    private Context context;
    private ArrayList<IndianState> values;

    @Override
    public int getCount(){
        return values.size();
    }

    public StateSpinnerAdapter(Context context, int textViewResourceId,
                               ArrayList<IndianState> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public IndianState getItem(int position){
        return values.get(position);
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so it changes when entries are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the layout given as textViewResourceId is a TextView; ArrayAdapter has
        // already set the text from the item's toString, and getName then overwrites it.
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(Color.BLACK);
        label.setText(values.get(position).getName());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setTextColor(Color.BLACK);
        label.setText(values.get(position).getName());

        return label;
    }

}
