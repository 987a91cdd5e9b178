package com.renvinor.moogambika;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.News.NewsContract;
import com.renvinor.moogambika.News.NewsPresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.models.ads;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Detail screen for one news item. It opens with the item as JSON in "newsinfo", or with only its
 * id in "newsid" or "sourceid", in which case the item is fetched. An ad passed as JSON in
 * "adinfo" shows as a banner below the text.
 */
public class NewsDetailActivity extends BaseActivity implements NewsContract.View {
    Toolbar toolbar;
    ImageView newsimage, adimage;
    TextView newstitle, newsdate, newsdescription;
    NewsPresenter mPresenter;
    private AppDataSource mAppDataSource;
    ads newsad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Mookambika");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        newsimage = (ImageView) findViewById(R.id.newsimage);
        adimage = (ImageView) findViewById(R.id.adimage);
        newstitle = (TextView) findViewById(R.id.newstitle);
        newsdate = (TextView) findViewById(R.id.newsdate);
        newsdescription = (TextView) findViewById(R.id.newsdescription);

        mAppDataSource = new AppPreferenceDataSource(this);
        mPresenter = new NewsPresenter(this, mAppDataSource);

        Gson gson = new Gson();
        // Callers send "" when they have no ad.
        String adinfo = getIntent().getStringExtra("adinfo");
        if (adinfo != null && !adinfo.isEmpty()) {
            newsad = gson.fromJson(adinfo, ads.class);
        }
        String newsinfo = getIntent().getStringExtra("newsinfo");
        if (newsinfo != null && !newsinfo.isEmpty()) {
            showdetail(gson.fromJson(newsinfo, News.class), newsad);
        } else {
            // The id comes as a String or as a number depending on the caller, and under
            // "sourceid" from the updates list, so it is read as an Object and turned to text.
            Bundle extras = getIntent().getExtras();
            Object newsid = extras.get("newsid");
            if (newsid == null) {
                newsid = extras.get("sourceid");
            }
            mPresenter.fetchnewsdetail("" + newsid, "1");
        }
    }

    @Override
    public void showdetail(final News news, final ads newsad) {
        newstitle.setText(news.getTitle());
        newsdate.setText(news.getdatelabel());
        // The description is HTML markup, as in the news list.
        newsdescription.setText(Html.fromHtml(news.getdescriptionlabel()));

        // Images are one "|"-separated string; the first one heads the page and a tap opens them
        // all in the gallery.
        String[] imageurlsget = news.getImageurl().split("\\|");
        Glide.with(this)
                .load(imageurlsget.length > 0 ? imageurlsget[0] : news.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .into(newsimage);
        newsimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsDetailActivity.this, Imagepreview.class);
                intent.putExtra("images", news.getImageurl());
                startActivity(intent);
            }
        });

        if (newsad != null) {
            adimage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(newsad.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(adimage);
            adimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String adurl = newsad.getAdsUrl();
                    if (adurl != null && !adurl.isEmpty()) {
                        // Add http:// if it's missing
                        if (!adurl.startsWith("http://") && !adurl.startsWith("https://")) {
                            adurl = "http://" + adurl;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adurl));
                        startActivity(intent);
                    }
                }
            });
        } else {
            adimage.setVisibility(View.GONE);
        }
    }

    @Override
    public void shownewsdetail(News news) {
        showdetail(news, newsad);
    }

    @Override
    public void Newslist(ArrayList<News> newsinfo, ArrayList<ads> adsinfo, NewsResponse newsResponse) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
