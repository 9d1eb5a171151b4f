/*
 * Builds MainActivity as a device would, drains the main looper, then prints the chosen section,
 * the whole size list, the chosen size, each visible figure row, the weight and the subscription
 * label to standard output. It asserts nothing, so it passes whenever the activity starts without
 * throwing. If an AlertDialog such as the update prompt is showing, its title and message are
 * printed last.
 */
package com.beldario.cablelugs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: builds MainActivity as a device would and prints what its screen shows. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what was posted during setup, so billing and remote config have answered before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Section: " + activity.bSection.getText());
        ListView sizes = activity.lvSize;
        for (int i = 0; i < sizes.getAdapter().getCount(); i++) {
            System.out.println("  size list: " + sizes.getAdapter().getItem(i));
        }
        System.out.println("Size: " + activity.tvSize.getText());
        printIfShown(activity.layHole, "Hole", activity.tvHole);
        TextView[] titles = {activity.tvTitle01, activity.tvTitle02, activity.tvTitle03, activity.tvTitle04,
                activity.tvTitle05, activity.tvTitle06, activity.tvTitle07, activity.tvTitle08, activity.tvTitle09};
        TextView[] units = {activity.tvUnit01, activity.tvUnit02, activity.tvUnit03, activity.tvUnit04,
                activity.tvUnit05, activity.tvUnit06, activity.tvUnit07, activity.tvUnit08, activity.tvUnit09};
        for (int i = 0; i < titles.length; i++) {
            // Unlike describe() in MainActivityTest, this checks the title's parent, the whole
            // row, rather than the title itself.
            printIfShown((View) titles[i].getParent(), titles[i].getText(), units[i]);
        }
        printIfShown(activity.layWeight, "Weight", activity.tvWeight);
        System.out.println("Subscription: " + activity.bSubSelect.getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no AlertDialog was created in this run; a dismissed one is skipped.
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("Dialog: " + shown.getTitle() + " - " + shown.getMessage());
        }
    }

    private static void printIfShown(View row, CharSequence title, TextView value) {
        // isShown() is also false when any ancestor is hidden, so a hidden section layout hides
        // all its rows.
        if (row.isShown()) {
            System.out.println("  " + title + ": " + value.getText());
        }
    }
}
