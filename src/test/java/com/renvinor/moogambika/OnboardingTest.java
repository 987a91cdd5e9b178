/*
 * Walks a user through sign-in and onboarding against the test server. The phone screen checks the
 * number and requests an OTP; the device's account picker shows its limit and blocked accounts.
 * The OTP screen verifies, resends and routes by profile status, followed by the profile form, the
 * commodity choice and logout. The private helpers at the end set up server-side state directly
 * through ApiInterface, so a test can start partway through: verified gives status 1,
 * completeProfile raises it to 2, and chooseCommodities to 3. saveSession writes the prefs the OTP
 * screen would write. launch gives each test its own ANDROID_ID, so accounts on the server stay
 * apart per device.
 */
package com.renvinor.moogambika;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.juanpabloprado.countrypicker.CountryPicker;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/** Sign-in and onboarding of a new user, screen by screen, against the stand-in. */
public class OnboardingTest extends StandInTestBase {

    /**
     * Used by completeProfile to rebuild a LoginResponse through a JSON tree.
     */
    private static final Gson GSON = new Gson();

    /**
     * Created per test instance from the app's own ApiClient, so requests reach the same server
     * the screens use.
     */
    private final ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

    /** Granted before, so the screens ask for nothing and only their own navigation is started. */
    @Before
    public void grantPermissions() {
        // With both permissions already granted, the screens request none, so the only started
        // activities are their own navigation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECEIVE_SMS);
    }

    @Test
    public void numberRequestsOtpAndOpensOtpScreenAfterPhoneChecks() {
        PhoneauthActivity auth = launch("onb-number");
        EditText number = auth.findViewById(R.id.etEmail);
        auth.findViewById(R.id.btncontinue).performClick();
        // An empty field is rejected first, then a nine-digit number. Neither starts the OTP
        // screen.
        assertEquals("Please Enter Mobile Number", number.getError().toString());
        number.setText("980000000");
        auth.findViewById(R.id.btncontinue).performClick();
        assertEquals("Please Enter valid Mobile Number", number.getError().toString());
        assertNull(shadowOf(auth).peekNextStartedActivity());
        OTPVerificationActivity otp = requestOtp(auth, "9800000001");
        assertNull(number.getError());
        // A valid number makes the server issue an OTP for it before the OTP screen opens with the
        // number as its "phonenumber" extra.
        assertNotNull(server.otpFor("9800000001"));
        assertEquals("9800000001", otp.getIntent().getStringExtra("phonenumber"));
    }

    @Test
    public void threeAccountsOfThisDeviceShowTheLimitAndATapRequestsAnOtp() throws IOException {
        verified("9800000011", "onb-three");
        verified("9800000012", "onb-three");
        verified("9800000013", "onb-three");
        // The same first phone on another device must not count towards this device's three
        // accounts.
        verified("9800000011", "onb-elsewhere");
        PhoneauthActivity auth = launch("onb-three");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // With three accounts, row5 is shown and row4 hidden, and user3 holds the third number.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.row5).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.row4).getVisibility());
        assertEquals("9800000013", ((TextView) picker.findViewById(R.id.user3)).getText().toString());
        picker.findViewById(R.id.user1).performClick();
        // A tap on an account closes the picker and requests an OTP for that number.
        assertFalse(picker.isShowing());
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("9800000011", next(auth, OTPVerificationActivity.class).getIntent().getStringExtra("phonenumber"));
        assertNotNull(server.otpFor("9800000011"));
    }

    @Test
    public void deactivatedAccountShowsTheBlockedDialog() {
        PhoneauthActivity auth = launch("device-blocked");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicks whichever of the three slots holds 9000000004, since the test does not rely on
        // its position.
        for (int id : new int[]{R.id.user1, R.id.user2, R.id.user3}) {
            if (((TextView) picker.findViewById(id)).getText().toString().equals("9000000004")) {
                picker.findViewById(id).performClick();
            }
        }
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertEquals("Your account got deactivated by admin", ((TextView) blocked.findViewById(R.id.content)).getText().toString());
        // The picker stays open under the blocked dialog, and no screen is started.
        assertTrue(picker.isShowing());
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }

