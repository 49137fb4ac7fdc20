/*
 * Robolectric tests for WeightGraphScreen, opened from the home weight button: the FAB menu,
 * adding weights, setting the target, clearing history and refusing bad input. Adding a weight and
 * setting the target both use one dialog with its current-weight field hidden, so the text always
 * goes into the targetWeight field. Each check reads the chart's first data set or limit line, or
 * the saved preferences.
 */
package com.valderel.thirtyfitnesschallenge;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valderel.thirtyfitnesschallenge.activities.MainActivity;
import com.valderel.thirtyfitnesschallenge.activities.WeightGraphScreen;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightGraphTest {

    /**
     * Clicks the home screen's weight entry, checks that the started intent names
     * WeightGraphScreen, and builds that activity from it.
     */
    private WeightGraphScreen openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.enterWeight).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeightGraphScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeightGraphScreen.class, intent).setup().get();
    }

    /**
     * Opens the FAB menu, picks the action by id, fills the single visible field and confirms,
     * then idles so the chart and preferences are updated.
     */
    private void fabAction(WeightGraphScreen screen, int fabId, String text) {
        screen.findViewById(R.id.fab).performClick();
        screen.findViewById(fabId).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getCustomView().findViewById(R.id.CurrentWeight).getVisibility());
        ((EditText) dialog.getCustomView().findViewById(R.id.targetWeight)).setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the Y values of the first data set in entry order.
     */
    private float[] chartValues(WeightGraphScreen screen) {
        ILineDataSet set = ((LineChart) screen.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    private int visibility(WeightGraphScreen screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    // Home weight entry -> graph: the FAB menu opens and closes, weights show oldest first, target line moves, clear asks.
    @Test
    public void addWeightsSetTargetAndClearHistory() {
        WeightGraphScreen screen = openFromHome();
        assertEquals(View.VISIBLE, visibility(screen, R.id.noRecord));
        // Opening the menu shows the first action and the overlay, but not the third action while
        // no weight is stored.
        screen.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, visibility(screen, R.id.fab1_layout));
        assertEquals(View.VISIBLE, visibility(screen, R.id.overlay));
        assertEquals(View.GONE, visibility(screen, R.id.fab3_layout));
        screen.findViewById(R.id.fab).performClick();
        // Closing hides them only after the animation, so 250 ms of looper time is run first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, visibility(screen, R.id.fab1_layout));
        assertEquals(View.GONE, visibility(screen, R.id.overlay));

        fabAction(screen, R.id.fab1, "72.5");
        fabAction(screen, R.id.fab1, "70");
        assertEquals(View.GONE, visibility(screen, R.id.noRecord));
        assertEquals(2, chartValues(screen).length);
        // Entries keep insertion order: 72.5 first, 70 second.
        assertEquals(72.5f, chartValues(screen)[0], 0.001f);
        assertEquals(70f, chartValues(screen)[1], 0.001f);

        // fab2 sets the target, which is shown as the left axis's first limit line, labelled
        // "Target".
        fabAction(screen, R.id.fab2, "65");
        LimitLine target = ((LineChart) screen.findViewById(R.id.chart1)).getAxisLeft().getLimitLines().get(0);
        assertEquals("Target", target.getLabel());
        assertEquals(65f, target.getLimit(), 0.001f);

        screen.findViewById(R.id.fab).performClick();
        // Once weights are saved the third action shows; it opens a confirm AlertDialog whose
        // positive button clears them.
        assertEquals(View.VISIBLE, visibility(screen, R.id.fab3_layout));
        screen.findViewById(R.id.fab3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // After clearing, the saved list is null rather than empty, and the chart has no entries.
        assertNull(AppPreferences.getMySavedWeights(screen));
        assertEquals(0, chartValues(screen).length);
        assertEquals(View.VISIBLE, visibility(screen, R.id.noRecord));
    }

    // Empty, ".5", "0.8" and 500 are refused with the toast for weight and target; 499.9 is accepted.
    @Test
    public void invalidWeightsAreRefused() {
        WeightGraphScreen screen = openFromHome();
        String[] invalid = {"", ".5", "0.8", "500"};
        // Each text is tried both as a weight and as a target, resetting toasts first so the
        // latest toast belongs to that attempt; the text serves as the assertion message.
        for (String text : invalid) {
            for (int fabId : new int[]{R.id.fab1, R.id.fab2}) {
                ShadowToast.reset();
                fabAction(screen, fabId, text);
                assertEquals(text, "Enter Valid Weight", ShadowToast.getTextOfLatestToast());
            }
        }
        // Nothing was saved, and the target stays at its starting value of 60.
        assertNull(AppPreferences.getMySavedWeights(screen));
        assertEquals(60f, AppPreferences.getTargetWeight(screen), 0.001f);

        // 499.9 is accepted for both the weight and the target without any toast.
        ShadowToast.reset();
        fabAction(screen, R.id.fab1, "499.9");
        fabAction(screen, R.id.fab2, "499.9");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(499.9f, chartValues(screen)[0], 0.001f);
        assertEquals(499.9f, AppPreferences.getTargetWeight(screen), 0.001f);
    }
}
