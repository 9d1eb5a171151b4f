/*
 * Shows cable lug dimension tables and, for some lug types, an estimated weight, alongside ads, a
 * subscription and an update prompt. Picking one of 27 sections in a dialog runs fnCallSection,
 * which relabels the table, swaps the images, hides unused rows and fills the size list. Picking a
 * size runs fnButtonSection, which splits that size's slash-separated resource string into the
 * rows and computes the weight. intSelectedSection indexes four parallel arrays and selects the
 * branch in both methods. Billing callbacks set the subscription field, which fnCheckSubscription
 * uses to decide whether ads load; a timer also reruns that check and shows interstitials.
 */
package com.beldario.cablelugs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implementing IBillingHandler lets the BillingProcessor created in onCreate call back into
 * onBillingInitialized, onProductPurchased, onPurchaseHistoryRestored and onBillingError.
 */
public class MainActivity extends Activity implements BillingProcessor.IBillingHandler {

    /**
     * intSelectedSection runs from 0 to 26 and is the shared index into arDimension, arBtnTitle,
     * arImages and arIcons, as well as the branch key in fnCallSection and fnButtonSection.
     * intSelectedButton is the row within that section's arrays and is set from the list position.
     */
    int intSelectedSection = 0, intSelectedButton = 0;
    /**
     * Each entry is a string-array resource with one string per size. Each string holds
     * "/"-separated fields whose order differs by section; fnButtonSection decides which field
     * goes to which row and which fields are parsed as numbers.
     */
    int[] arDimension = {R.array.ar01, R.array.ar02, R.array.ar03, R.array.ar04, R.array.ar05,
            R.array.ar06, R.array.ar07, R.array.ar08, R.array.ar09, R.array.ar10, R.array.ar11,
            R.array.ar12, R.array.ar13, R.array.ar14, R.array.ar15, R.array.ar16, R.array.ar17,
            R.array.ar18, R.array.ar19, R.array.ar20, R.array.ar21, R.array.ar22, R.array.ar23,
            R.array.ar24, R.array.ar25, R.array.ar26, R.array.ar27
    };
    /**
     * Labels for the size list of each section. The list position a user taps is used directly as
     * the row index into the matching arDimension array, so both arrays of a section must list
     * sizes in the same order and have the same length, or the wrong row shows or the lookup
     * throws.
     */
    int[] arBtnTitle = {R.array.arTitle01, R.array.arTitle02, R.array.arTitle03, R.array.arTitle04,
            R.array.arTitle05, R.array.arTitle06, R.array.arTitle07, R.array.arTitle08, R.array.arTitle09,
            R.array.arTitle10, R.array.arTitle11, R.array.arTitle12, R.array.arTitle13, R.array.arTitle14,
            R.array.arTitle15, R.array.arTitle16, R.array.arTitle17, R.array.arTitle18, R.array.arTitle19,
            R.array.arTitle20, R.array.arTitle21, R.array.arTitle22, R.array.arTitle23, R.array.arTitle24,
            R.array.arTitle25, R.array.arTitle26, R.array.arTitle27
    };
    /**
     * Drawing shown in imgDrawing for each section, read by position with intSelectedSection.
     */
    int[] arImages = {R.drawable.image_01, R.drawable.image_02, R.drawable.image_03, R.drawable.image_03,
            R.drawable.image_05, R.drawable.image_06, R.drawable.image_07, R.drawable.image_08, R.drawable.image_09,
            R.drawable.image_10, R.drawable.image_11, R.drawable.image_12, R.drawable.image_13, R.drawable.image_08,
            R.drawable.image_15, R.drawable.image_16, R.drawable.image_17, R.drawable.image_18, R.drawable.image_19,
            R.drawable.image_20, R.drawable.image_21, R.drawable.image_22, R.drawable.image_23, R.drawable.image_24,
            R.drawable.image_25, R.drawable.image_26, R.drawable.image_27
    };
    /**
     * Icon shown in imgIcon for each section, read by position with intSelectedSection.
     */
    int[] arIcons = {R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03, R.drawable.icon_04,
            R.drawable.icon_05, R.drawable.icon_06, R.drawable.icon_07, R.drawable.icon_08, R.drawable.icon_09,
            R.drawable.icon_10, R.drawable.icon_11, R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14,
            R.drawable.icon_15, R.drawable.icon_16, R.drawable.icon_17, R.drawable.icon_18, R.drawable.icon_19,
            R.drawable.icon_20, R.drawable.icon_21, R.drawable.icon_22, R.drawable.icon_23, R.drawable.icon_24,
            R.drawable.icon_25, R.drawable.icon_26, R.drawable.icon_27
    };

    /**
     * layUnit01 to layUnit09 are the nine table rows; a row N is made of layUnitNN, tvTitleNN and
     * tvUnitNN. fnCallSection makes them all visible and then hides the ones a section does not
     * use.
     */
    LinearLayout layHole, layWeight, layPrice, layUnit01, layUnit02, layUnit03, layUnit04, layUnit05, layUnit06, layUnit07,
            layUnit08, layUnit09, layUnitMain02, layUnitMain03;
    Button bIS01, bIS02, bIS03, bIS04, bIS05, bIS06, bIS07, bIS08, bIS09, bIS10, bIS11, bIS12, bIS13, bIS14,
            bIS15, bIS16, bIS17, bIS18, bIS19, bIS20, bIS21, bIS22, bIS23, bIS24, bIS25, bIS26, bIS27;
    Button bPrivacy, bShareApp, bRateApp, bInfo, bSection, bSubSelect, bBeldario;
    Intent intent;
    Dialog MyDialogMenu;
    Dialog MyDialogInfo, mySubscriptionDialog;
    ImageButton ibDialogClose;

    ImageView imgDrawing, imgIcon;
    ListView lvSize;
    /**
     * tvTitleNN holds a row's label, set in fnCallSection, and tvUnitNN holds its value, set in
     * fnButtonSection from the split fields.
     */
    TextView tvSize, tvHole, tvWeight, tvTitle01, tvTitle02, tvTitle03, tvTitle04, tvTitle05, tvTitle06,
            tvTitle07, tvTitle08, tvTitle09, tvUnit01, tvUnit02, tvUnit03, tvUnit04, tvUnit05, tvUnit06,
            tvUnit07, tvUnit08, tvUnit09, tvSubPremiumStatus, tvSubAdFree, tvSubPrice, tvSubPerYear;

