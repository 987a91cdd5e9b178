/*
 * Shows a screen whose list is filled by NutritionAdapter, which always reports three placeholder
 * rows and binds no data to them.
 */
package com.renvinor.moogambika.dummy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;

public class NutritionActivity extends AppCompatActivity {

    private RecyclerView nutritionlist;
    NutritionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition);
        nutritionlist = findViewById(R.id.consumefooddata);
        mAdapter = new NutritionAdapter();
        // The adapter has a fixed item count and no data source, so this call only asks the list
        // to lay out those rows.
        nutritionlist.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


}
