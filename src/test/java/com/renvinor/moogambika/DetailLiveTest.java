/*
 * Opens LiveDetailActivity as a tapped live-rate row would, or by source id alone, and checks what
 * it shows. Its price list has three rows: a chart row with duration buttons, a last-ten-days row
 * with a date picker, and related news. Expected values come from the activity's own
 * liveinfocontent and pricearray, or from replies fetched directly through ApiInterface, so no
 * price is hard-coded there. priceOn drives the date picker to a day and returns the dialog that
 * answers it. showlivedatedetail and showlivedetail are also called directly with built or
 * Gson-parsed prices to pin the label and colour rules.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Product detail (header, chart with marker, last 10 days, news), price history by duration, price on a date. */
public class DetailLiveTest extends StandInTestBase {

    /**
     * Span colours the tests expect for a rise (GREEN) and a fall (RED).
     */
    private static final int GREEN = 0xFF33CC33;
    private static final int RED = 0xFFFF0000;

    /** Signs in and opens product 101 (Shankar-6 Kapas, after the ad) with the extras LiveRateAdapter's row tap sends. */
    private LiveDetailActivity openKapas(String phone) throws Exception {
        signedInUser(phone, "det-" + phone);
        JsonObject body = new JsonObject();
        body.addProperty("commodities", "");
        body.addProperty("mastercommodity", "1");
        body.addProperty("subcommodities", "11");
        body.addProperty("offset", 0);
        body.addProperty("deviceid", prefs.getdeviceid());
        // get(1) takes the second entry of the first page for commodity 1, subcommodity 11.
        LiveProduct product = api().fetchlivedata(prefs.getauthToken(), body).execute().body().getLiveproducts().get(1);
        // liveinfo carries the whole product as JSON, sourceid its id, and from_push is false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("liveinfo", new Gson().toJson(product))
                .putExtra("sourceid", product.getId())
                .putExtra("from_push", false);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // Waits for the activity's mAdapter field, which the tests take as the sign that the rows
        // are bound.
        waitUntil(() -> activity.mAdapter != null);
        return activity;
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static View row(LiveDetailActivity activity, int position) {
        // Throws NullPointerException if that position has no view holder yet. Positions 0, 1 and
        // 2 are the chart, recent-price and news rows.
        return activity.price_listview.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(LiveDetailActivity activity, int position) {
        return row(activity, position).findViewById(R.id.horizontalList);
    }

    private static LineDataSet chartData(LiveDetailActivity activity) {
        LineChart chart = row(activity, 0).findViewById(R.id.chart_is_bk);
        // Only the first data set is read.
        return (LineDataSet) chart.getData().getDataSets().get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int colour(CharSequence text) {
        // Takes the first foreground span. It fails with ClassCastException on plain text, or an
        // index error when no span is set.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    /** The distinct dates of the "Last 10 Days" rows. */
    private static Set<String> recentDates(LiveDetailActivity activity) {
        RecyclerView recent = list(activity, 1);
        Set<String> dates = new HashSet<>();
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            // The horizontal list has views only for visible items, so each is scrolled to and
            // bound in turn. Collecting the dates into a set exposes any day shown twice.
            recent.scrollToPosition(i);
            waitUntil(() -> true);
            dates.add(text(recent.getLayoutManager().findViewByPosition(i), R.id.datecontent));
        }
        return dates;
    }

    @Test
    public void productDetailShowsHeaderChartRecentPricesAndNews() throws Exception {
        LiveDetailActivity activity = openKapas("9600000001");
        LivePriceHistory live = activity.liveinfocontent.getlastpriceobject();
        int history = activity.liveinfocontent.getLivePriceHistories().size();
        assertEquals("Shankar-6 Kapas", text(activity.getWindow().getDecorView(), R.id.sub_brand));
        assertEquals("1 Quintal", text(activity.getWindow().getDecorView(), R.id.qty));
        CharSequence header = ((TextView) activity.findViewById(R.id.rupess)).getText();
        // The header is the price label followed by the detail label, for example "₹ 7200 - 7344"
        // plus "(+12.5)".
        assertEquals(live.getpricelabel() + live.getdetailpricelabel(), header.toString());
        // Colour is asserted only for a non-zero difference.
        if (live.getPriceDifference() != 0) {
            assertEquals(live.getPriceDifference() > 0 ? GREEN : RED, colour(header));
        }

        // The chart holds every history day, oldest first, and the live price last, each once.
        LineDataSet points = chartData(activity);
        // There is one point per history day plus the live price. For example, 30 history days
        // give 31 points, and index 30 holds the live start price.
        assertEquals(history + 1, points.getEntryCount());
        assertEquals(live.getPriceStart(), points.getEntryForIndex(history).getY(), 0.001);

        // Tapping at the right end of the line puts the marker on the live price.
        LineChart chart = row(activity, 0).findViewById(R.id.chart_is_bk);
        assertTrue(chart.getWidth() > 0);
        // One draw before the touches gives the chart a drawn state to map the tap against.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // An x far past the right edge, so the nearest point is the last one.
        float farRight = chart.getWidth() * 1000f;
        // A down then an up at the same spot make a tap. The marker then shows the price label and
        // date on two lines.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, farRight, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, farRight, 10, 0));
        assertEquals(live.getpricelabel() + "\n" + live.getpricehistorydatelabel(), text(chart.getMarker(), R.id.tvContent));

        // "Last 10 Days Price": the live price first, then nine history days, no day twice.
        assertEquals("Last 10 Days Price", text(row(activity, 1), R.id.horizontalListTitle));
        // Ten rows: the live price at index 0 and nine history days.
        assertEquals(10, list(activity, 1).getAdapter().getItemCount());
        assertEquals(live.getpricelabel(), text(list(activity, 1).getChildAt(0), R.id.pricecontent));
        assertEquals(10, recentDates(activity).size());

        // Related news of Cotton; a row opens the news detail.
        assertEquals("Latest News", text(row(activity, 2), R.id.horizontalListTitle));
        RecyclerView news = list(activity, 2);
        // Four Cotton news items. The opened detail must show the tapped row's title.
        assertEquals(4, news.getAdapter().getItemCount());
        String title = text(news.getChildAt(0), R.id.news_title);
        news.getChildAt(0).findViewById(R.id.itemCard).performClick();
        NewsDetailActivity detail = next(activity, NewsDetailActivity.class);
        assertEquals(title, text(detail.getWindow().getDecorView(), R.id.newstitle));
    }

    @Test
    public void durationButtonsRedrawChartAndRowsFromThatHistory() throws Exception {
        LiveDetailActivity activity = openKapas("9600000002");
        // Each pair is a button id and the duration value for it: year 12, two weeks 20, one month
        // 1, three months 3, six months 6, max 120.
        int[][] buttons = {{R.id.year, 12}, {R.id.twoweeks, 20}, {R.id.onemonth, 1}, {R.id.threemonth, 3}, {R.id.sixmonth, 6}, {R.id.max, 120}};
        for (int[] button : buttons) {
            JsonObject body = new JsonObject();
            body.addProperty("duration", button[1]);
            body.addProperty("product_id", "101");
            // Fetches that duration's history directly. Its size plus one for the live price is
            // the expected chart count.
            int days = api().fetchpricebyduration(prefs.getauthToken(), body).execute().body().size();
            row(activity, 0).findViewById(button[0]).performClick();
            // For example, 14 days give 15 chart entries.
            waitUntil(() -> chartData(activity).getEntryCount() == days + 1);
            // The rows redraw from the shared list, which must keep only that history (the live
            // price is put in front of the rows and the chart once, not into the list on each bind).
            assertEquals(days, activity.pricearray.size());
            assertEquals(10, recentDates(activity).size());
            // Circles mark the points only for two weeks and one month.
            assertEquals(button[1] == 20 || button[1] == 1, chartData(activity).isDrawCirclesEnabled());
        }
    }

    /** Picks a day in the price row's date picker and returns the dialog that answers it. */
    private static Dialog priceOn(LiveDetailActivity activity, Calendar day) {
        // The calendar icon in the recent-price row opens a DatePickerDialog.
        row(activity, 1).findViewById(R.id.calendarview).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The maximum date is yesterday, with one minute of tolerance, since the two clocks are
        // read at slightly different moments.
        assertEquals(yesterday.getTimeInMillis(), picker.getDatePicker().getMaxDate(), 60000);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new latest dialog holding productrow, so the picker itself is not mistaken
        // for the answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().findViewById(R.id.productrow) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chosenDateShowsItsPriceAndSundayShowsNoData() throws Exception {
        LiveDetailActivity activity = openKapas("9600000003");
        // The newest history day, a trading day before the live price.
        LivePriceHistory expected = activity.pricearray.get(0);
        String day = expected.getpricehistorydatelabel();
        Calendar trading = Calendar.getInstance();
        // Parses the label back with dd-MMM-yyyy, for example "05-Mar-2026", so the picker gets
        // the very day the row shows.
        trading.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(day));
        Dialog dialog = priceOn(activity, trading);
        assertEquals("Shankar-6 Kapas", text(dialog.getWindow().getDecorView(), R.id.productrow));
        assertEquals(day, text(dialog.getWindow().getDecorView(), R.id.datevalue));
        assertEquals(expected.getpricelabel() + expected.getdetailpricelabel(), text(dialog.getWindow().getDecorView(), R.id.pricecontent));
        assertEquals(View.GONE, dialog.findViewById(R.id.nodata).getVisibility());

        Calendar sunday = Calendar.getInstance();
        // Steps back at least one day, to the last Sunday before today. The do loop never picks
        // today, which lies past the picker's maximum.
        do {
            sunday.add(Calendar.DAY_OF_YEAR, -1);
        } while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        Dialog none = priceOn(activity, sunday);
        // The no-price day gets its own dialog, in which nodata replaces rootview.
        assertNotEquals(dialog, none);
        assertEquals(View.VISIBLE, none.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rootview).getVisibility());
        assertEquals(activity.getString(R.string.no_price_on_date), text(none.getWindow().getDecorView(), R.id.nodata));
    }

    @Test
    public void productOpenedBySourceIdAloneShowsItsNameInHeaderAndDateDialog() throws Exception {
        signedInUser("9600000005", "det-9600000005");
        // Runs twice: once with only sourceid, and once as a push with messagetype 5 and from_push
        // true. Neither run passes liveinfo, so the name must come from the fetched detail.
        for (boolean push : new boolean[] {false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                    .putExtra("sourceid", "101");
            if (push) {
                intent.putExtra("messagetype", "5").putExtra("from_push", true);
            }
            LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
            waitUntil(() -> activity.mAdapter != null);
            assertEquals("Shankar-6 Kapas", text(activity.getWindow().getDecorView(), R.id.sub_brand));
            Calendar trading = Calendar.getInstance();
            // The picker gets the date of the second history day.
            trading.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(activity.pricearray.get(1).getpricehistorydatelabel()));
            Dialog dialog = priceOn(activity, trading);
            assertEquals("Shankar-6 Kapas", text(dialog.getWindow().getDecorView(), R.id.productrow));
        }
    }

    /**
     * End and difference are boxed, so a test can pass null for a missing value.
     */
    private static LivePriceHistory price(double start, Double end, Double difference) {
        LivePriceHistory price = new LivePriceHistory();
        price.setPriceStart(start);
        price.setPriceEnd(end);
        price.setPriceDifference(difference);
        // The dialog shows this fixed date as 05-Mar-2026.
        price.setPriceDate("2026-03-05T12:00:00");
        return price;
    }

    @Test
    public void priceLabelsAndDifferenceColours() throws Exception {
        LiveDetailActivity activity = openKapas("9600000004");
        // Start 7200, end 7344, difference 12.5 give a range label with a plus-signed difference,
        // in green.
        activity.showlivedatedetail(price(7200, 7344.0, 12.5));
        CharSequence rise = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pricecontent)).getText();
        assertEquals("₹ 7200 - 7344(+12.5)", rise.toString());
        assertEquals(GREEN, colour(rise));
        assertEquals("05-Mar-2026", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.datevalue));

        // Without an end, the single price is rounded to two decimals (1050.456 becomes 1050.46).
        // A difference of -3.0 prints as -3, in red.
        activity.showlivedatedetail(price(1050.456, null, -3.0));
        CharSequence fall = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pricecontent)).getText();
        assertEquals("₹ 1050.46(-3)", fall.toString());
        assertEquals(RED, colour(fall));

        // A zero difference leaves the price alone, with no bracket.
        activity.showlivedatedetail(price(900, null, 0.0));
        assertEquals("₹ 900", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pricecontent));

        // Rows as the app's Gson converter reads them: an end price without a start, and a live
        // price without a difference.
        activity.showlivedatedetail(new Gson().fromJson("{\"price_end\": 7344, \"price_difference\": 0, \"price_date\": \"2026-03-05T12:00:00\"}", LivePriceHistory.class));
        assertEquals("No data found", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.pricecontent));
        // A live price without price_difference, and empty histories, still give a header of just
        // "₹ 900".
        activity.showlivedetail(new Gson().fromJson("{\"id\": 101, \"name\": \"Shankar-6 Kapas\", \"qty\": \"1 Quintal\", \"live_prices\": [{\"price_start\": 900, \"price_date\": \"2026-03-05T12:00:00\"}],"
                + " \"live_price_histories\": [], \"commodities\": []}", LiveDetailResponse.class));
        assertEquals("₹ 900", text(activity.getWindow().getDecorView(), R.id.rupess));

        // A null price gives a toast instead of a dialog.
        activity.showlivedatedetail(null);
        assertEquals("No price found", ShadowToast.getTextOfLatestToast());
    }
}