    /**
     * Working values of the weight formulas. They are boxed Doubles that fnButtonSection resets to
     * 0.0 on every call before any branch runs.
     */
    Double dHole, dID, dOD, dLength, dIDHalf, dODHalf, dVal01, dVal02, dVal03, dVal04, dWeight, dWeightResult;
    /**
     * arSplit holds the fields of the currently selected size row, and sSize is its first field,
     * shown with a mm² suffix.
     */
    String arSplit[], arSplitString, sSize;
    String[] arSButtons;
    /** Facebook Ad items */
    private AdView adView;
    /**
     * Interstitial created once in onCreate; fnCheckSubscription loads it while free and destroys
     * it once paid, and the timer shows it when loaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Single-thread scheduler for the repeating ad and subscription task; onDestroy shuts it down.
     */
    ScheduledExecutorService scheduler;

    /** In-App billing items **/
    private BillingProcessor bp;
    /**
     * The code sets subscription only to "free" or "paid" and compares it by exact text. productID
     * stays null until onBillingInitialized reads it from resources.
     */
    String subscription = "free", productID;
    String subPrice = "";
    /**
     * subs is the store listing of the subscription, used for the price text; it stays null until
     * onBillingInitialized fills it.
     */
    private SkuDetails subs;
    /**
     * Owned-subscription record read in onBillingInitialized; hasSubscription treats null here, or
     * a null purchaseInfo, as not subscribed.
     */
    private TransactionDetails subscriptionTransactionDetails = null;

    /** Firebase remote config variables **/
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Empty until the remote config fetch completes and checkForUpdate copies the remote value in.
     */
    String latest_app_version = "";
    /**
     * Kept as text so it can be compared by equals with the string value from remote config.
     */
    String thisVersionCode = String.valueOf(BuildConfig.VERSION_CODE);
    /**
     * Store page opened by redirectStore when the user accepts the update dialog.
     */
    String urlApp = "https://play.google.com/store/apps/details?id=com.beldario.cablelugs";

    /**
     * Builds the screen in a fixed order: layout, update check, billing, ads and timer, button
     * wiring, view lookups, and finally the first section render.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which return null without the inflated
        // layout.
        setContentView(R.layout.activity_main);

        /** Call Check for New Update */
        checkForUpdate();

        /** Load In App Subscription */
        bp = new BillingProcessor(this, getResources().getString(R.string.google_license), this);
        // Starts the billing connection; results arrive later through onBillingInitialized or
        // onBillingError, not as a return value here.
        bp.initialize();

