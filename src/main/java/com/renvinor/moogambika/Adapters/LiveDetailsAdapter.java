/*
 * Builds a product detail screen as a RecyclerView of fixed sections: a price chart at position 0,
 * a recent-price list at 1, an optional advertisement at 2 and a news list last. The caller passes
 * in a price history list that it shares with the adapter, and an onDatechange listener. The
 * chart's duration buttons and the price row's calendar icon report choices through that listener.
 * The caller can answer with updatepricearray, which appends to the shared list and rebinds every
 * row. On each chart bind the history is rebuilt into mReversearray, which the chart's touch
 * listener reads later to open a price dialog.
 */
package com.renvinor.moogambika.Adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.customview.MyMarkerView;
import com.renvinor.moogambika.models.Industry;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.ads;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class LiveDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ads mAds;
    private ArrayList<News> mNewsarray;
    /**
     * Rebuilt on every chart bind and read later by the chart's touch listener, so a tap uses the
     * list from the most recent bind.
     */
    private List<LivePriceHistory> mReversearray;
    private ArrayList<LivePriceHistory> mPricearray;
    private LiveProduct mProduct;
    private LiveDetailResponse mExplore;
    /**
     * Holds the last date picked in the dialog. It starts at the adapter's creation time and sets
     * the picker's starting date on each open.
     */
    Calendar dateSelected = Calendar.getInstance();
    /**
     * Receives picked dates and duration choices. It is called without a null check, so it must be
     * non-null before the calendar icon or a duration button is used.
     */
    onDatechange dateEventListener;
    private DatePickerDialog datePickerDialog;

    /**
     * The price list is kept by reference and changed in place by updatepricearray, so the
     * caller's list changes too.
     */
    public LiveDetailsAdapter(LiveDetailResponse exploreResult, Context mContext, ArrayList<LivePriceHistory> priceresults, ArrayList<News> newsresults, LiveProduct mProduct, onDatechange dateEventListener, ads mAds) {
        this.mExplore = exploreResult;
        this.mAds=mAds;
        this.mContext = mContext;
        this.mPricearray = priceresults;
        this.mNewsarray = newsresults;
        this.dateEventListener = dateEventListener;
        this.mProduct = mProduct;
    }

    /**
     * View type codes. getItemViewType maps positions to them, and onCreateViewHolder maps them
     * back to layouts and holders.
     */
    private static final int CHART_VIEW = 100;
    private static final int PRICE_VIEW = 200;
    private static final int AD_VIEW = 300;
    private static final int NEWS_VIEW = 400;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case CHART_VIEW:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.livechart, parent, false);
                return new ChartViewHolder(v1);
            case PRICE_VIEW:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list, parent, false);
                return new PriceViewHolder(v2);

            case AD_VIEW:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_detail_row, parent, false);
                return new AdsViewHolder(v3);
            case NEWS_VIEW:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list, parent, false);
                return new newsViewHolder(v4);
            default:
                View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, parent, false);
                return new newsViewHolder(v5);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();


        switch (holder.getItemViewType()) {
            case CHART_VIEW:
                ChartViewHolder chartviewholder = (ChartViewHolder) holder;
                List<AxisValue> mAxisXValues = new ArrayList<>();
                List<PointValue> mPointValues = new ArrayList<>();
                Integer count = 0;
                // A new list on each bind, so repeated binds do not pile up entries.
                mReversearray = new ArrayList<>();
                ArrayList<Entry> yValues = new ArrayList<>();

                LivePriceHistory mExplorelive = new LivePriceHistory();
                // When the product has live prices, a copy of the first one's start, end,
                // difference and date goes in front of the history, so the live value is plotted
                // too.
                if (mProduct.getLivePrices() != null && mProduct.getLivePrices().size() > 0) {
                    mExplorelive.setPriceEnd(mProduct.getLivePrices().get(0).getPriceEnd());
                    mExplorelive.setPriceStart(mProduct.getLivePrices().get(0).getPriceStart());
                    mExplorelive.setPriceDifference(mProduct.getLivePrices().get(0).getPriceDifference());
                    mExplorelive.setPriceDate(mProduct.getLivePrices().get(0).getPriceDate());
                    mReversearray.add(mExplorelive);
                }
                mReversearray.addAll(mPricearray);
                // Reversing moves that live entry to the end. Example: history [a, b, c] with live
                // price L gives [L, a, b, c], which reverses to [c, b, a, L] and is plotted at x =
                // 1, 2, 3, 4.
                Collections.reverse(mReversearray);
                for (LivePriceHistory mPrice : mReversearray) {
                    Log.e("pricearray", "" + mPrice.getprice());
                    count = count + 1;
                    // x starts at 1 and counts up, and both chart libraries get the same x and y
                    // for each entry. Float.parseFloat throws NumberFormatException on a price
                    // that is not a number and NullPointerException on null.
                    mPointValues.add(new PointValue(count, Float.parseFloat(mPrice.getprice())));
                    yValues.add(new Entry(count, Float.parseFloat(mPrice.getprice())));
                }

                // Only two x-axis labels are added: the last entry's label at x = size - 1 and the
                // first entry's label at x = 1. With an empty list there are none.
                if (mReversearray.size() > 0) {
                    AxisValue xaxis = new AxisValue(mReversearray.size() - 1);
                    xaxis.setLabel(mReversearray.get(mReversearray.size() - 1).getchartxaxis());
                    mAxisXValues.add(xaxis);
                }
                if (mReversearray.size() > 0) {
                    AxisValue xaxisStart = new AxisValue(1);
                    xaxisStart.setLabel(mReversearray.get(0).getchartxaxis());
                    mAxisXValues.add(xaxisStart);
                }
                // Points on the hellocharts line are drawn only when the two-week button is
                // checked. The style is read at bind time, so a rebind after a duration switch
                // picks up the new selection.
                Line line = new Line(mPointValues).setColor(Color.parseColor("#00796b")).setCubic(true).
                        setHasLabelsOnlyForSelected(true).setHasPoints(chartviewholder.priceduration.getCheckedRadioButtonId() == R.id.twoweeks);
                List<Line> lines = new ArrayList<>();
                lines.add(line);
                LineChartData data = new LineChartData();
                Axis axisX = new Axis(mAxisXValues);
                axisX.setTextColor(mContext.getColor(R.color.grey_60));
                Axis axisY = new Axis().setHasLines(true);

                axisX.setName("Date");
                axisY.setName("Price");

                axisY.setTextColor(mContext.getColor(R.color.grey_60));
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

                data.setLines(lines);


                // The MPAndroidChart chart is set up with no description, legend or grid lines, no
                // pinch or double-tap zoom, and the right axis disabled.
                chartviewholder.chart.getDescription().setEnabled(false);

                chartviewholder.chart.setDrawGridBackground(false);
                chartviewholder.chart.getAxisLeft().setDrawAxisLine(true);
                chartviewholder.chart.getXAxis().setDrawAxisLine(true);
                chartviewholder.chart.getAxisRight().setEnabled(false);
                chartviewholder.chart.getAxisRight().setDrawGridLines(false);
                chartviewholder.chart.getAxisLeft().setDrawGridLines(false);
                chartviewholder.chart.getXAxis().setDrawGridLines(false);
                chartviewholder.chart.getLegend().setEnabled(false);
                chartviewholder.chart.getDescription().setEnabled(false);
                chartviewholder.chart.setPinchZoom(false);
                chartviewholder.chart.setDoubleTapToZoomEnabled(false);
                final XAxis xAxis = chartviewholder.chart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                xAxis.setDrawLabels(false);

                YAxis leftAxis = chartviewholder.chart.getAxisLeft();
                leftAxis.setLabelCount(5, false);
                leftAxis.setAxisMinimum(0f);
                leftAxis.setStartAtZero(false);
                YAxis rightAxis = chartviewholder.chart.getAxisRight();
                rightAxis.setLabelCount(5, false);
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMinimum(0f);


                // The dataset label is never shown, because the legend is disabled.
                LineDataSet dataSet = new LineDataSet(yValues, "Sample Data");

                dataSet.setDrawCircles(false);
                dataSet.setDrawValues(false);
                dataSet.setLineWidth(3f);

                // Circles are drawn only for the two short spans, two weeks and one month. Longer
                // spans draw a bare line.
                if (chartviewholder.priceduration.getCheckedRadioButtonId() == R.id.twoweeks || chartviewholder.priceduration.getCheckedRadioButtonId() == R.id.onemonth)
                {
                    dataSet.setDrawCircles(true);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setCircleRadius(5f);
                    dataSet.setCircleColor(Color.parseColor("#00796b"));
                }
                dataSet.setHighLightColor(Color.parseColor("#00796b"));

                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


                dataSet.setColor(Color.parseColor("#00796b"));

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                dataSets.add(dataSet);
                LineData finalData = new LineData(dataSets);

                chartviewholder.chart.setData(finalData);

                // The marker receives the plotted entries and their y values in plotting order,
                // plus an empty list.
                MyMarkerView mv = new MyMarkerView(context.getApplicationContext(),
                        R.layout.custom_marker_view, mReversearray, yValues, new ArrayList<>());
                mv.setChartView(chartviewholder.chart); // For bounds control
                chartviewholder.chart.setMarker(mv); // Set the marker to the chart
                chartviewholder.mChart.setInteractive(true);
                chartviewholder.mChart.setZoomEnabled(false);
                chartviewholder.mChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                    @Override
                    public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {
                        // pointIndex is the point's index within the line. It matches mReversearray
                        // because the points were added in list order.
                        showCustomDialog(mReversearray.get(pointIndex));
                    }

                    @Override
                    public void onValueDeselected() {

                    }
                });

                chartviewholder.mChart.setViewportCalculationEnabled(true);

                chartviewholder.mChart.setLineChartData(data);
                // The hellocharts view is set to GONE after its data is loaded, so its touch
                // listener and the price dialog it opens act only if something makes the view
                // visible again.
                chartviewholder.mChart.setVisibility(View.GONE);

                // Set on every bind, replacing the previous listener. Each checked id sends a code
                // to switchduration: one month 1, two weeks 20, three months 3, six months 6, a
                // year 12, max 120. Other ids send nothing. Zoom is reset first so that new data
                // is not shown at the old zoom.
                chartviewholder.priceduration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        chartviewholder.chart.resetZoom();
                        chartviewholder.chart.fitScreen();
                        if (id == R.id.onemonth) {
                            dateEventListener.switchduration(1);
                        }
                        if (id == R.id.twoweeks) {
                            dateEventListener.switchduration(20);
                        }
                        if (id == R.id.threemonth) {
                            dateEventListener.switchduration(3);

                        }
                        if (id == R.id.sixmonth) {
                            dateEventListener.switchduration(6);
                        }

                        if (id == R.id.year) {
                            dateEventListener.switchduration(12);
                        }
                        if (id == R.id.max) {
                            dateEventListener.switchduration(120);
                        }

                    }
                });

                break;
            case PRICE_VIEW:
                LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                PriceViewHolder pricviewholder = (PriceViewHolder) holder;
                pricviewholder.horizontalListTitle.setText("Last 10 Days Price");
                ArrayList<Industry> mIndustry1 = new ArrayList<Industry>();
                mIndustry1.add(new Industry());
                mIndustry1.add(new Industry());
                mIndustry1.add(new Industry());
                mIndustry1.add(new Industry());

                LivePriceHistory mExplorelive1 = new LivePriceHistory();
                // A copy of the first live price is put in front of a copy of the price list, which
                // goes to RecentPriceAdapter; the shared list is left as it is.
                ArrayList<LivePriceHistory> mRecentprices = new ArrayList<>(mPricearray);
                if (mProduct.getLivePrices() != null && mProduct.getLivePrices().size() > 0) {
                    mExplorelive1.setPriceEnd(mProduct.getLivePrices().get(0).getPriceEnd());
                    mExplorelive1.setPriceStart(mProduct.getLivePrices().get(0).getPriceStart());
                    mExplorelive1.setPriceDifference(mProduct.getLivePrices().get(0).getPriceDifference());
                    mExplorelive1.setPriceDate(mProduct.getLivePrices().get(0).getPriceDate());

                    mRecentprices.add(0, mExplorelive1);
                }

                // Each bind gives the inner list a new RecentPriceAdapter over a fresh copy, so a
                // rebind after updatepricearray shows the appended entries.
                RecentPriceAdapter mAdapt=new RecentPriceAdapter(mContext, mRecentprices, mProduct);
                pricviewholder.horizontalList.setAdapter(mAdapt);
                // The calendar icon opens the date picker. The picked date goes to the listener's
                // onchage, not to this row.
                pricviewholder.calendarview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDateTimeField();

                    }
                });

                break;
            case AD_VIEW:
                LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                AdsViewHolder adsviewholder = (AdsViewHolder) holder;
                if(mAds!=null) {
                    // Glide loads the ad image URL into the row, shows the launcher icon until the
                    // image arrives, and crops the image to fill the view.
                    Glide.with(mContext).load(mAds.getImageurl())
                            .placeholder(R.mipmap.ic_launcher)
                            .centerCrop()
                            .into(adsviewholder.advertisement_image);
                    adsviewholder.advertisement_image.setVisibility(View.VISIBLE);
                }else {
                    adsviewholder.advertisement_image.setVisibility(View.GONE);

                }

                break;

            case NEWS_VIEW:
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };
                newsViewHolder newsviewholder = (newsViewHolder) holder;
                newsviewholder.horizontalListTitle.setText("Latest News");
                // The news row inflates the same vertical_list layout as the price row, so the
                // calendar icon, which only the price row uses, is hidden here.
                newsviewholder.calendarview.setVisibility(View.GONE);
                ArrayList<Industry> mIndustry = new ArrayList<Industry>();
                mIndustry.add(new Industry());
                mIndustry.add(new Industry());
                mIndustry.add(new Industry());
                // NewsAdapter gets the shared news list by reference and an empty second list.
                NewsAdapter mAdapter = new NewsAdapter(this.mContext, mNewsarray, new ArrayList<>());
                newsviewholder.horizontalList.setAdapter(mAdapter);

                break;

            default:


        }

    }

    /**
     * Converts dp to whole pixels using the display density. For example, 16 dp at density 2.0 is
     * 32 px, and 1 dp at density 1.5 rounds 1.5 up to 2.
     */
    private int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public int getItemCount() {

        // Four rows when an ad image URL is present (chart, prices, ad, news), otherwise three.
        // This must agree with getItemViewType, which uses the same test to decide whether
        // position 2 is the ad or the news row.
        if(mAds!=null&&mAds.getImageurl()!=null&&!mAds.getImageurl().isEmpty()&&mAds.getImageurl().length()>0) {
            return 4;
        }
        return 3;

    }

    /**
     * Appends to the list the caller passed in rather than replacing it, then rebinds all rows so
     * the chart and price list rebuild from it. Calling twice with the same data plots it twice.
     * An empty list leaves the data unchanged but still triggers a rebind.
     */
    public void updatepricearray(ArrayList<LivePriceHistory> mPriceHistory) {

        mPricearray.addAll(mPriceHistory);
        Log.e("pricesizein", "" + mPriceHistory.size());
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Positions map as: 0 chart, 1 prices, 2 the ad when its URL is non-empty and news
        // otherwise, and 3 news.
        if (position == 0) {
            return CHART_VIEW;
        }
        else if (position == 1) {
            return PRICE_VIEW;
        } else if (position == 2) {
            if(mAds!=null&&mAds.getImageurl()!=null&&!mAds.getImageurl().isEmpty()) {

                return AD_VIEW;
            }
        }
        return NEWS_VIEW;
    }

    /**
     * Callbacks to the host. onchage receives the picked date in epoch milliseconds, and
     * switchduration receives the code for the button checked in the chart's duration group.
     */
    public interface onDatechange {
        void onchage(long date);

        void switchduration(int duration);

    }

    /**
     * Used for the news row and for the default branch of onCreateViewHolder. It looks up the same
     * ids as PriceViewHolder.
     */
    class newsViewHolder extends RecyclerView.ViewHolder {
        ImageView calendarview;
        CardView card_view;
        RecyclerView horizontalList;
        TextView horizontalListTitle;
        SegmentedControl gainerlayout;
        Button viewallbtn;
        ProgressBar pBar;

        public newsViewHolder(View view) {
            super(view);
            card_view = (CardView) view.findViewById(R.id.card_view);
            calendarview = (ImageView) view.findViewById(R.id.calendarview);
            horizontalList = (RecyclerView) view.findViewById(R.id.horizontalList);
            horizontalListTitle = (TextView) view.findViewById(R.id.horizontalListTitle);

        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView advertisement_image;
        public AdsViewHolder(View view) {
            super(view);
            advertisement_image=(ImageView)view.findViewById(R.id.advertisement_image);

        }
    }

    /**
     * Holds both chart views from livechart plus the duration group, whose checked id the chart
     * bind reads to style the lines.
     */
    class ChartViewHolder extends RecyclerView.ViewHolder {
        LineChartView mChart;
        SegmentedGroup priceduration;
        LineChart chart;

        public ChartViewHolder(View view) {
            super(view);
            mChart = (LineChartView) view.findViewById(R.id.chart_is);
            chart = (LineChart) view.findViewById(R.id.chart_is_bk);
            priceduration = (SegmentedGroup) view.findViewById(R.id.priceduration);

        }
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        ImageView calendarview;
        CardView card_view;
        RecyclerView horizontalList;
        TextView horizontalListTitle;
        SegmentedControl gainerlayout;
        Button viewallbtn;
        ProgressBar pBar;


        public PriceViewHolder(View view) {
            super(view);
            card_view = (CardView) view.findViewById(R.id.card_view);
            calendarview = (ImageView) view.findViewById(R.id.calendarview);
            horizontalList = (RecyclerView) view.findViewById(R.id.horizontalList);
            horizontalListTitle = (TextView) view.findViewById(R.id.horizontalListTitle);

        }
    }

    private void setDateTimeField() {
        // newCalendar is the same object as dateSelected, so once onDateSet changes dateSelected,
        // newCalendar reports the new time.
        final Calendar newCalendar = dateSelected;

        datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The picker's month is zero-based, as Calendar expects. Hour and minute are set
                // to 0, but seconds and milliseconds are not touched and keep what the Calendar
                // already held.
                dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
                dateEventListener.onchage(newCalendar.getTimeInMillis());

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        // Latest selectable date is yesterday
        final Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DAY_OF_YEAR, -1);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Shows the tapped point's date label and price label, with the product name, in a dialog the
     * user can dismiss.
     */
    private void showCustomDialog(LivePriceHistory mPrices) {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.price_on_date);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied so that only width and height change. They
        // are applied after show() so they act on the window once it is displayed.
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Full width, height wraps content
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView productrow = (TextView) dialog.findViewById(R.id.productrow);
        TextView pricecontent = (TextView) dialog.findViewById(R.id.pricecontent);
        TextView datevalue = (TextView) dialog.findViewById(R.id.datevalue);

        datevalue.setText(mPrices.getpricedatelabel());
        productrow.setText(mProduct.getName());
        pricecontent.setText(mPrices.getpricelabel());

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

}