    @Test
    public void pickedAccountOnItsOwnDeviceSignsInByStatusWithSessionSaved() throws IOException {
        // completeProfile leaves this account at status 2 on the server, so picking it leads to
        // the commodity screen.
        completeProfile(verified("9800000041", "onb-own"));
        PhoneauthActivity auth = launch("onb-own");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.user1).performClick();
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(2, (int) prefs.getuserprofile().getStatus());
        CategoryActivity category = next(auth, CategoryActivity.class);
        RecyclerView grid = category.findViewById(R.id.specialitylist);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void otpVerifiesToTheProfileFormAndTheThirdFailureOffersSupport() {
        OTPVerificationActivity screen = requestOtp(launch("onb-verify"), "9800000021");
        String right = server.otpFor("9800000021");
        // A wrong code of the same length: the first digit is raised by one modulo 10. For example
        // "4821" becomes "5821" and "9821" becomes "0821".
        String wrong = "" + (char) ('0' + (right.charAt(0) - '0' + 1) % 10) + right.substring(1);
        for (int failures = 1; failures <= 3; failures++) {
            verify(screen, wrong);
            // A final copy of the loop counter for the lambda.
            int shown = failures;
            waitUntil(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Invalid OTP. Please try again.", ShadowToast.getTextOfLatestToast());
            // Only the third failure's dialog has the bt_follow support button.
            assertEquals(failures == 3, ShadowDialog.getLatestDialog().findViewById(R.id.bt_follow) != null);
        }
        Dialog support = ShadowDialog.getLatestDialog();
        // The support dialog cannot be cancelled; bt_close closes it, after which the right code
        // still verifies.
        assertFalse(shadowOf(support).isCancelable());
        support.findViewById(R.id.bt_close).performClick();
        verify(screen, right);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        assertEquals("9800000021", prefs.getuserprofile().getMobilenumber());
        // "Bearer " alone is the prefix with no token after it, so a longer value means a token
        // was saved.
        assertFalse(prefs.getauthToken().equals("Bearer "));
        // A new phone is at status 1, so it goes on to the profile form.
        next(screen, RegistrationActivity.class);
    }

    @Test
    public void recreatedOtpScreenStillVerifiesItsNumber() {
        OTPVerificationActivity opened = requestOtp(launch("onb-recreate"), "9800000022");
        // A fresh controller built from the opened screen's intent. After recreate the number must
        // still come from that intent's extra.
        ActivityController<OTPVerificationActivity> controller =
                Robolectric.buildActivity(OTPVerificationActivity.class, opened.getIntent()).setup();
        controller.recreate();
        OTPVerificationActivity screen = controller.get();
        verify(screen, server.otpFor("9800000022"));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, RegistrationActivity.class);
    }

    @Test
    public void otpScreenRoutesByProfileStatus() throws IOException {
        completeProfile(verified("9800000031", "onb-api"));
        LoginResponse three = verified("9800000032", "onb-api");
        completeProfile(three);
        chooseCommodities(three, "onb-api");
        // The OTP screen sends this saved device id, not "onb-api" where the accounts were
        // verified.
        prefs.savedeviceID("onb-route");
        assertStarted(verifySent("9800000031"), CategoryActivity.class);
        // Status 2 routes to commodities but does not yet count as logged in; status 3 goes to the
        // dashboard and does.
        assertEquals(2, (int) prefs.getuserprofile().getStatus());
        assertFalse(prefs.isLoggedIn());
        assertStarted(verifySent("9800000032"), DashboardActivity.class);
        assertTrue(prefs.isLoggedIn());
        assertStarted(verifySent("9000000005"), RegistrationActivity.class);
        // The form built after 9000000005 routes here shows its name and company as the server's
        // profile holds them.
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        assertEquals("Meena Sundaram", ((TextInputLayout) form.findViewById(R.id.reg_name)).getEditText().getText().toString());
        assertEquals("Meena Agro Exports", ((TextInputLayout) form.findViewById(R.id.reg_email)).getEditText().getText().toString());
        prefs.savedeviceID("device-blocked");
        OTPVerificationActivity blocked = verifySent("9000000004");
        // The earlier verifications showed no toast, so the blocked account's code is the first
        // and only one.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("410", ShadowToast.getTextOfLatestToast());
        assertEquals("Your account got deactivated by admin",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(blocked).peekNextStartedActivity());
    }