        /** Load facebook Ads */
        AudienceNetworkAds.initialize(this);
        // The banner is added to its container here but not loaded; loading happens only in
        // fnCheckSubscription while the state is "free".
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));
        // First run comes 25 seconds after start, then every 80 seconds, for example at 25, 105
        // and 185 seconds.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(() -> {
            // The scheduler runs on a background thread, so ad and view calls are posted to the
            // main thread.
            runOnUiThread(() -> {
                // Only a load requested earlier can be shown here. The loadAd that
                // fnCheckSubscription issues at the end of this tick is what the next tick, 80
                // seconds later, can show.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", " Interstitial not loaded");
                }
                fnCheckSubscription(); // Check subscription on screen
            });
        }, 25, 80, TimeUnit.SECONDS);

        /** Action Button to show App Info */
        bInfo = findViewById(R.id.xmlBtnInfo);
        // Opens the info dialog, which fnDialogInfo builds anew on each press.
        bInfo.setOnClickListener(view -> fnDialogInfo());

        /** Action Button to Open the developer page on Google Play */
        bBeldario = findViewById(R.id.xmlBtnBeldario);
        // Opens the developer's store listing in whatever app handles the view intent.
        bBeldario.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW); // intent to open the google play developer page
            intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
            startActivity(intent);
        });

        /** Button to Open the subscription dialog page */
        bSubSelect = findViewById(R.id.xmlBtnSub);
        // Starts in the free look; fnCheckSubscription changes text and colour once billing
        // reports a state.
        bSubSelect.setText(getResources().getString(R.string.status_free));
        // Builds the subscription dialog from the current subscription value each time it is
        // pressed.
        bSubSelect.setOnClickListener(view -> fnShowSubscriptionPlan());

        /** Fire Section Dialog */
        bSection = findViewById(R.id.xmlBSection);
        // Opens the 27-button section picker.
        bSection.setOnClickListener(view -> fnDialogSection());

        // Every view used by fnCallSection and fnButtonSection is looked up before they first run
        // at the end of onCreate.
        imgDrawing = findViewById(R.id.imageDim);
        imgIcon = findViewById(R.id.imageIcon);
        lvSize = findViewById(R.id.xmlListView);
        layUnitMain02 = findViewById(R.id.layDimMain02);
        layUnitMain03 = findViewById(R.id.layDimMain03);
        layWeight = findViewById(R.id.layWeightResult);
        layHole = findViewById(R.id.xmlLayHole);
        layUnit01 = findViewById(R.id.xmlLayDim01);
        layUnit02 = findViewById(R.id.xmlLayDim02);
        layUnit03 = findViewById(R.id.xmlLayDim03);
        layUnit04 = findViewById(R.id.xmlLayDim04);
        layUnit05 = findViewById(R.id.xmlLayDim05);
        layUnit06 = findViewById(R.id.xmlLayDim06);
        layUnit07 = findViewById(R.id.xmlLayDim07);
        layUnit08 = findViewById(R.id.xmlLayDim08);
        layUnit09 = findViewById(R.id.xmlLayDim09);

        tvTitle01 = findViewById(R.id.xmlLayDim01_Title);
        tvTitle02 = findViewById(R.id.xmlLayDim02_Title);
        tvTitle03 = findViewById(R.id.xmlLayDim03_Title);
        tvTitle04 = findViewById(R.id.xmlLayDim04_Title);
        tvTitle05 = findViewById(R.id.xmlLayDim05_Title);
        tvTitle06 = findViewById(R.id.xmlLayDim06_Title);
        tvTitle07 = findViewById(R.id.xmlLayDim07_Title);
        tvTitle08 = findViewById(R.id.xmlLayDim08_Title);
        tvTitle09 = findViewById(R.id.xmlLayDim09_Title);

        tvSize = findViewById(R.id.showSize);
        tvHole = findViewById(R.id.showHole);
        tvWeight = findViewById(R.id.showWeight);

        tvUnit01 = findViewById(R.id.xmlLayDim01_Unit);
        tvUnit02 = findViewById(R.id.xmlLayDim02_Unit);
        tvUnit03 = findViewById(R.id.xmlLayDim03_Unit);
        tvUnit04 = findViewById(R.id.xmlLayDim04_Unit);
        tvUnit05 = findViewById(R.id.xmlLayDim05_Unit);
        tvUnit06 = findViewById(R.id.xmlLayDim06_Unit);
        tvUnit07 = findViewById(R.id.xmlLayDim07_Unit);
        tvUnit08 = findViewById(R.id.xmlLayDim08_Unit);
        tvUnit09 = findViewById(R.id.xmlLayDim09_Unit);
        // With intSelectedSection still 0, this labels the table for the first section and,
        // through fnButtonSection, shows its first size.
        fnCallSection(); // Call Section from Main Array XML
    }

    /** Check for New App update */
    private void checkForUpdate() {
        // Returns at once; the actual comparison happens in the completion listener below.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 10-second minimum fetch interval, a call made more than 10 seconds after the last
        // fetch goes to the server again instead of using the cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // fetchAndActivate completes asynchronously, and addOnCompleteListener runs on success and
        // failure alike. After a failed fetch, getString returns whatever value was activated
        // before, or an empty string if the key was never set, which the check below treats as no
        // update.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    latest_app_version = remoteConfig.getString("latest_app_version");
                    // A plain text comparison, not an ordering: any value other than
                    // thisVersionCode, older or newer, opens the dialog; none opens nothing.
                    if (!latest_app_version.isEmpty() && !thisVersionCode.equals(latest_app_version)) {
                        Log.d("Update Status", "Update Needed: ");
                        launchAlertDialog();
                    } else {
                        Log.d("Update Status", "No Update Needed: ");
                    }
                });
    }

    /** Launch the App update dialog */
    private void launchAlertDialog() {
        // "NOW" sends the user to the store page through redirectStore; "Later" just closes the
        // dialog, and it will be offered again on the next checkForUpdate.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Updated Version Available")
                .setMessage("Click NOW to update the application")
                .setPositiveButton("NOW", (dialogInterface, i) -> redirectStore(urlApp))
                .setNegativeButton("Later", (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
        alertDialog.show();
    }

    /** Link to the app in Google Play Store */
    private void redirectStore(String urlApp) {
        // The urlApp parameter shadows the field of the same name; callers pass the field.
        // FLAG_ACTIVITY_NEW_TASK starts the store page in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Check if the subscription is active (paid) or not (free) & update the screen */
    public void fnCheckSubscription() {
        // Exactly one of the two blocks runs for the two values the code assigns; any other string
        // would change nothing. The free block asks both ads to load each time it runs, which
        // happens on billing init and on every timer tick.
        if (subscription.equals("free")) { // If subscription expired
            interstitialAd.loadAd();
            adView.loadAd();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
            bSubSelect.setText(getResources().getString(R.string.status_free));
        }

        // Destroying the ad objects stops their loading for the paid state; the button switches to
        // green with the active text.
        if (subscription.equals("paid")) { // If subscription is active
            interstitialAd.destroy();
            adView.destroy();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGreen));
            bSubSelect.setText(getResources().getString(R.string.status_active));
        }
    }

    /** Call Section */
    public void fnCallSection() {
        // The switch only sets the picker button's caption. An index outside 0–26 matches no case,
        // and the array lookups below would then throw.
        switch (intSelectedSection) {
            case 0:
                bSection.setText(getResources().getString(R.string.title_top_1));
                break;
            case 1:
                bSection.setText(getResources().getString(R.string.title_top_2));
                break;
            case 2:
                bSection.setText(getResources().getString(R.string.title_top_3));
                break;
            case 3:
                bSection.setText(getResources().getString(R.string.title_top_4));
                break;
            case 4:
                bSection.setText(getResources().getString(R.string.title_top_5));
                break;
            case 5:
                bSection.setText(getResources().getString(R.string.title_top_6));
                break;
            case 6:
                bSection.setText(getResources().getString(R.string.title_top_7));
                break;
            case 7:
                bSection.setText(getResources().getString(R.string.title_top_8));
                break;
            case 8:
                bSection.setText(getResources().getString(R.string.title_top_9));
                break;
            case 9:
                bSection.setText(getResources().getString(R.string.title_top_10));
                break;
            case 10:
                bSection.setText(getResources().getString(R.string.title_top_11));
                break;
            case 11:
                bSection.setText(getResources().getString(R.string.title_top_12));
                break;
            case 12:
                bSection.setText(getResources().getString(R.string.title_top_13));
                break;
            case 13:
                bSection.setText(getResources().getString(R.string.title_top_14));
                break;
            case 14:
                bSection.setText(getResources().getString(R.string.title_top_15));
                break;
            case 15:
                bSection.setText(getResources().getString(R.string.title_top_16));
                break;
            case 16:
                bSection.setText(getResources().getString(R.string.title_top_17));
                break;
            case 17:
                bSection.setText(getResources().getString(R.string.title_top_18));
                break;
            case 18:
                bSection.setText(getResources().getString(R.string.title_top_19));
                break;
            case 19:
                bSection.setText(getResources().getString(R.string.title_top_20));
                break;
            case 20:
                bSection.setText(getResources().getString(R.string.title_top_21));
                break;
            case 21:
                bSection.setText(getResources().getString(R.string.title_top_22));
                break;
            case 22:
                bSection.setText(getResources().getString(R.string.title_top_23));
                break;
            case 23:
                bSection.setText(getResources().getString(R.string.title_top_24));
                break;
            case 24:
                bSection.setText(getResources().getString(R.string.title_top_25));
                break;
            case 25:
                bSection.setText(getResources().getString(R.string.title_top_26));
                break;
            case 26:
                bSection.setText(getResources().getString(R.string.title_top_27));
                break;
        }
        // Default start set visible all layout and images
        layUnitMain02.setVisibility(View.VISIBLE);
        // Every row and panel is reset before the section blocks below run, because those blocks
        // only hide things. Without the reset, a row hidden for the previous section would stay
        // hidden. layUnitMain03 starts hidden and only section 23, the one section that fills row
        // 9, shows it.
        layUnitMain03.setVisibility(View.GONE);
        layWeight.setVisibility(View.VISIBLE);
        layHole.setVisibility(View.VISIBLE);
        layUnit01.setVisibility(View.VISIBLE);
        layUnit02.setVisibility(View.VISIBLE);
        layUnit03.setVisibility(View.VISIBLE);
        layUnit04.setVisibility(View.VISIBLE);
        layUnit05.setVisibility(View.VISIBLE);
        layUnit06.setVisibility(View.VISIBLE);
        layUnit07.setVisibility(View.VISIBLE);
        layUnit08.setVisibility(View.VISIBLE);
        layUnit09.setVisibility(View.VISIBLE);
        // Both lookups use the section index directly, so arImages and arIcons need an entry for
        // each of the 27 sections.
        imgDrawing.setImageResource(arImages[intSelectedSection]);
        imgIcon.setImageResource(arIcons[intSelectedSection]);

        // Set default 1st button
        intSelectedButton = 0;
        // intSelectedButton was reset to 0 just above because the new section may have fewer
        // sizes. A leftover index, say 12, used on a five-row array in fnButtonSection would
        // throw.
        arSButtons = this.getResources().getStringArray(arBtnTitle[intSelectedSection]);
        // Each list item is inflated from listview_title, with its text placed in that layout's
        // textView.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.listview_title, R.id.textView, arSButtons);
        lvSize.setAdapter(arrayAdapter); // Set list view size
        // Setting the listener replaces the one from the previous section. The tapped position
        // becomes intSelectedButton, and the table is refilled for that size without changing
        // labels or visibility.
        lvSize.setOnItemClickListener((parent, view, position, id) -> {
            intSelectedButton = position;
            fnButtonSection();
        });

        // Default - 1st Press
        // Dim Titles & Unit Visible

        if (intSelectedSection == 0 || intSelectedSection == 1 || intSelectedSection == 2 ||
                intSelectedSection == 3 || intSelectedSection == 11) {
            // Each section index from 0 to 26 matches exactly one of the blocks from here down. A
            // block sets the row labels for that section and hides the rows and panels its data
            // does not fill. Labels of hidden rows are left as they were, which never shows
            // because those rows are gone.
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("F");
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            tvTitle07.setText("G");
            tvTitle08.setText("H");
        }

        // Section 4 has no hole value, so the hole panel is hidden; row 7 is unused and row 8
        // carries a combined G+H label.
        if (intSelectedSection == 4) {
            layHole.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("F");
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("G+H");
        }

        // Section 5 leaves row 3 empty; its weight formula in fnButtonSection uses a four-times
        // hole term.
        if (intSelectedSection == 5) {
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            tvTitle07.setText("H");
            tvTitle08.setText("K");
        }

        if (intSelectedSection == 6) {
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE); // Hide the third dimension row
            tvTitle04.setText("J");
            tvTitle05.setText("D");
            tvTitle06.setText("G");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("H");
        }

        // These sections show only rows 1, 2 and 4; the hole panel, row 3 and the layUnitMain02
        // block are hidden to match the four fields fnButtonSection fills.
        if (intSelectedSection == 7 || intSelectedSection == 13 ||
                intSelectedSection == 14) {
            layHole.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE); // Hide the third dimension row
            tvTitle04.setText("J");
            layUnitMain02.setVisibility(View.GONE);
        }

        // Section 12 uses its own label order (D, P, G, B) because its fields come in a different
        // order from sections 0–3.
        if (intSelectedSection == 12) {
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("D");
            tvTitle04.setText("P");
            tvTitle05.setText("G");
            tvTitle06.setText("B");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("J");
        }

        // Section 8 also hides the weight panel, since fnButtonSection computes no weight for it
        // and tvWeight would read 0.0 gram.
        if (intSelectedSection == 8) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("J");
            tvTitle05.setText("D");
            tvTitle06.setText("G");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("H");
        }

        // Sections 9 and 10 share labels and one weight formula in fnButtonSection, which differs
        // from sections 0–3 only in its factor.
        if (intSelectedSection == 9 || intSelectedSection == 10) {
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("F");
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("G+H");
        }

        // From section 15 through 26, every block hides the weight panel, because fnButtonSection
        // has no weight formula for them and leaves dWeight at 0.
        if (intSelectedSection == 15) {
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("F");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            tvTitle07.setText("G");
            tvTitle08.setText("H");
        }

        if (intSelectedSection == 16 || intSelectedSection == 17) {
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("F");
            tvTitle04.setText("J");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            tvTitle07.setText("G");
            tvTitle08.setText("H");
        }

        if (intSelectedSection == 18) {
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("F");
            tvTitle05.setText("B");
            tvTitle06.setText("D");
            tvTitle07.setText("I");
            tvTitle08.setText("J");
        }

        // Like sections 7, 13 and 14, these show only rows 1, 2 and 4, but they also hide the
        // weight panel.
        if (intSelectedSection == 19 || intSelectedSection == 20) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("J");
            layUnitMain02.setVisibility(View.GONE);
        }

        if (intSelectedSection == 21) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("D");
            tvTitle04.setText("B");
            tvTitle05.setText("F");
            tvTitle06.setText("J");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("Type");
        }

        if (intSelectedSection == 22) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("D");
            tvTitle04.setText("B");
            tvTitle05.setText("F");
            tvTitle06.setText("J-1");
            tvTitle07.setText("J");
            tvTitle08.setText("Type");
        }

        // The only section that shows the layUnitMain03 block and sets row 9, to match the ten
        // fields fnButtonSection reads for it.
        if (intSelectedSection == 23) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            layUnitMain03.setVisibility(View.VISIBLE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("D");
            tvTitle04.setText("B");
            tvTitle05.setText("F");
            tvTitle06.setText("J-1");
            tvTitle07.setText("J");
            tvTitle08.setText("C-2");
            tvTitle09.setText("TYPE");
        }

        if (intSelectedSection == 24) {
            layHole.setVisibility(View.GONE);
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("Ø C");
            tvTitle03.setText("Ø B");
            tvTitle04.setText("D");
            tvTitle05.setText("L");
            tvTitle06.setText("K");
            tvTitle07.setText("M");
            tvTitle08.setText("J");
            layUnitMain03.setVisibility(View.GONE);
        }

        if (intSelectedSection == 25) {
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("D");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("B");
            tvTitle05.setText("H");
            tvTitle06.setText("I");
            layUnit07.setVisibility(View.GONE);
            tvTitle08.setText("F");
        }

        if (intSelectedSection == 26) {
            layWeight.setVisibility(View.GONE);
            tvTitle01.setText("Ø A");
            tvTitle02.setText("D");
            layUnit03.setVisibility(View.GONE);
            tvTitle04.setText("B");
            tvTitle05.setText("H");
            tvTitle06.setText("I");
            tvTitle07.setText("C");
            tvTitle08.setText("F");
        }
        // Filling row 0 at once means the table never shows values from the previously selected
        // section under the new labels.
        fnButtonSection(); // Call the 1st button press
    }

    /** Button Section */
    public void fnButtonSection() {
        // The reset matters for sections that have no formula: they leave dWeight at 0 instead of
        // carrying over the previous section's weight.
        dHole = dID = dOD = dLength = dIDHalf = dODHalf = dVal01 = dVal02 = dVal03 = dVal04 = dWeightResult = dWeight = 0.0;
        // Reads the section's whole string array on each call and takes the selected row.
        // Splitting on "/" gives one field per slot; a row with 10 fields yields arSplit[0] to
        // arSplit[9]. A row with fewer fields than a branch reads throws
        // ArrayIndexOutOfBoundsException.
        arSplitString = this.getResources().getStringArray(arDimension[intSelectedSection]) [intSelectedButton];
        arSplit = arSplitString.split("/");

        // Weight Calculations

        if (intSelectedSection == 0 || intSelectedSection == 1 || intSelectedSection == 2 || intSelectedSection == 3) {
            // Sections 0–3 read ten fields: 0 is the size, 1 the hole, 2–5 fill rows 5–8 and 6–9
            // fill rows 1–4. ID, OD and length come from fields 6, 7 and 9.
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[6]);
            tvUnit02.setText(arSplit[7]);
            tvUnit03.setText(arSplit[8]);
            tvUnit04.setText(arSplit[9]);
            tvUnit05.setText(arSplit[2]);
            tvUnit06.setText(arSplit[3]);
            tvUnit07.setText(arSplit[4]);
            tvUnit08.setText(arSplit[5]);
            // parseDouble throws NumberFormatException if any of the fields parsed as numbers is
            // not numeric.
            dHole = Double.parseDouble(arSplit[1]);
            // A hole field of 8.4 gives (8.4 + 1) / 2 = 4.7, the value that is squared in the hole
            // term below.
            dHole = (dHole + 1) / 2;
            dID = Double.parseDouble(arSplit[6]);
            dOD = Double.parseDouble(arSplit[7]);
            dLength = Double.parseDouble(arSplit[9]);
            dIDHalf = dID / 2;
            dODHalf = dOD / 2;
            // Ring area from the two half diameters, times the factor .0282, times the length.
            // With ID 10, OD 14 and length 20: halves 5 and 7, (49 − 25) · .0282 · 20 = 13.536.
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * .0282 * dLength;
            // Continuing the example: 4.7² · (14 − 10) · .0282 = 22.09 · 4 · .0282 ≈ 2.4918.
            dVal02 = dHole * dHole * (dOD - dID) * .0282;
            // Five percent of the ring value: 13.536 · 5 / 100 = 0.6768.
            dVal03 = (dVal01 * 5) / 100;
            dVal04 = dVal02 + dVal03;
            // 13.536 − (2.4918 + 0.6768) ≈ 10.367, which the result code below shows as "10.37
            // gram".
            dWeight = dVal01 - dVal04;
        }

        // Section 4 has no hole field: fields 1–3 fill rows 5, 6 and 8, and fields 4–7 fill rows
        // 1–4. The weight is the ring value alone, with no hole term and no five-percent
        // deduction.
        if (intSelectedSection == 4) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[4]);
            tvUnit02.setText(arSplit[5]);
            tvUnit03.setText(arSplit[6]);
            tvUnit04.setText(arSplit[7]);
            tvUnit05.setText(arSplit[1]);
            tvUnit06.setText(arSplit[2]);
            tvUnit08.setText(arSplit[3]);
            dID = Double.parseDouble(arSplit[4]);
            dOD = Double.parseDouble(arSplit[5]);
            dLength = Double.parseDouble(arSplit[7]);
            dIDHalf = dID / 2;
            dODHalf =  dOD /2;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * .0282 * dLength;
            dWeight = dVal01;
        }

        // Section 5 reads nine fields, with length in field 8. Its hole term is multiplied by 4
        // and no five-percent deduction is taken, so with the same inputs as above it gives 13.536
        // − 9.967 ≈ 3.569.
        if (intSelectedSection == 5) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[6]);
            tvUnit02.setText(arSplit[7]);
            tvUnit04.setText(arSplit[8]);
            tvUnit05.setText(arSplit[2]);
            tvUnit06.setText(arSplit[3]);
            tvUnit07.setText(arSplit[4]);
            tvUnit08.setText(arSplit[5]);
            dHole = Double.parseDouble(arSplit[1]);
            dHole = (dHole + 1) / 2;
            dID = Double.parseDouble(arSplit[6]);
            dOD = Double.parseDouble(arSplit[7]);
            dLength = Double.parseDouble(arSplit[8]);
            dIDHalf = dID / 2;
            dODHalf = dOD /2;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * .0282 * dLength;
            dVal02 = dHole * dHole * (dOD - dID) * .0282 * 4;
            dWeight = dVal01 - dVal02;
        }

        // Same formula as sections 0–3, but with one field fewer: ID, OD and length sit in fields
        // 5, 6 and 7, and fields 2–4 fill rows 5, 6 and 8.
        if (intSelectedSection == 6) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[5]);
            tvUnit02.setText(arSplit[6]);
            tvUnit04.setText(arSplit[7]);
            tvUnit05.setText(arSplit[2]);
            tvUnit06.setText(arSplit[3]);
            tvUnit08.setText(arSplit[4]);
            dHole = Double.parseDouble(arSplit[1]);
            dHole = (dHole + 1) / 2;
            dID = Double.parseDouble(arSplit[5]);
            dOD = Double.parseDouble(arSplit[6]);
            dLength = Double.parseDouble(arSplit[7]);
            dIDHalf = dID / 2;
            dODHalf = dOD / 2;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * .0282 * dLength;
            dVal02 = dHole * dHole * (dOD - dID) * .0282;
            dVal03 = (dVal01 * 5) / 100;
            dVal04 = dVal02 + dVal03;
            dWeight = dVal01 - dVal04;
        }

        // Four fields only: size, ID, OD and length. The weight is the ring value with no hole
        // term.
        if (intSelectedSection == 7) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit04.setText(arSplit[3]);
            dID = Double.parseDouble(arSplit[1]);
            dOD = Double.parseDouble(arSplit[2]);
            dLength = Double.parseDouble(arSplit[3]);
            dIDHalf =  dID / 2;
            dODHalf = dOD / 2;
            dWeight = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * .0282 * dLength;
        }

        // Section 8 only copies fields 1–6 into rows; no weight is computed, and its weight panel
        // is hidden.
        if (intSelectedSection == 8) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit04.setText(arSplit[3]);
            tvUnit05.setText(arSplit[4]);
            tvUnit06.setText(arSplit[5]);
            tvUnit08.setText(arSplit[6]);
        }

        // Same structure as sections 0–3 with one field fewer, and the factor 0.00853393 in place
        // of .0282. With ID 10, OD 14 and length 20, the ring value is 24 · 0.00853393 · 20 ≈
        // 4.096.
        if (intSelectedSection == 9 || intSelectedSection == 10) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[5]);
            tvUnit02.setText(arSplit[6]);
            tvUnit03.setText(arSplit[7]);
            tvUnit04.setText(arSplit[8]);
            tvUnit05.setText(arSplit[2]);
            tvUnit06.setText(arSplit[3]);
            tvUnit08.setText(arSplit[4]);
            dHole = Double.parseDouble(arSplit[1]);
            dHole = (dHole + 1) / 2.0;
            dID = Double.parseDouble(arSplit[5]);
            dOD = Double.parseDouble(arSplit[6]);
            dLength = Double.parseDouble(arSplit[8]);
            dIDHalf = dID / 2;
            dODHalf = dOD / 2;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * 0.00853393 * dLength;
            dVal02 = dHole * dHole * (dOD - dID) * 0.00853393;
            dVal03 = (dVal01 * 5) / 100;
            dVal04 = dVal02 + dVal03;
            dWeight = dVal01 - dVal04;
        }

        // Section 11 uses the same fields as sections 0–3 and the factor 0.00853393, but subtracts
        // only the hole term, without the five-percent deduction.
        if (intSelectedSection == 11) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[6]);
            tvUnit02.setText(arSplit[7]);
            tvUnit03.setText(arSplit[8]);
            tvUnit04.setText(arSplit[9]);
            tvUnit05.setText(arSplit[2]);
            tvUnit06.setText(arSplit[3]);
            tvUnit07.setText(arSplit[4]);
            tvUnit08.setText(arSplit[5]);
            dHole = Double.parseDouble(arSplit[1]);
            dHole = (dHole + 1.0) / 2.0;
            dID = Double.parseDouble(arSplit[6]);
            dOD = Double.parseDouble(arSplit[7]);
            dLength = Double.parseDouble(arSplit[9]);
            dIDHalf = dID / 2.0;
            dODHalf =  dOD /2.0;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * 0.00853393 * dLength;
            dVal02 = dHole * dHole * (dOD - dID) * 0.00853393;
            dWeight = dVal01 - dVal02;
        }

        // Same four-field layout and ring-only formula as section 7, with the factor 0.00853393.
        if (intSelectedSection == 13 || intSelectedSection == 14) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit04.setText(arSplit[3]);
            dID = Double.parseDouble(arSplit[1]);
            dOD = Double.parseDouble(arSplit[2]);
            dLength = Double.parseDouble(arSplit[3]);
            dIDHalf = dID / 2.0;
            dODHalf =  dOD /2.0;
            dWeight = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * 0.00853393 * dLength;
        }

        // Section 12 keeps fields in row order: 2–7 fill rows 1–6, and field 8 fills row 8 and is
        // also the length. Its hole term is doubled, and the five-percent deduction applies.
        if (intSelectedSection == 12) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[3]);
            tvUnit03.setText(arSplit[4]);
            tvUnit04.setText(arSplit[5]);
            tvUnit05.setText(arSplit[6]);
            tvUnit06.setText(arSplit[7]);
            tvUnit08.setText(arSplit[8]);
            dHole = Double.parseDouble(arSplit[1]);
            dHole = (dHole + 1) / 2.0;
            dID = Double.parseDouble(arSplit[2]);
            dOD = Double.parseDouble(arSplit[3]);
            dLength = Double.parseDouble(arSplit[8]);
            dIDHalf = dID / 2.0;
            dODHalf = dOD / 2.0;
            dVal01 = ((dODHalf * dODHalf) - (dIDHalf * dIDHalf)) * 0.00853393 * dLength;
            dVal02 = dHole * dHole * (dOD - dID) * 0.00853393 * 2.0;
            dVal03 = (dVal01 * 5) / 100;
            dVal04 = dVal02 + dVal03;
            dWeight = dVal01 - dVal04;
        }

        // From here on, sections only copy fields into rows, each in its own order; section 15,
        // for example, puts field 8 in row 2 and field 7 in row 4. dWeight stays at 0 for all of
        // them.
        if (intSelectedSection == 15) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[8]);
            tvUnit04.setText(arSplit[7]);
            tvUnit05.setText(arSplit[4]);
            tvUnit06.setText(arSplit[3]);
            tvUnit07.setText(arSplit[6]);
            tvUnit08.setText(arSplit[5]);
        }

        if (intSelectedSection == 16 || intSelectedSection == 17) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[9]);
            tvUnit03.setText(arSplit[8]);
            tvUnit04.setText(arSplit[7]);
            tvUnit05.setText(arSplit[4]);
            tvUnit06.setText(arSplit[3]);
            tvUnit07.setText(arSplit[6]);
            tvUnit08.setText(arSplit[5]);
        }

        if (intSelectedSection == 18) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[3]);
            tvUnit04.setText(arSplit[5]);
            tvUnit05.setText(arSplit[6]);
            tvUnit06.setText(arSplit[4]);
            tvUnit07.setText(arSplit[7]);
            tvUnit08.setText(arSplit[8]);
        }

        if (intSelectedSection == 19 || intSelectedSection == 20) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit04.setText(arSplit[3]);
        }

        if (intSelectedSection == 21) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit03.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[6]);
            tvUnit06.setText(arSplit[5]);
            tvUnit08.setText(arSplit[7]);
        }

        if (intSelectedSection == 22) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit03.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[6]);
            tvUnit06.setText(arSplit[8]);
            tvUnit07.setText(arSplit[5]);
            tvUnit08.setText(arSplit[7]);
        }

        // Section 23 reads ten fields and is the only branch that fills tvUnit09, from field 7.
        if (intSelectedSection == 23) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit03.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[6]);
            tvUnit06.setText(arSplit[8]);
            tvUnit07.setText(arSplit[5]);
            tvUnit08.setText(arSplit[9]);
            tvUnit09.setText(arSplit[7]);
        }

        if (intSelectedSection == 24) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvUnit01.setText(arSplit[1]);
            tvUnit02.setText(arSplit[2]);
            tvUnit03.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[5]);
            tvUnit06.setText(arSplit[6]);
            tvUnit07.setText(arSplit[7]);
            tvUnit08.setText(arSplit[8]);
        }

        if (intSelectedSection == 25) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[5]);
            tvUnit06.setText(arSplit[6]);
            tvUnit08.setText(arSplit[7]);
        }

        if (intSelectedSection == 26) {
            sSize = arSplit[0];
            tvSize.setText( sSize + " mm\u00B2");
            tvHole.setText(arSplit[1]);
            tvUnit01.setText(arSplit[2]);
            tvUnit02.setText(arSplit[3]);
            tvUnit04.setText(arSplit[4]);
            tvUnit05.setText(arSplit[5]);
            tvUnit06.setText(arSplit[9]);
            tvUnit07.setText(arSplit[8]);
            tvUnit08.setText(arSplit[7]);
        }

        // Weight Result
        if (dWeight >= 1000) {
            // Results of 1000 grams or more are shown in kilograms: 1234.5678 becomes 1.2345678
            // and is shown as "1.23 kg".
            dWeight = dWeight / 1000;
            // Locale.US symbols force "." as the decimal separator so parseDouble can read the
            // formatted text back; with a comma-separator locale it would throw. The pattern
            // rounds half-even to at most two decimals and drops trailing zeros, and concatenating
            // the Double restores at least one: 5 is shown as "5.0 gram" and 0.125 as "0.12 gram".
            dWeightResult = Double.parseDouble(new DecimalFormat("####.##", new DecimalFormatSymbols(Locale.US)).format(dWeight));
            tvWeight.setText(dWeightResult + " kg");
        } else {
            dWeightResult = Double.parseDouble(new DecimalFormat("####.##", new DecimalFormatSymbols(Locale.US)).format(dWeight));
            tvWeight.setText(dWeightResult + " gram");
        }
    }

    /** Section Dialog Box */
    public void fnDialogSection() {
        // A new dialog is built on each call, and the bIS fields are rebound to its buttons. lp
        // copies the window's attributes and changes only the width, and it is applied after show
        // so the picker spans the screen width.
        MyDialogMenu = new Dialog(this);
        MyDialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogMenu.setContentView(R.layout.dialog_menu);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MyDialogMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        bIS01 = MyDialogMenu.findViewById(R.id.xmlBis01);
        bIS02 = MyDialogMenu.findViewById(R.id.xmlBis02);
        bIS03 = MyDialogMenu.findViewById(R.id.xmlBis03);
        bIS04 = MyDialogMenu.findViewById(R.id.xmlBis04);
        bIS05 = MyDialogMenu.findViewById(R.id.xmlBis05);
        bIS06 = MyDialogMenu.findViewById(R.id.xmlBis06);
        bIS07 = MyDialogMenu.findViewById(R.id.xmlBis07);
        bIS08 = MyDialogMenu.findViewById(R.id.xmlBis08);
        bIS09 = MyDialogMenu.findViewById(R.id.xmlBis09);
        bIS10 = MyDialogMenu.findViewById(R.id.xmlBis10);
        bIS11 = MyDialogMenu.findViewById(R.id.xmlBis11);
        bIS12 = MyDialogMenu.findViewById(R.id.xmlBis12);
        bIS13 = MyDialogMenu.findViewById(R.id.xmlBis13);
        bIS14 = MyDialogMenu.findViewById(R.id.xmlBis14);
        bIS15 = MyDialogMenu.findViewById(R.id.xmlBis15);
        bIS16 = MyDialogMenu.findViewById(R.id.xmlBis16);
        bIS17 = MyDialogMenu.findViewById(R.id.xmlBis17);
        bIS18 = MyDialogMenu.findViewById(R.id.xmlBis18);
        bIS19 = MyDialogMenu.findViewById(R.id.xmlBis19);
        bIS20 = MyDialogMenu.findViewById(R.id.xmlBis20);
        bIS21 = MyDialogMenu.findViewById(R.id.xmlBis21);
        bIS22 = MyDialogMenu.findViewById(R.id.xmlBis22);
        bIS23 = MyDialogMenu.findViewById(R.id.xmlBis23);
        bIS24 = MyDialogMenu.findViewById(R.id.xmlBis24);
        bIS25 = MyDialogMenu.findViewById(R.id.xmlBis25);
        bIS26 = MyDialogMenu.findViewById(R.id.xmlBis26);
        bIS27 = MyDialogMenu.findViewById(R.id.xmlBis27);

        // Several captions repeat ("Medium Duty", "Non-Insulated", "Insulated"), so the button's
        // position, not its text, decides the section.
        bIS01.setText("Medium Duty");
        bIS02.setText("Heavy Duty");
        bIS03.setText("HD Long Barrel");
        bIS04.setText("MD Long Barrel");
        bIS05.setText("Long Palm");
        bIS06.setText("HD 4 Hole");
        bIS07.setText("33 KV");
        bIS08.setText("In-Line");
        bIS09.setText("In-Line Insulated");
        bIS10.setText("Medium Duty");
        bIS11.setText("Long Barrel");
        bIS12.setText("XLPE");
        bIS13.setText("Double Hole");
        bIS14.setText("Connectors");
        bIS15.setText("XLPE Conductor");
        bIS16.setText("Non-Insulated");
        bIS17.setText("Insulated");
        bIS18.setText("Pre-Insulated");
        bIS19.setText("Open-Close Type");
        bIS20.setText("Non-Insulated");
        bIS21.setText("Insulated");
        bIS22.setText("Non-Insulated");
        bIS23.setText("Insulated");
        bIS24.setText("Pre-Insulated");
        bIS25.setText("Wire Pin");
        bIS26.setText("Non-Insulated");
        bIS27.setText("Insulated");

        // Button N selects section N − 1. The index is set before fnCallSection because that
        // method reads it; the dialog closes only after the screen has been rebuilt.
        bIS01.setOnClickListener(view -> {
            intSelectedSection = 0;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS02.setOnClickListener(view -> {
            intSelectedSection = 1;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS03.setOnClickListener(view -> {
            intSelectedSection = 2;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS04.setOnClickListener(view -> {
            intSelectedSection = 3;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS05.setOnClickListener(view -> {
            intSelectedSection = 4;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS06.setOnClickListener(view -> {
            intSelectedSection = 5;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS07.setOnClickListener(view -> {
            intSelectedSection = 6;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS08.setOnClickListener(view -> {
            intSelectedSection = 7;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS09.setOnClickListener(view -> {
            intSelectedSection = 8;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS10.setOnClickListener(view -> {
            intSelectedSection = 9;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS11.setOnClickListener(view -> {
            intSelectedSection = 10;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS12.setOnClickListener(view -> {
            intSelectedSection = 11;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS13.setOnClickListener(view -> {
            intSelectedSection = 12;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS14.setOnClickListener(view -> {
            intSelectedSection = 13;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS15.setOnClickListener(view -> {
            intSelectedSection = 14;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS16.setOnClickListener(view -> {
            intSelectedSection = 15;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS17.setOnClickListener(view -> {
            intSelectedSection = 16;
            fnCallSection();
            MyDialogMenu.cancel();
        });


        bIS18.setOnClickListener(view -> {
            intSelectedSection = 17;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS19.setOnClickListener(view -> {
            intSelectedSection = 18;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS20.setOnClickListener(view -> {
            intSelectedSection = 19;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS21.setOnClickListener(view -> {
            intSelectedSection = 20;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS22.setOnClickListener(view -> {
            intSelectedSection = 21;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS23.setOnClickListener(view -> {
            intSelectedSection = 22;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS24.setOnClickListener(view -> {
            intSelectedSection = 23;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS25.setOnClickListener(view -> {
            intSelectedSection = 24;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS26.setOnClickListener(view -> {
            intSelectedSection = 25;
            fnCallSection();
            MyDialogMenu.cancel();
        });

        bIS27.setOnClickListener(view -> {
            intSelectedSection = 26;
            fnCallSection();
            MyDialogMenu.cancel();
        });
        // The window attributes with full width are applied once the dialog is showing.
        MyDialogMenu.show();
        MyDialogMenu.getWindow().setAttributes(lp);
    }

    /** Info Dialog Box */
    public void fnDialogInfo() {
        // Built fresh on each call, like the section dialog, with the same full-width layout
        // params applied after show.
        MyDialogInfo = new Dialog(this);
        MyDialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);// Remove Title Bar
        MyDialogInfo.setContentView(R.layout.dialog_info);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(MyDialogInfo.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        ibDialogClose = MyDialogInfo.findViewById(R.id.xmlIBClose);
        // The close icon cancels only this dialog; the main screen keeps its state.
        ibDialogClose.setOnClickListener(view -> MyDialogInfo.cancel());

        bPrivacy = MyDialogInfo.findViewById(R.id.xmlBtnPrivacy);
        bPrivacy.setOnClickListener(view -> {
            // Opens the privacy page in whatever app handles the view intent.
            Uri uri = Uri.parse("https://privacy.example/privacy-policy-of-cable-lugs-android-app/");
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        });

        bShareApp = MyDialogInfo.findViewById(R.id.xmlBtnShareApp);
        // Sends the store link as plain text through a chooser, so the user picks the target app
        // each time.
        bShareApp.setOnClickListener(view -> {
            intent = new Intent(); // Open intent sharing app feature
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.beldario.cablelugs");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Choose app to share link")); // Open the sharing window
        });

        bRateApp = MyDialogInfo.findViewById(R.id.xmlBtnRate);
        // Opens the app's store page so the user can rate it.
        bRateApp.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW); // intent to open the google play summary page
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.beldario.cablelugs"));
            startActivity(intent);
        });

        MyDialogInfo.show();
        MyDialogInfo.getWindow().setAttributes(lp);
    }

    /** Check for Subscription */
    private boolean hasSubscription() {
        // Both levels must be present; a transaction record without purchaseInfo counts as not
        // subscribed.
        return subscriptionTransactionDetails != null &&
                subscriptionTransactionDetails.purchaseInfo != null;
    }

    /** In App Billing Codes Statements */
    @Override
    public void onBillingInitialized() { // Load subscription function after procedure is initialized
        // Runs once the billing connection is ready. It fixes productID, which
        // fnShowSubscriptionPlan later passes to subscribe, and settles the subscription state.
        Log.d("MainActivity", "onBillingInitialized: ");
        productID = getResources().getString(R.string.sub_id);
        // These details are read before loadOwnedPurchasesFromGoogle runs below, so they reflect
        // what the library had stored up to now.
        subscriptionTransactionDetails = bp.getSubscriptionTransactionDetails(productID);
        subs = bp.getSubscriptionListingDetails(productID);
        // The boolean result of the refresh gates the paid state together with hasSubscription.
        boolean isInitialized = bp.loadOwnedPurchasesFromGoogle();
        // Only a stored subscription combined with a true refresh result gives "paid"; a stored
        // subscription with a false result, or no stored subscription, gives "free".
        if (hasSubscription()) {
            if (isInitialized) {
                subscription = "paid";
            } else {
                subscription = "free";
            }
        } else {
            subscription = "free";
        }
        // Applies the state at once instead of waiting up to 80 seconds for the next timer tick.
        fnCheckSubscription(); // Check free or paid
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d("MainActivity", "onProductPurchased: ");
        // Any purchased product id switches to paid; the details are not inspected.
        subscription = "paid"; // Run the paid function
        fnCheckSubscription();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs; the subscription state is left as it was.
        Log.d("MainActivity", "onPurchaseHistoryRestored: ");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs; the error code is not shown and the state stays as it was.
        Log.d("MainActivity", "onBillingError: ");
    }

    /** Pass activity results to the billing processor */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor takes results that belong to its purchase flow and returns true
        // for them; any other result goes to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Release In App Billing */
    @Override
    public void onDestroy() {
        // The billing processor is released only if it was created.
        if (bp != null) {
            bp.release();
        }
        scheduler.shutdown(); // Stops the ad timer with the activity.
        super.onDestroy();
    }

    /** Codes for Show Dialog Popup of Subscription Plan */
    public void fnShowSubscriptionPlan() {
        // Built anew on each press from the current subscription value, so it reflects changes
        // made since the last time it was opened.
        mySubscriptionDialog = new Dialog(this);
        mySubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mySubscriptionDialog.setContentView(R.layout.dialog_sub);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mySubscriptionDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        Button bBuyNow = mySubscriptionDialog.findViewById(R.id.xml_btn_select);
        tvSubPremiumStatus = mySubscriptionDialog.findViewById(R.id.xml_txt_getPremium);
        tvSubAdFree = mySubscriptionDialog.findViewById(R.id.xml_txt_adFree);
        tvSubPrice = mySubscriptionDialog.findViewById(R.id.xml_txt_price);
        tvSubPerYear = mySubscriptionDialog.findViewById(R.id.xml_txt_perYear);
        layPrice = mySubscriptionDialog.findViewById(R.id.xml_lay_price);
        layPrice.setVisibility(View.VISIBLE);
        // Listing details are missing until billing has loaded them
        subPrice = subs != null ? subs.priceText : "";

        // The free layout shows the store price and wires the button to start a purchase. The
        // purchase flow starts only when isSubscriptionUpdateSupported returns true; otherwise the
        // press only logs and the dialog stays open.
        if (subscription.equals("free")) { // If subscription expired or free user
            layPrice.setVisibility(View.VISIBLE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_getPremium));
            tvSubPrice.setText(subPrice); // Get price from Google Play
            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            tvSubPerYear.setText(getResources().getString(R.string.string_yearly));
            bBuyNow.setText(getResources().getString(R.string.string_select));
            bBuyNow.setOnClickListener(view -> { // Buy subscription plan button
                if (bp.isSubscriptionUpdateSupported()) { // If subscription updates are supported
                    bp.subscribe(this, productID);
                    mySubscriptionDialog.cancel();
                } else {
                    Log.d("MainActivity", "onBillingInitialized: not supported");
                }
            });
        }

        // The paid layout hides the price panel, and the button opens the store's subscription
        // management page instead of buying.
        if (subscription.equals("paid")) { // If subscription is active
            layPrice.setVisibility(View.GONE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_premiumVersion));
            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            bBuyNow.setText(getResources().getString(R.string.string_buy));
            bBuyNow.setOnClickListener(view -> { // subscription plan button
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions") ));
            });
        }
        // lp, a copy of the window attributes with only the width changed, is applied after show
        // so the dialog spans the screen width.
        mySubscriptionDialog.show(); // Display the final subscription page dialog
        mySubscriptionDialog.getWindow().setAttributes(lp);
    }
}
