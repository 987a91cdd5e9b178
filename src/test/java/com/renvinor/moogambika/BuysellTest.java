/*
 * Checks the Buy / Sell list against the backend's answer: two rows with name, quantity, and a
 * single or ranged rupee price. It then opens the add-post form through its button. On the form it
 * opens and closes the category and subcategory bottom sheets, and toggles the email and mobile
 * fields with their checkboxes. It ends by checking that the Up item finishes both activities. A
 * post parsed by Gson with only a range end checks the label fallback.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.renvinor.moogambika.models.Live;

/** The Buy / Sell list from getsubcommodity, and the add-post form it opens. */
public class BuysellTest extends StandInTestBase {

    /**
     * Reads a TextView inside a row. It throws ClassCastException if the id names some other kind
     * of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsPostsOfTheAnswerAndOpensTheAddForm() {
        BuysellActivity buysell = Robolectric.buildActivity(BuysellActivity.class).setup().get();
        RecyclerView list = buysell.findViewById(R.id.livelist);
        // Waits for both the adapter's two items and two laid-out children, since getChildAt below
        // needs views that already exist.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Commodity 15 (Idli Rice) has one single-price product and one with a price range.
        View single = list.getChildAt(0), range = list.getChildAt(1);
        assertEquals("IR-20 Idli Rice", text(single, R.id.productname));
        assertEquals("1 Bag (26 kg)", text(single, R.id.qty));
        // The pattern accepts any whole number after the rupee sign and a space, so no exact price
        // is fixed. The actual text serves as the failure message.
        assertTrue(text(single, R.id.price), text(single, R.id.price).matches("\u20B9 \\d+"));
        assertEquals("ADT-43 Idli Rice", text(range, R.id.productname));
        // A range shows two numbers joined by " - ", for example "₹ 1200 - 1300".
        assertTrue(text(range, R.id.price), text(range, R.id.price).matches("\u20B9 \\d+ - \\d+"));
        // A post as the app's Gson converter reads a reply without a range start.
        assertEquals("No data found", new Gson().fromJson("{\"rangeend\": 1300}", Live.class).getpricelabel());

        buysell.findViewById(R.id.addpost).performClick();
        // Gets the AddBuySell activity started by the button click, through the base class's next.
        AddBuySell add = next(buysell, AddBuySell.class);

        add.findViewById(R.id.categoryinput).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView topics = sheet.findViewById(R.id.specialitylist);
        // The category sheet lists ten entries for this answer.
        assertEquals(10, topics.getAdapter().getItemCount());
        sheet.findViewById(R.id.bt_close).performClick();
        // bt_close dismisses the sheet without choosing anything.
        assertTrue(!sheet.isShowing());
        add.findViewById(R.id.subcategoryinput).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed directly, so no sheet stays showing over the form during the checkbox clicks
        // below.
        ShadowDialog.getLatestDialog().dismiss();

        View email = add.findViewById(R.id.emaillayout), mobile = add.findViewById(R.id.mobilelayout);
        assertEquals(View.GONE, email.getVisibility());
        // checkBox1 toggles the email field and checkBox toggles the mobile field. Each click
        // flips only its own field, and a second click on checkBox1 hides email again.
        add.findViewById(R.id.checkBox1).performClick();
        assertEquals(View.VISIBLE, email.getVisibility());
        assertEquals(View.GONE, mobile.getVisibility());
        add.findViewById(R.id.checkBox).performClick();
        assertEquals(View.VISIBLE, mobile.getVisibility());
        add.findViewById(R.id.checkBox1).performClick();
        assertEquals(View.GONE, email.getVisibility());

        // A RoboMenuItem with the home id acts as the toolbar Up arrow, and each activity finishes
        // itself on it.
        add.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(add.isFinishing());
        buysell.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(buysell.isFinishing());
    }
}