    @Test
    public void resendAfterTheCountdownAtMostTwice() {
        OTPVerificationActivity screen = requestOtp(launch("onb-resend"), "9800000051");
        TextView resend = screen.findViewById(R.id.resendview);
        for (int sent = 1; sent <= 2; sent++) {
            assertFalse(resend.isEnabled());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertTrue(resend.isEnabled());
            assertEquals("Resend OTP", resend.getText().toString());
            resend.performClick();
            int shown = sent;
            waitUntil(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("OTP sent again", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.VISIBLE, resend.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.resenderror).getVisibility());
        // The code the server holds after both resends still verifies.
        verify(screen, server.otpFor("9800000051"));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, RegistrationActivity.class);
    }

    @Test
    public void profileFormChecksThenCompletesToCommodities() throws IOException {
        // A status-1 profile and its token, as after OTP verification, without going through the
        // screens.
        saveSession(verified("9800000061", "onb-profile"), "onb-profile");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        AutoCompleteTextView state = form.findViewById(R.id.stateTextView);
        AutoCompleteTextView district = form.findViewById(R.id.districtTextView);
        AutoCompleteTextView language = form.findViewById(R.id.languageTextView);
        waitUntil(() -> state.getAdapter() != null);
        // Four states and three languages load from the server.
        assertEquals(4, state.getAdapter().getCount());
        assertEquals(3, language.getAdapter().getCount());
        form.findViewById(R.id.btncontinue).performClick();
        // Submitting the empty form marks five fields, each with its own message.
        assertEquals("Please Enter Your name", ((TextInputLayout) form.findViewById(R.id.reg_name)).getError());
        assertEquals("Please Enter Your state", state.getError());
        assertEquals("Please Enter Your city", ((TextInputLayout) form.findViewById(R.id.reg_address)).getError());
        assertEquals("Please Enter Your district", district.getError());
        assertEquals("Please Enter Your language", language.getError());
        pick(state, 0);
        assertEquals("Tamil Nadu", state.getText().toString());
        // Picking a state loads its districts, five for the first state.
        waitUntil(() -> district.getAdapter() != null);
        assertEquals(5, district.getAdapter().getCount());
        pick(district, 1);
        pick(language, 1);
        ((TextInputLayout) form.findViewById(R.id.reg_name)).getEditText().setText("Anbu");
        ((TextInputLayout) form.findViewById(R.id.reg_address)).getEditText().setText("Pollachi");
        form.findViewById(R.id.btncontinue).performClick();
        assertNull(language.getError());
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Anbu", prefs.getuserprofile().getName());
        // Language position 1 is saved as "tamil", and the server returns status 2.
        assertEquals("tamil", prefs.getuserprofile().getPreferredlang());
        assertEquals(2, (int) prefs.getuserprofile().getStatus());
        next(form, CategoryActivity.class);
    }

