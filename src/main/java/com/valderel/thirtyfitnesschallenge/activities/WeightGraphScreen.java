/*
 * Shows the saved body weights as a line chart, with a floating action menu to log a current
 * weight, set a target weight or erase the history. setupChart styles the chart and its target and
 * danger lines, then generateDefaultData and setData read the saved list from AppPreferences and
 * plot it. Each change saved by a dialog is followed by one of those calls so the chart is
 * redrawn. The animate flag is shared state that onClick, onBackPressed, backToParent and the
 * delayed hide all read or flip. editText_wight is set by whichever dialog was opened last and is
 * read in that dialog's OK handler.
 */
package com.valderel.thirtyfitnesschallenge.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.toast.ShowToast;
import com.valderel.thirtyfitnesschallenge.utils.Constants;
import com.valderel.thirtyfitnesschallenge.utils.InitAdview;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class WeightGraphScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Points at the input of the most recently built weight dialog; both OK handlers read it at
     * click time, not at build time.
     */
    EditText editText_wight;
    private LineChart mChart;
    private SeekBar mSeekBarX, mSeekBarY;
    private TextView tvX, tvY;
    private FloatingActionButton fab, fab1, fab2, fab3;
    private LinearLayout fab1_layout, fab2_layout, fab3_layout;
    private TextView fab1_tv, fab2_tv, fab3_tv;
    /**
     * True while the FAB menu is closed or closing and false while it is open.
     */
    private boolean animate = true;
    private LinearLayout noRecord, graphLay;
    /**
     * Replaced in setData by the list AppPreferences returns, which is then reversed there.
     */
    ArrayList<String> weightDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_graph_screen);

        // Looked up before initData, because setData switches between this empty-state view and
        // the chart.
        noRecord = (LinearLayout) findViewById(R.id.noRecord);
        graphLay = (LinearLayout) findViewById(R.id.graphLay);

        new InitAdview(WeightGraphScreen.this);

        initViews();
        initData();
    }

    /**
     * All four buttons share this activity's onClick, which switches on the view id.
     */
    private void initViews() {

        fab     = (FloatingActionButton) findViewById(R.id.fab);
        fab1    = (FloatingActionButton) findViewById(R.id.fab1);
        fab2    = (FloatingActionButton) findViewById(R.id.fab2);
        fab3    = (FloatingActionButton) findViewById(R.id.fab3);

        fab1_layout = (LinearLayout) findViewById(R.id.fab1_layout);
        fab2_layout = (LinearLayout) findViewById(R.id.fab2_layout);
        fab3_layout = (LinearLayout) findViewById(R.id.fab3_layout);

        fab1_tv = (TextView) findViewById(R.id.fab1_tv);
        fab2_tv = (TextView) findViewById(R.id.fab2_tv);
        fab3_tv = (TextView) findViewById(R.id.fab3_tv);

        fab.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
    }
    private void initData() {

        setupChart();
    }

    /**
     * Also called again after the target changes or the history is cleared; each call rebuilds the
     * limit lines from the current preferences and replots.
     */
    private void setupChart() {

         mChart = (LineChart) findViewById(R.id.chart1);
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // hide the x axis, enable scaling and dragging
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // force pinch zoom along both axis
        mChart.setPinchZoom(true);

        // The target line sits at the saved target weight, which is read again on every call, so a
        // new target moves the line.
        LimitLine ll1 = new LimitLine(AppPreferences.getTargetWeight(WeightGraphScreen.this), "Target");
        ll1.setLineWidth(2f);
        ll1.setLineColor(Color.GREEN);
        ll1.setTextColor(Color.BLACK);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(7f);

        // Fixed danger bounds at 150 and 20, both inside the 20–200 axis range set below; the
        // lower one lies on the axis minimum.
        LimitLine ll12 = new LimitLine(150f, "Danger");
        ll12.setLineWidth(2f);
        ll12.setLineColor(Color.RED);
        ll12.setTextColor(Color.RED);
        ll12.enableDashedLine(10f, 10f, 0f);
        ll12.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll12.setTextSize(7f);

        LimitLine ll2 = new LimitLine(20f, "Danger");
        ll2.setLineWidth(2f);
        ll2.setLineColor(Color.RED);
        ll2.setTextColor(Color.RED);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll2.setTextSize(7f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll12);
        // Because the range is fixed, weights outside 20–200 fall outside the visible area instead
        // of stretching the axis to fit them.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(20f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);


        generateDefaultData();
    }

    /**
     * Replots from preferences and replays a 1.5 s x-axis animation; called after a new weight is
     * saved as well as during setup.
     */
    private void generateDefaultData() {
        setData();

        mChart.animateX(1500);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();

        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Opens the shared weight dialog; on OK it validates the text, saves it through AppPreferences
     * and replots.
     */
    public  void  addCurrentWeightDialog(){

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Enter Your Current Weight in Kg")
                .customView(R.layout.custom_dialog_weight, false)
                .positiveText("OK")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Rejects empty text, text starting with '.' or '0.', and values of 500 or
                        // more. For example, '72.5' passes, while '0.8', '.5' and '500' fail;
                        // '500' fails because the check is strictly below 500. Because ||
                        // short-circuits, parseFloat only runs once all the string checks have
                        // passed.
                        if ((editText_wight.getText().length() == 0) || editText_wight.getText().toString().startsWith(".") || editText_wight.getText().toString().startsWith(".0") || editText_wight.getText().toString().startsWith("0.") ||  !(Float.parseFloat(editText_wight.getText().toString()) < 500f)){

                            ShowToast.showText(WeightGraphScreen.this, "Enter Valid Weight");

                        }else{

                            // The raw text is handed to AppPreferences, and setData later parses
                            // each stored string back into a float.
                            AppPreferences.setMySavedWeights(getApplicationContext(), editText_wight.getText().toString());
                            generateDefaultData();
                        }

                    }
                })
                .build();
        // Looked up after build and before show, so the field points at this dialog's input before
        // the OK handler can run; the CurrentWeight view is hidden because only one value is asked
        // for.
        editText_wight = (EditText) dialog.findViewById(R.id.targetWeight);
        dialog.findViewById(R.id.CurrentWeight).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Uses the same layout and checks as addCurrentWeightDialog; only the title and what OK saves
     * differ.
     */
    public  void  setTargetWeightDialog(){

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Set Your Target Weight in Kg")
                .customView(R.layout.custom_dialog_weight, false)
                .positiveText("OK")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Same checks as the current-weight dialog; the value is parsed again when
                        // it is saved.
                        if ((editText_wight.getText().length() == 0) || editText_wight.getText().toString().startsWith(".") || editText_wight.getText().toString().startsWith(".0") || editText_wight.getText().toString().startsWith("0.") ||  !(Float.parseFloat(editText_wight.getText().toString()) < 500f)){

                            ShowToast.showText(WeightGraphScreen.this, "Enter Valid Weight");

                        }else{

                            AppPreferences.setTargetWeight(getApplicationContext(), Float.parseFloat(editText_wight.getText().toString()));
                            // Calls setupChart rather than only setData, so the target line is
                            // rebuilt at the new value.
                            setupChart();
                        }

                    }
                })
                .build();
        editText_wight = (EditText) dialog.findViewById(R.id.targetWeight);
        dialog.findViewById(R.id.CurrentWeight).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * A null saved list shows the no-record view and plots nothing; an empty list keeps the graph
     * visible with no points.
     */
    private void setData() {

        int count = 0;
        if(AppPreferences.getMySavedWeights(WeightGraphScreen.this) != null){
            noRecord.setVisibility(View.GONE);
            graphLay.setVisibility(View.VISIBLE);
            count = AppPreferences.getMySavedWeights(WeightGraphScreen.this).size();

        }else{
            noRecord.setVisibility(View.VISIBLE);
            graphLay.setVisibility(View.GONE);
        }


        LineDataSet set1;
        ArrayList<Entry> values = new ArrayList<>();

        if(AppPreferences.getMySavedWeights(WeightGraphScreen.this) != null  && AppPreferences.getMySavedWeights(WeightGraphScreen.this).size() != 0){

            weightDataList.clear();
            weightDataList = AppPreferences.getMySavedWeights(WeightGraphScreen.this);
            // Reversed before plotting, so the last stored weight becomes x = 0. For a stored list
            // [80, 78, 76], the entries are (0,76), (1,78) and (2,80). count comes from the same
            // preferences read earlier in this method.
            Collections.reverse(weightDataList);
            for (int i = 0; i < count; i++) {
                values.add(new Entry(i, Float.parseFloat(weightDataList.get(i))));
            }
        }

        // Once the chart holds a dataset, its values are replaced in place and both the data and
        // the chart are told to recompute; the styling below only runs on the first call.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();


        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.DKGRAY);
            // line thickness and point size
            set1.setLineWidth(3f);
            set1.setCircleRadius(7f);
            // draw points as solid circles
            set1.setDrawCircleHole(false);
            // text size of values
            set1.setValueTextSize(13f);
            // set the filled area
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
           ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            mChart.setData(data);
        }
    }

    @Override
    public void onClick(View view) {
        // fab toggles the menu; each of the other three sets animate to true and closes the menu
        // first, so the delayed hide goes ahead, and then opens its dialog.
        switch (view.getId()) {
            case R.id.fab:
                if (animate) {
                    animate = false;
                    setForwardAnimation();

                } else {
                    animate = true;
                    setReverseAnimation();
                }
                break;
            case R.id.fab3:

                animate = true;
                setReverseAnimation();
                confirmResetWeight();

                break;
            case R.id.fab2:
                animate = true;
                setReverseAnimation();
               setTargetWeightDialog();
                break;

            case R.id.fab1:
                animate = true;
                setReverseAnimation();
                addCurrentWeightDialog();

                break;
        }
    }

    private  void  confirmResetWeight(){
        // Cancel does nothing; only the positive button erases the history.
        new AlertDialog.Builder(WeightGraphScreen.this)
                .setTitle("are you sure?")
                .setMessage("Weight History will be Lost?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {


                        deleteData();

                    }
                }).create().show();


    }

    private  void deleteData(){
        AppPreferences.ClearMySavedWeights(WeightGraphScreen.this);
        // setupChart replots from the cleared preferences, and setData shows the no-record view if
        // the saved list now reads back as null.
        setupChart();
    }

    private void setForwardAnimation() {
        fab1_tv.setVisibility(View.VISIBLE);
        fab2_tv.setVisibility(View.VISIBLE);
        fab3_tv.setVisibility(View.VISIBLE);
        fab1_layout.setVisibility(View.VISIBLE);
        fab2_layout.setVisibility(View.VISIBLE);
        fab3_layout.setVisibility(View.VISIBLE);

        // The reset option is offered only when there is a saved list to erase.
        if(AppPreferences.getMySavedWeights(WeightGraphScreen.this) == null){
            fab3_layout.setVisibility(View.GONE);
            fab3.setVisibility(View.GONE);
            fab3_tv.setVisibility(View.GONE);
        }else{
            fab3_layout.setVisibility(View.VISIBLE);
            fab3.setVisibility(View.VISIBLE);
            fab3_tv.setVisibility(View.VISIBLE);
        }
        // Slides each option up by its own offset over 200 ms: fab3 highest at 200 dp, fab1 at 140
        // dp and fab2 nearest at 80 dp. Meanwhile the main button turns 45 degrees.
        fab1_layout.animate().withLayer().translationY(Constants.dpToPx(WeightGraphScreen.this, -140)).withLayer().setDuration(200);
        fab2_layout.animate().withLayer().translationY(Constants.dpToPx(WeightGraphScreen.this, -80)).withLayer().setDuration(200);
        fab3_layout.animate().withLayer().translationY(Constants.dpToPx(WeightGraphScreen.this,-200)).withLayer().setDuration(200);
        fab.animate().withLayer().rotation(45.0f);
        fab1.animate().withLayer().setDuration(220).rotation(360);
        fab2.animate().withLayer().setDuration(250).rotation(360);
        fab3.animate().withLayer().setDuration(250).rotation(360);
        findViewById(R.id.overlay).setVisibility(View.VISIBLE);
    }

    private void setReverseAnimation() {
        fab1_tv.setVisibility(View.GONE);
        fab2_tv.setVisibility(View.GONE);
        fab3_tv.setVisibility(View.GONE);

        setVisibilityGone();

        fab3_layout.animate().translationY(0).withLayer().setDuration(200);
        fab2_layout.animate().translationY(0).withLayer().setDuration(200);
        fab1_layout.animate().translationY(0).withLayer().setDuration(200);
        fab.animate().withLayer().rotation(0f);
        // Rotation values are absolute, so going from 360 to -360 spins each small button two full
        // turns backward.
        fab1.animate().setDuration(220).rotation(-360);
        fab2.animate().setDuration(250).rotation(-360);
        fab3.animate().setDuration(250).rotation(-360);

        findViewById(R.id.overlay).setVisibility(View.GONE);
    }

    /**
     * The layouts are hidden after 220 ms, once the 200 ms slide back has finished, so the closing
     * animation stays visible. A menu opened again in the meantime stays shown.
     */
    private void setVisibilityGone(){
        // Created on the UI thread, so the delayed Runnable runs there and can change view
        // visibility.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animate) {
                    fab1_layout.setVisibility(View.GONE);
                    fab2_layout.setVisibility(View.GONE);
                    fab3_layout.setVisibility(View.GONE);
                }
            }
        }, 220);
    }

    @Override
    public void onBackPressed() {
        // With the menu closed, animate is cleared and the screen is left; with the menu open,
        // back only closes the menu and the screen stays.
        if (animate) {
            animate = false;
            super.onBackPressed();
        } else {
            animate = true;
            setReverseAnimation();
        }
    }

    /**
     * Closes the FAB menu if it is open, otherwise leaves the screen.
     *
     * @param view - the clicked view.
     */
    public void backToParent(View view) {
        if (animate) {
            animate = false;
            super.onBackPressed();
        } else {
            animate = true;
            setReverseAnimation();
        }
    }

}
