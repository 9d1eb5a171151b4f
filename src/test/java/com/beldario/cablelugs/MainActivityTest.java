/*
 * Drives MainActivity under Robolectric and checks what its screen, its dialogs and the intents it
 * starts show. Each test calls start() to build and set up an activity and drain the main looper,
 * so work posted during setup has run before any assertion. Tests then click views, read the
 * visible rows through describe() and take started intents in order with next(). Billing
 * ownership, remote config values and the default locale outlive a single activity, so
 * clearPublished resets all three after every test. A second start() in one test replaces activity
 * with a fresh instance that sees whatever the first part changed.
 */
package com.beldario.cablelugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected in three places: the share text, the rate intent and the store intent that the
     * update dialog starts.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.beldario.cablelugs";

    /**
     * What each section shows for its first size, worked by hand from arrays.xml: the hole, each
     * visible row's title and field, and the weight where its row is shown. Section 0, for one:
     * halves 2.9 and 4.5, (20.25 - 8.41) x .0282 x 12 = 4.0066; hole ((8 + 1) / 2)^2 x 3.2 x .0282
     * = 1.8274; 5 % of 4.0066 = 0.2003; 4.0066 - 2.0277 = 1.98 gram.
     */
    private static final String[] FIRST_SIZE = {
            "hole 8 | Ø A 5.8 | Ø C 9 | F 3.5 | J 12 | B 14 | D 8 | G 10 | H 6 | weight 1.98 gram",
            "hole 10 | Ø A 13.5 | Ø C 20 | F 9 | J 30 | B 30 | D 17 | G 22 | H 13 | weight 38.21 gram",
            "hole 10 | Ø A 10 | Ø C 15 | F 6 | J 40 | B 24 | D 14 | G 17 | H 10 | weight 29.22 gram",
            "hole 8 | Ø A 8.5 | Ø C 12.5 | F 5 | J 36 | B 20 | D 12 | G 15 | H 9 | weight 17.97 gram",
            "Ø A 12 | Ø C 17 | F 7 | J 26 | B 26 | D 15 | G+H 60 | weight 26.58 gram",
            "hole 13 | Ø A 21 | Ø C 30 | J 45 | B 50 | D 20 | H 14 | K 40 | weight 95.87 gram",
            "hole 12 | Ø A 13.5 | Ø C 20 | J 40 | D 17 | G 22 | H 9 | weight 50.59 gram",
            "Ø A 7 | Ø C 10.5 | J 50 | weight 21.59 gram",
            "Ø A 7 | Ø C 14 | J 60 | D 12 | G 20 | H 8",
            "hole 10 | Ø A 12 | Ø C 18 | F 9 | J 36 | B 24 | D 14 | G+H 30 | weight 11.58 gram",
            "hole 12 | Ø A 14.5 | Ø C 23 | F 10 | J 60 | B 30 | D 18 | G+H 36 | weight 35.7 gram",
            "hole 10 | Ø A 13 | Ø C 20 | F 9 | J 46 | B 28 | D 16 | G 20 | H 12 | weight 20.86 gram",
            "hole 12 | Ø A 16 | Ø C 25 | D 40 | P 44 | G 30 | B 36 | J 55 | weight 34.64 gram",
            "Ø A 9 | Ø C 16 | J 60 | weight 22.4 gram",
            "Ø A 12 | Ø C 20 | J 80 | weight 43.69 gram",
            "hole 4.3 | Ø A 1.7 | F 2.6 | J 18 | B 6.5 | D 8 | G 3 | H 4.5",
            "hole 4.3 | Ø A 1.7 | Ø C 2.6 | F 4.2 | J 22 | B 6.5 | D 8 | G 3 | H 4.5",
            "hole 4.3 | Ø A 1.7 | Ø C 2.6 | F 4.4 | J 24 | B 6.5 | D 8 | G 3 | H 4.5",
            "hole 5.3 | Ø A 2.3 | Ø C 3.5 | F 7 | B 7.5 | D 9 | I 5 | J 20",
            "Ø A 1.7 | Ø C 2.6 | J 15",
            "Ø A 1.7 | Ø C 4.2 | J 26",
            "Ø A 1.7 | Ø C 2.6 | D 1.2 | B 8 | F 10 | J 18 | Type Round",
            "Ø A 1.7 | Ø C 4.2 | D 1.2 | B 8 | F 10 | J-1 12 | J 20 | Type Round",
            "Ø A 1.7 | Ø C 4.4 | D 1.2 | B 8 | F 10 | J-1 12 | J 22 | C-2 3.6 | TYPE Round",
            "Ø A 1 | Ø C 2.1 | Ø B 0.8 | D 6 | L 8 | K 12 | M 4 | J 14",
            "hole 3.2 | Ø A 1.7 | D 5.7 | B 21 | H 6 | I 4.5 | F 13",
            "hole 3.2 | Ø A 1.7 | D 5.7 | B 21 | H 6 | I 4.5 | C 4.2 | F 13"
    };

    /**
     * Set by start() or directly by a test; every helper below reads this instance, so build an
     * activity before calling them.
     */
    private MainActivity activity;

    @After
    public void clearPublished() {
        // The owned subscription is a static field of the billing stub, so without this it would
        // carry into the next test.
        BillingProcessor.setOwnedSubscriptionForTests(null);
        // A system property lives for the whole JVM, and the remote config stub copies every
        // remoteconfig.* property on each fetch, so a leftover version would reach later tests'
        // activities.
        System.clearProperty("remoteconfig.latest_app_version");
        // Sets US, not whatever default the JVM started with, which undoes the GERMANY switch in
        // the weight test.
        Locale.setDefault(Locale.US);
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible in that order, so the views
        // are laid out and shown before any isShown() check.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper and never moves its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String type, String name) {
        // Looks a resource up by name, so loops can build names such as xmlBis05 or arTitle12; an
        // unknown name gives 0.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private Dialog open(View button) {
        button.performClick();
        // Returns the newest dialog Robolectric has seen, which can be an older one if the click
        // opened none.
        return ShadowDialog.getLatestDialog();
    }

    private Intent next() {
        // Takes the oldest started intent not yet read, so each call moves on by one; with none
        // left it gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the one-line form that FIRST_SIZE uses: the hole, then each shown title with its unit
     * field's text, then the weight, joined by " | ". Rows that are hidden drop out entirely, e.g.
     * section 7 gives only "Ø A 7 | Ø C 10.5 | J 50 | weight 21.59 gram".
     */
    private String describe() {
        List<String> shown = new ArrayList<>();
        if (activity.layHole.isShown()) shown.add("hole " + activity.tvHole.getText());
        TextView[] titles = {activity.tvTitle01, activity.tvTitle02, activity.tvTitle03, activity.tvTitle04,
                activity.tvTitle05, activity.tvTitle06, activity.tvTitle07, activity.tvTitle08, activity.tvTitle09};
        TextView[] units = {activity.tvUnit01, activity.tvUnit02, activity.tvUnit03, activity.tvUnit04,
                activity.tvUnit05, activity.tvUnit06, activity.tvUnit07, activity.tvUnit08, activity.tvUnit09};
        for (int i = 0; i < titles.length; i++) {
            // isShown() is false if the title or any of its parents is not visible; the unit view
            // is read without a check of its own.
            if (titles[i].isShown()) shown.add(titles[i].getText() + " " + units[i].getText());
        }
        if (activity.layWeight.isShown()) shown.add("weight " + activity.tvWeight.getText());
        return String.join(" | ", shown);
    }

    private static int shownResource(ImageView view) {
        // Compares the resource id the drawable was created from, so assertions use R.drawable ids
        // rather than image contents.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private InterstitialAd interstitial() throws ReflectiveOperationException {
        // Reads the private field again on every call, so after onProductPurchased it sees
        // whatever object the field then holds.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void startShowsSectionZeroAndItsFirstSize() {
        start();
        assertEquals(activity.getString(R.string.title_top_1), activity.bSection.getText().toString());
        assertEquals(R.drawable.image_01, shownResource(activity.imgDrawing));
        assertEquals(R.drawable.icon_01, shownResource(activity.imgIcon));
        assertEquals(3, activity.lvSize.getAdapter().getCount());
        // A list item names the cross-section and the stud; tvSize shows the cross-section alone,
        // without " - M8".
        assertEquals("16 mm\u00B2 - M8", activity.lvSize.getAdapter().getItem(0));
        assertEquals("16 mm\u00B2", activity.tvSize.getText().toString());
        assertEquals(FIRST_SIZE[0], describe());
    }

    @Test
    public void eachSectionButtonAppliesItsSection() {
        start();
        // Ids and resources number sections 1 to 27, while FIRST_SIZE counts from 0, hence
        // FIRST_SIZE[n - 1] below.
        for (int n = 1; n <= 27; n++) {
            Dialog menu = open(activity.bSection);
            // %02d pads to two digits, so n = 5 finds xmlBis05 and n = 12 finds xmlBis12.
            menu.findViewById(id("id", String.format("xmlBis%02d", n))).performClick();
            // Choosing an entry must close the menu.
            assertFalse(menu.isShowing());
            assertEquals(activity.getString(id("string", "title_top_" + n)), activity.bSection.getText().toString());
            // Sections 4 and 14 reuse the drawings of sections 3 and 8; every other section n
            // shows image_nn.
            int drawing = n == 4 ? R.drawable.image_03 : n == 14 ? R.drawable.image_08 : id("drawable", String.format("image_%02d", n));
            assertEquals(drawing, shownResource(activity.imgDrawing));
            assertEquals(id("drawable", String.format("icon_%02d", n)), shownResource(activity.imgIcon));
            String[] sizes = activity.getResources().getStringArray(id("array", String.format("arTitle%02d", n)));
            // The size list must hold the whole arTitle array of that section.
            assertEquals(sizes.length, activity.lvSize.getAdapter().getCount());
            assertEquals(sizes[0], activity.lvSize.getAdapter().getItem(0));
            assertEquals("section " + (n - 1), FIRST_SIZE[n - 1], describe());
        }
    }

    @Test
    public void choosingASizeFillsItsFiguresAndWeighsInGramOrKg() {
        start();
        // xmlBis02 picks the second section, whose third size, position 2, is 1000 mm².
        open(activity.bSection).findViewById(R.id.xmlBis02).performClick();
        // 1000 mm2: halves 20 and 28, (784 - 400) x .0282 x 120 = 1299.456; hole 9^2 x 16 x .0282
        // = 36.5472; 5 % = 64.9728; 1299.456 - 101.52 = 1197.936 g = 1.2 kg.
        activity.lvSize.performItemClick(null, 2, 0);
        assertEquals("1000 mm\u00B2", activity.tvSize.getText().toString());
        assertEquals("hole 17 | \u00D8 A 40 | \u00D8 C 56 | F 20 | J 120 | B 80 | D 45 | G 56 | H 36 | weight 1.2 kg", describe());
        // Position 1 is the 400 mm² size; only its weight is checked.
        activity.lvSize.performItemClick(null, 1, 0);
        // 400 mm2: (361 - 182.25) x .0282 x 60 = 302.4450; hole 9^2 x 11 x .0282 = 25.1262;
        // 5 % = 15.1223; 262.20 gram.
        assertEquals("262.2 gram", activity.tvWeight.getText().toString());
        // A locale with a decimal comma shows the same weight.
        Locale.setDefault(Locale.GERMANY);
        // A fresh activity is needed to pick up the new default locale; it starts on section 0, so
        // the weight must still read 1.98 with a point, not 1,98.
        start();
        assertEquals("1.98 gram", activity.tvWeight.getText().toString());
    }

    @Test
    public void infoDialogClosesAndOpensPrivacyShareAndRate() {
        start();
        Dialog info = open(activity.bInfo);
        assertTrue(info.isShowing());
        info.findViewById(R.id.xmlBtnPrivacy).performClick();
        // Each click's intent is read at once, so next() pairs it with its own button.
        assertEquals("https://privacy.example/privacy-policy-of-cable-lugs-android-app/", next().getDataString());
        info.findViewById(R.id.xmlBtnShareApp).performClick();
        // Sharing goes through a chooser; the ACTION_SEND intent rides inside it as EXTRA_INTENT.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        info.findViewById(R.id.xmlBtnRate).performClick();
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
        info.findViewById(R.id.xmlIBClose).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void developerButtonOpensTheDeveloperPage() {
        start();
        activity.bBeldario.performClick();
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", page.getDataString());
    }

    @Test
    public void subscriptionDialogWhileFreeOffersThePlanAndStartsThePurchase() {
        start();
        Dialog plan = open(activity.bSubSelect);
        assertEquals(activity.getString(R.string.string_getPremium), activity.tvSubPremiumStatus.getText().toString());
        assertEquals(activity.getString(R.string.string_adFree), activity.tvSubAdFree.getText().toString());
        assertTrue(activity.layPrice.isShown());
        // The billing stub offers no store listing, and the price field stays empty.
        assertEquals("", activity.tvSubPrice.getText().toString());
        assertEquals(activity.getString(R.string.string_yearly), activity.tvSubPerYear.getText().toString());
        Button select = plan.findViewById(R.id.xml_btn_select);
        assertEquals(activity.getString(R.string.string_select), select.getText().toString());
        select.performClick();
        // get(0) holds because Robolectric clears ShadowLog between tests and the subscribe call
        // is this test's first BillingProcessor log.
        assertEquals("subscribe: " + activity.getString(R.string.sub_id),
                ShadowLog.getLogsForTag("BillingProcessor").get(0).msg);
        assertFalse(plan.isShowing());
        // Still free: the stub's subscribe only logs and returns false, so nothing is bought.
        assertEquals("free", activity.subscription);
    }

    @Test
    public void subscriptionDialogAfterAPurchaseLeadsToSubscriptionManagement() {
        start();
        // Calls the purchase callback itself with null details, so the test needs no purchase
        // flow.
        activity.onProductPurchased(activity.getString(R.string.sub_id), null);
        Dialog plan = open(activity.bSubSelect);
        assertEquals(activity.getString(R.string.string_premiumVersion), activity.tvSubPremiumStatus.getText().toString());
        assertEquals(View.GONE, activity.layPrice.getVisibility());
        // The same button now reads string_buy and leads to subscription management instead of a
        // purchase.
        Button manage = plan.findViewById(R.id.xml_btn_select);
        assertEquals(activity.getString(R.string.string_buy), manage.getText().toString());
        manage.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", next().getDataString());
    }

    @Test
    public void billingStatusIsPaidOnlyWithAnOwnedSubscription() {
        start();
        assertEquals(activity.getString(R.string.status_free), activity.bSubSelect.getText().toString());
        assertEquals(activity.getColor(R.color.colorRed), activity.bSubSelect.getCurrentTextColor());
        // Set between the two starts: the first activity saw no owned subscription, and only the
        // new one built by the second start() reads it.
        BillingProcessor.setOwnedSubscriptionForTests(activity.getString(R.string.sub_id));
        start();
        assertEquals("paid", activity.subscription);
        assertEquals(activity.getString(R.string.status_active), activity.bSubSelect.getText().toString());
        assertEquals(activity.getColor(R.color.colorGreen), activity.bSubSelect.getCurrentTextColor());
    }

    @Test
    public void activityResultsGoToBillingFirstAndBillingAndTheAdTimerAreReleased() {
        // Built by hand instead of start() so the controller is kept for the later pause, stop and
        // destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The log must show this request code, 7, passed through unchanged.
        activity.onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        List<ShadowLog.LogItem> billing = ShadowLog.getLogsForTag("BillingProcessor");
        // Indexes 0 and 1 fix the order: the result reached billing before destroy released it.
        assertEquals("handleActivityResult: 7", billing.get(0).msg);
        assertEquals("release", billing.get(1).msg);
        // The scheduler must be shut down by the teardown, or its threads would keep running after
        // the activity is gone.
        assertTrue(activity.scheduler.isShutdown());
    }

    @Test
    public void adsLoadWhileFreeAndAreDestroyedOncePaid() throws ReflectiveOperationException {
        start();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // The banner must be the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The interstitial stub counts as loaded as soon as loadAd is called.
        assertTrue(interstitial().isAdLoaded());
        activity.onProductPurchased(activity.getString(R.string.sub_id), null);
        // Passes whether the old ad was destroyed or the field now holds a new, unloaded one.
        assertFalse(interstitial().isAdLoaded());
    }

    @Test
    public void timerShowsTheLoadedInterstitial() throws InterruptedException {
        start();
        // The first tick comes 25 s after onCreate.
        for (int waited = 0; waited < 40_000 && ShadowLog.getLogsForTag("InterstitialAd").isEmpty(); waited += 250) {
            Thread.sleep(250);
            idle();
        }
        // The interstitial stub logs "show" and marks its ad used up.
        assertEquals("show", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void updateDialogForANewerVersionOpensTheStoreOnNow() {
        // Set before start(): the remote config stub copies system properties at the moment
        // fetchAndActivate is called.
        System.setProperty("remoteconfig.latest_app_version", "13");
        start();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertEquals("Updated Version Available", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog handles a button click through messages on the main looper, so idle()
        // lets them run before the intent is read.
        idle();
        Intent store = next();
        assertEquals(STORE_PAGE, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The positive click dismissed the dialog, so it is shown again to try the negative
        // button.
        update.show();
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(update.isShowing());
    }

    @Test
    public void updateDialogOpensForAnyPublishedVersionButThisOne() {
        System.setProperty("remoteconfig.latest_app_version", "12");
        start();
        // Null because Robolectric clears the latest dialog between tests and this activity opened
        // none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        System.setProperty("remoteconfig.latest_app_version", "13");
        // The new activity fetches again and now sees 13.
        start();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
