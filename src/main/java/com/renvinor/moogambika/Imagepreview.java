/*
 * Full-screen image gallery. The "images" intent extra is split on | into URLs, each URL becomes
 * one Previewfragment page in a ViewPager, and a counter shows the current page over the total.
 * onCreate must fill imagesaray before addTabs runs, because the pages are built from that list.
 */
package com.renvinor.moogambika;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.renvinor.moogambika.Adapters.ViewPagerAdapter;
import com.renvinor.moogambika.fragments.Previewfragment;

import java.util.ArrayList;

public class Imagepreview extends AppCompatActivity  {
    private ViewPager viewPager;
    Toolbar toolbar;
    TextView counttxt;
    ArrayList<String> imagesaray = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepreview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        counttxt = (TextView)findViewById(R.id.count);
        getSupportActionBar().setTitle("Mookambika");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         // A missing or empty extra leaves the list empty, so no pages are built and the counter
         // reads "1 / 0".
         String imagesurl = getIntent().getStringExtra("images");
        if(imagesurl != null && !imagesurl.isEmpty()) {
            // The pipe is escaped because split takes a regex, so "a.jpg|b.jpg" gives two entries.
            // trim only strips whitespace around the whole string, not around each URL.
            String[] imglist  = imagesurl.toString().trim().split("\\|");
            for(int i=0;i<imglist.length;i++){
                imagesaray.add(imglist[i]);
            }
        }
           counttxt.setText("1 /"+" " +imagesaray.size());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
       // Adding On Page Change Listener for viewpager
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 // Positions are zero-based, so selecting index 1 of two images shows "2 / 2".
                 counttxt.setText(""+(position+1) +" /"+" " +imagesaray.size());
            }
        });
        addTabs(viewPager);
    }

    /**
     * Each URL serves both as the page's argument and as its title in ViewPagerAdapter.
     */
    private void addTabs(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < imagesaray.size(); i++) {
            adapter.addFrag(Previewfragment.newInstance(imagesaray.get(i)), imagesaray.get(i));
        }
        viewPager.setAdapter(adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the gallery and reports the item as handled; any other item goes to
        // the default handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }



}