    @Test
    public void signedInProfileNeedsNoLanguageAndReturnsToTheDashboard() throws IOException {
        signedInUser("9800000062", "onb-signed-in");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A signed-in user's form needs no language. State and district are typed rather than
        // picked.
        waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.stateTextView)).getAdapter() != null);
        ((TextInputLayout) form.findViewById(R.id.reg_name)).getEditText().setText("Selvi");
        ((AutoCompleteTextView) form.findViewById(R.id.stateTextView)).setText("Kerala");
        ((AutoCompleteTextView) form.findViewById(R.id.districtTextView)).setText("Palakkad");
        ((TextInputLayout) form.findViewById(R.id.reg_address)).getEditText().setText("Chittur");
        form.findViewById(R.id.btncontinue).performClick();
        assertStarted(form, DashboardActivity.class);
        assertTrue(prefs.isLoggedIn());
        // logoutuser with 410 shows the deactivated dialog, the same message as the blocked
        // account elsewhere.
        form.logoutuser(410);
        assertEquals("Your account got deactivated by admin",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void profileFormOfAnOlderDeviceShowsTheSessionPopup() throws IOException {
        saveSession(verified("9800000063", "onb-older"), "onb-older");
        // Verifying the same phone on another device makes the session saved on the older one
        // answer 409.
        verified("9800000063", "onb-newer");
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        AutoCompleteTextView language = form.findViewById(R.id.languageTextView);
        waitUntil(() -> language.getAdapter() != null);
        ((TextInputLayout) form.findViewById(R.id.reg_name)).getEditText().setText("Kavin");
        ((AutoCompleteTextView) form.findViewById(R.id.stateTextView)).setText("Kerala");
        ((AutoCompleteTextView) form.findViewById(R.id.districtTextView)).setText("Palakkad");
        ((TextInputLayout) form.findViewById(R.id.reg_address)).getEditText().setText("Chittur");
        pick(language, 0);
        form.findViewById(R.id.btncontinue).performClick();
        waitUntil(() -> "409".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("user exist in another device",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // The 409 popup replaces navigation; no screen is started.
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void commoditiesChosenSignTheUserIn() throws IOException {
        saveSession(completeProfile(verified("9800000071", "onb-commodities")), "onb-commodities");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = category.findViewById(R.id.specialitylist);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Rows exist as children only after a layout pass, which getChildAt needs.
        layout(grid);
        category.findViewById(R.id.continuebtn).performClick();
        // Continuing with nothing chosen shows a toast instead of saving.
        assertEquals("Atleast choose one commodity", ShadowToast.getTextOfLatestToast());
        assertEquals("Cotton", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        layout(grid);
        int primary = ContextCompat.getColor(category, R.color.colorPrimary);
        // A chosen card gets the primary colour; the unchosen second card does not.
        assertEquals(primary, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
        assertFalse(primary == ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor());
        category.findViewById(R.id.continuebtn).performClick();
        assertStarted(category, DashboardActivity.class);
        assertTrue(prefs.isLoggedIn());
        JsonObject device = new JsonObject();
        device.addProperty("device_id", "onb-commodities");
        // The server now reports status 3 for this device's account.
        assertEquals(3, (int) api.fetchexistinguser(device).execute().body().get(0).getStatus());
    }

    @Test
    public void commoditiesRefusedForAnOlderDeviceAreNotShownAsSaved() throws IOException {
        saveSession(completeProfile(verified("9800000072", "onb-older-commodities")), "onb-older-commodities");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = category.findViewById(R.id.specialitylist);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        layout(grid);
        // Verified on a newer device only after the grid loaded, so the save on continue is
        // refused with 409.
        verified("9800000072", "onb-newer-commodities");
        grid.getChildAt(0).performClick();
        category.findViewById(R.id.continuebtn).performClick();
        waitUntil(() -> "409".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("user exist in another device",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertNull(shadowOf(category).peekNextStartedActivity());
        assertFalse(prefs.isLoggedIn());
        // After the refusal the user stays signed out, and the continue button is enabled again
        // for another try.
        assertTrue(category.findViewById(R.id.continuebtn).isEnabled());
    }

    @Test
    public void termsDialsSupportAndTheCountryPickerClosesOnAPick() {
        PhoneauthActivity auth = launch("onb-terms");
        auth.findViewById(R.id.terms).performClick();
        Dialog support = ShadowDialog.getLatestDialog();
        support.findViewById(R.id.bt_follow).performClick();
        assertFalse(support.isShowing());
        Intent dial = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The support dialog dials the number with a space after "tel:".
        assertEquals("tel: 5550100000", dial.getDataString());
        auth.findViewById(R.id.ccode).performClick();
        shadowOf(getMainLooper()).idle();
        CountryPicker picker = (CountryPicker) auth.getSupportFragmentManager().findFragmentByTag("CountryPicker");
        ListView countries = listIn(picker.getDialog().getWindow().getDecorView());
        // The picker lists every country, over 200, and one pick removes its fragment.
        assertTrue(countries.getCount() > 200);
        countries.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertNull(auth.getSupportFragmentManager().findFragmentByTag("CountryPicker"));
    }

    @Test
    public void logoutClearsTheSessionAndKeepsTheDevice() throws IOException {
        signedInUser("9800000081", "onb-logout");
        prefs.saveDevicetoken("push-token");
        prefs.logout();
        assertFalse(prefs.isLoggedIn());
        assertNull(prefs.getuserprofile());
        // Logout clears the profile and token, leaving the bare "Bearer " prefix. It keeps the
        // push token and device id.
        assertEquals("Bearer ", prefs.getauthToken());
        assertEquals("push-token", prefs.getdevicetoken());
        assertEquals("onb-logout", prefs.getdeviceid());
    }

    /** Opens the app as a fresh install on this device, as the launcher does. */
    private PhoneauthActivity launch(String device) {
        // Sets ANDROID_ID before MainActivity runs, since the launcher saves it as the device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), PhoneauthActivity.class);
    }

    private OTPVerificationActivity requestOtp(PhoneauthActivity auth, String phone) {
        ((EditText) auth.findViewById(R.id.etEmail)).setText(phone);
        auth.findViewById(R.id.btncontinue).performClick();
        // The number check and OTP request finish before the OTP screen is started, so the test
        // waits for it.
        waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        return next(auth, OTPVerificationActivity.class);
    }

    private static void verify(OTPVerificationActivity screen, String otp) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.otp_view)).getChildAt(0)).setText(otp);
        screen.findViewById(R.id.verifybtn).performClick();
    }

    /** Sends an OTP to the phone, then types it on the OTP screen opened for it, as PhoneauthActivity opens it. */
    private OTPVerificationActivity verifySent(String phone) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        // resendotp makes the server issue a code for the phone, which server.otpFor then reads.
        api.resendotp(body).execute();
        OTPVerificationActivity screen = Robolectric.buildActivity(OTPVerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTPVerificationActivity.class).putExtra("phonenumber", phone)).setup().get();
        verify(screen, server.otpFor(phone));
        // The screen finishes once it has routed, so its started intent can then be read.
        waitUntil(screen::isFinishing);
        return screen;
    }

    private static void assertStarted(Activity from, Class<? extends Activity> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a later check on the same activity sees
        // the next one.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs the phone in on the device through the stand-in's routes (status 1 for a new phone). */
    private LoginResponse verified(String phone, String device) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        // One body is reused: phoneNumber for the resend, then otp and deviceid are added for
        // verifyotp.
        api.resendotp(body).execute();
        body.addProperty("otp", server.otpFor(phone));
        body.addProperty("deviceid", device);
        return api.verifyotp(body).execute().body();
    }

    /** Status 1 → 2 on the stand-in; the login now carries the returned profile. */
    private LoginResponse completeProfile(LoginResponse login) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("name", "Onboarding " + login.getAppuserprofile().getMobilenumber());
        // Sending status 1 moves the account to status 2 on the server.
        body.addProperty("status", 1);
        Appuserprofile profile = api.updateprofile("Bearer " + login.getToken(), body).execute().body();
        // The login is copied through a JSON tree with appuserprofile replaced by the updated
        // profile; the token stays as it was.
        JsonObject json = GSON.toJsonTree(login).getAsJsonObject();
        json.add("appuserprofile", GSON.toJsonTree(profile));
        return GSON.fromJson(json, LoginResponse.class);
    }

    private void chooseCommodities(LoginResponse login, String device) throws IOException {
        JsonObject body = new JsonObject();
        // Commodity "1" is Cotton, saved for this device; the account reaches status 3.
        body.addProperty("commodities", "1");
        body.addProperty("device_id", device);
        api.updateusercommodity("Bearer " + login.getToken(), body).execute();
    }

    /** What the OTP screen stores for a verified phone. */
    private void saveSession(LoginResponse login, String device) {
        prefs.savedeviceID(device);
        prefs.saveuserprofile(login.getAppuserprofile());
        prefs.savetoken(login.getToken());
    }

    /** A pick from the dropdown, as its popup reports it. */
    private static void pick(AutoCompleteTextView field, int position) {
        // Calls the field's listener as the dropdown would. The parent and view are passed as
        // null, so this works only while the listener reads just the position.
        field.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static void layout(RecyclerView grid) {
        shadowOf(getMainLooper()).idle();
        // Exactly 1080 by 1600 pixels, so the RecyclerView lays out its rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
    }

    /**
     * Depth-first search for the first ListView under a view, or null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
