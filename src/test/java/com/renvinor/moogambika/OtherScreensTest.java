/*
 * Opens three activities and a dialog fragment in turn and compares the visible text of each with
 * expected strings. texts walks the view tree depth first, adding the text of each shown TextView
 * and recursing into ViewGroups, so the result follows child order.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.dummy.NutritionActivity;
import com.renvinor.moogambika.fragments.DialogPaymentSuccessFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** About us, the PDF viewer, the Nutrition list and the payment-success dialog. */
public class OtherScreensTest extends StandInTestBase {

    private static List<String> texts(View view, List<String> into) {
        // A TextView that is not shown falls to the ViewGroup branch, fails it and adds nothing;
        // isShown also counts hidden ancestors.
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<String> texts(Activity activity) {
        // Starting at android.R.id.content leaves out window decor such as the action bar, so only
        // the layout's own text is compared.
        return texts(activity.findViewById(android.R.id.content), new ArrayList<>());
    }

    @Test
    public void aboutPdfNutritionAndPaymentDialogShowTheirContent() {
        Aboutus about = Robolectric.buildActivity(Aboutus.class).setup().get();
        assertEquals(List.of(about.getString(R.string.about_us), about.getString(R.string.about_us_content)), texts(about));

        PdfviewActivity pdf = Robolectric.buildActivity(PdfviewActivity.class).setup().get();
        WebView web = pdf.findViewById(R.id.webView);
        // The shadow records the last URL passed to the WebView, so this checks the exact string
        // the activity builds.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://203.0.113.10/sample.pdf",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        NutritionActivity nutrition = Robolectric.buildActivity(NutritionActivity.class).setup().get();
        RecyclerView rows = nutrition.findViewById(R.id.consumefooddata);
        // getChildCount counts laid-out row views, so all three rows must fit on the Robolectric
        // screen; the next line expects one visible Total label per row.
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of("Total", "Total", "Total"), texts(nutrition));

        DialogPaymentSuccessFragment payment = new DialogPaymentSuccessFragment();
        payment.show(about.getSupportFragmentManager(), "payment");
        // show commits the transaction asynchronously, so the looper must run before getDialog
        // returns a showing dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(payment.getDialog().isShowing());
        assertEquals(List.of(about.getString(R.string.payment_success)),
                texts(payment.getView(), new ArrayList<>()));
        // After the click and a looper run, the fragment is expected to be gone from the manager
        // and no longer added.
        payment.getView().findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(about.getSupportFragmentManager().findFragmentByTag("payment"));
        assertFalse(payment.isAdded());
    }
}
