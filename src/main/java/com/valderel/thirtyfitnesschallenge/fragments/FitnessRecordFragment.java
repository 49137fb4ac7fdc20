/*
 * Shows a fitness record screen: a weight-history line chart with target and danger limit lines, a
 * height and BMI card, a calendar, a native ad and, when the fitness app package checked in
 * onCreateView is installed, today's step count and calories read from the Fitness History API.
 * Each card reads its values from AppPreferences, and the weight and height dialogs write back
 * there and then rerun setupChart or setUpHeightData to redraw from the stored values. Fitness
 * data flows from the client's onConnected callback to a background task that awaits daily totals.
 * dumpDataSet hands those totals to setters that post to the UI thread, where setPointsProgress
 * animates the step ring and saves the day's progress. Height is stored in inches and weights as
 * strings in kilograms.
 */
package com.valderel.thirtyfitnesschallenge.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valderel.thirtyfitnesschallenge.R;
import com.valderel.thirtyfitnesschallenge.models.StepProgressArrayListModel;
import com.valderel.thirtyfitnesschallenge.models.StepProgressModel;
import com.valderel.thirtyfitnesschallenge.preferences.AppPreferences;
import com.valderel.thirtyfitnesschallenge.utils.CalendarView;
import com.valderel.thirtyfitnesschallenge.utils.utils;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FitnessRecordFragment extends Fragment implements
        CalendarView.RobotoCalendarListener,
        View.OnClickListener {

    /**
     * Used as the log tag, and also as part of the stream name in insertFitnessData.
     */
    private static String TAG = "GoogleFit";
    /**
     * Bound to the weight dialog's current-weight field each time setTargetWeightDialog runs and
     * read by its OK callback. It is a different view from the currentWeight TextView on the
     * screen.
     */
    EditText CurrentWeight;
    private View fragmentView;
    private NativeExpressAdView mAdView;
    private CalendarView calenderView;
    private LineChart mChart;
    private GoogleApiClient mClient;
    private LinearLayout graphLay;
    private LinearLayout noRecord;
    private LinearLayout noRecordHeight;
    private VideoController mVideoController;
    /**
     * Bound to the weight dialog's target field in setTargetWeightDialog and read by its OK
     * callback.
     */
    private EditText targetWeight;
    /**
     * Feet field of the height dialog, bound in addHeight.
     */
    private EditText heightET;
    /**
     * Inches field of the height dialog, bound in addHeight.
     */
    private EditText heightET2;
    /**
     * Replaced in setData by the stored weights in reversed order, so its last element is the
     * current weight.
     */
    ArrayList<String> weightDataList = new ArrayList<>();
    /**
     * Created when the fragment is constructed, so its ticks run on that thread's looper. The step
     * ring's ticks are queued here.
     */
    private Handler handler = new Handler();
    /**
     * Holds the most recently scheduled step-ring tick. onDestroyView removes it, which stops the
     * chain because each tick schedules the next one.
     */
    private Runnable runnable;
    /**
     * The number of hundreds of steps the ring has counted so far, where one unit is one percent
     * of the 10000-step ring. It is not reset between calls, so a later setPointsProgress
     * continues from the value already shown.
     */
    private int progressvalue = 0;

    MagicProgressCircle points_progress_bar;
    TextView todaySteps;
    /**
     * Daily goal used for the remaining count and for the success state. The ring's percent is
     * progressvalue * 0.01, which reaches 1.0 at 100 units, that is 10000 steps.
     */
    int targetSteps = 10000;
    ImageView successImg;
    TextView todayStepsSmall;
    /**
     * Loaded in initUI and saved again by setPointsProgress. The last entry in its list is checked
     * against today's date.
     */
    StepProgressArrayListModel stepProgressArrayListModel;
    /**
     * Taken from the model in initUI. A new day's entry is appended here and the list is set back
     * on the model.
     */
    ArrayList<StepProgressModel> stepProgressModels = new ArrayList<>();
    TextView currentWeight;
    TextView heaviestWeight;
    TextView targetWeightTv;
    TextView todayStepsRemaining;
    LinearLayout weightInfoLay;
    private TextView BMIValue;
    private TextView BMIcomment;
    private TextView caloriesBurned;
    RelativeLayout currentheightLayout;
    TextView currentHeightTv;
    private ImageView addHeight;
    private ImageView addCurrentWeight;
    CardView BMIlayout;

    /**
     * initUI must run first because every later step uses the views it binds. setUpHeightData and
     * setupChart (through generateDefaultData) both call setUpBMI again. When the fitness app is
     * missing, mClient stays null, which is why onDestroyView checks it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_fitness_record_screen, container, false);
        initUI();
        initNativeAd();
        initializeCalender();
        setupChart();
        setUpHeightData();
        setUpBMI();
        if (utils.isappInstalled(getActivity(), "com.google.android.apps.fitness")) {
            buildFitnessClient();
        } else {
            fragmentView.findViewById(R.id.googleFitCardView).setVisibility(View.GONE);
        }
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Frees client id 0 for the client that the next onCreateView builds, and stops the
        // step ring's ticks, which save with the activity.
        if (mClient != null) {
            mClient.stopAutoManage(getActivity());
            mClient.disconnect();
        }
        handler.removeCallbacks(runnable);
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * Loads a muted native ad. The view is only made visible in onAdLoaded, so a failed load
     * leaves it at the visibility set in the layout. The video callbacks only log.
     */
    public void initNativeAd() {
        mAdView = fragmentView.findViewById(R.id.adViewNative);
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());
        mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("MPAndroidChart", "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded.
                mAdView.setVisibility(View.VISIBLE);
                if (mVideoController.hasVideoContent()) {
                    Log.d("MPAndroidChart", "Received an ad that contains a video asset.");
                } else {
                    Log.d("MPAndroidChart", "Received an ad that does not contain a video asset.");
                }
            }
        });

        // The listed test devices receive test ads instead of live ones.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("8AB9427A0DF3067CC7BC9DDA0AD03160")
                .addTestDevice("511EC6719807639F360C01A28A87DFDA")
                .addTestDevice("0C4C5D65ED41B5A531554C0F64700A64")
                .build();
        mAdView.loadAd(request);
    }

    /**
     * Computes BMI from the weight at index 0 of the saved list and the height in inches. The card
     * shows only when the height is above 15 inches and the weight above 20 kg, and is hidden
     * otherwise. Example: 70 in is 1.778 m, and 80 / (1.778 * 1.778) = 25.31, which is labelled
     * Overweight.
     */
    private void setUpBMI() {
        if (AppPreferences.getMySavedWeights(getActivity()) != null) {
            Float currentWeight = Float.valueOf(AppPreferences.getMySavedWeights(getActivity()).get(0));
            if (AppPreferences.getHeight(getActivity()) > 15 && currentWeight > 20) {
                // Converts inches to metres: multiply by 2.54 to get centimetres, then divide by
                // 100.
                float height = (AppPreferences.getHeight(getActivity()) * 2.54f) / 100;
                float BMI = currentWeight / (height * height);
                BMIValue.setText(String.valueOf(String.format("%.02f", BMI)));
                // For BMI below 16 this label stays in place, because every branch of the
                // following chain needs 16 or more.
                if (BMI < 16) {
                    BMIcomment.setText("Severely Underweight");
                    BMIcomment.setTextColor(getResources().getColor(R.color.verydarkBlue));
                }
                // Shared endpoints go to the lower band because the earlier branch matches first.
                // For example, exactly 25.0 is labelled "You are Healthy", not Overweight.
                if (BMI >= 16 && BMI <= 18.5) {
                    BMIcomment.setText("Underweight");
                    BMIcomment.setTextColor(getResources().getColor(R.color.darkBlue));
                } else if (BMI >= 18.5 && BMI <= 25) {
                    BMIcomment.setText("You are Healthy");
                    BMIcomment.setTextColor(getResources().getColor(R.color.greenhd));
                } else if (BMI >= 25 && BMI <= 30) {
                    BMIcomment.setText("Overweight");
                    BMIcomment.setTextColor(getResources().getColor(R.color.yellow));
                } else if (BMI >= 30 && BMI <= 35) {
                    BMIcomment.setText("Moderately obese");
                    BMIcomment.setTextColor(getResources().getColor(R.color.yellowreddish));
                } else if (BMI > 35) {
                    BMIcomment.setText("Severely obese");
                    BMIcomment.setTextColor(getResources().getColor(R.color.red));
                }
                BMIlayout.setVisibility(View.VISIBLE);
            } else {
                BMIlayout.setVisibility(View.GONE);
            }
        } else {
            BMIlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored height as feet and inches, or the no-record view when it is 15 inches or
     * less (a reset stores 0). It also refreshes the BMI card first.
     */
    private void setUpHeightData() {
        setUpBMI();
        float height = AppPreferences.getHeight(getActivity());
        if (height > 15) {
            // (int) height / 12 casts before dividing, so it is integer division. Example: 70 in
            // gives 5 FT, and (5.833 - 5) * 12 gives "10.0 IN".
            currentHeightTv.setText(((int) (height / 12.0f)) + " FT  " + String.format("%.1f", (height / 12.0f - (int) height / 12) * 12) + " IN");
            currentheightLayout.setVisibility(View.VISIBLE);
            noRecordHeight.setVisibility(View.GONE);
        } else {
            currentheightLayout.setVisibility(View.GONE);
            noRecordHeight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the saved step progress, binds every view the other methods use, and routes the two
     * add buttons to onClick.
     */
    private void initUI() {

        stepProgressArrayListModel = AppPreferences.getStepProgressArrayListModel(getActivity());

        stepProgressModels = stepProgressArrayListModel.getStepProgressModels();
        noRecord = fragmentView.findViewById(R.id.noRecord);
        currentheightLayout = fragmentView.findViewById(R.id.currentheightLayout);
        BMIlayout = fragmentView.findViewById(R.id.BMIlayout);
        noRecordHeight = fragmentView.findViewById(R.id.noRecordHeight);
        successImg = fragmentView.findViewById(R.id.successImg);
        todaySteps = fragmentView.findViewById(R.id.todaySteps);
        todayStepsSmall = fragmentView.findViewById(R.id.todayStepsSmall);
        todayStepsRemaining = fragmentView.findViewById(R.id.todayStepsRemaining);

        currentWeight = fragmentView.findViewById(R.id.CurrentWeight);
        heaviestWeight = fragmentView.findViewById(R.id.heaviestWeight);
        targetWeightTv = fragmentView.findViewById(R.id.targetWeight);
        currentHeightTv = fragmentView.findViewById(R.id.currentHeightTv);
        todayStepsRemaining = fragmentView.findViewById(R.id.todayStepsRemaining);
        weightInfoLay = fragmentView.findViewById(R.id.weightInfoLay);
        // The same calendar view that initializeCalender looks up and configures.
        // setPointsProgress uses this field to mark the current day.
        calenderView = (CalendarView) fragmentView.findViewById(R.id.robotoCalendarPicker);
        points_progress_bar = (MagicProgressCircle) fragmentView.findViewById(R.id.progressBar);
        BMIValue = fragmentView.findViewById(R.id.BMIValue);
        BMIcomment = fragmentView.findViewById(R.id.BMIcomment);
        addHeight = fragmentView.findViewById(R.id.addHeight);
        addCurrentWeight = fragmentView.findViewById(R.id.addCurrentWeight);
        caloriesBurned = fragmentView.findViewById(R.id.caloriesBurned);
        addHeight.setOnClickListener(this);
        addCurrentWeight.setOnClickListener(this);
    }

    /**
     * The client asks for the History API with the activity write scope. enableAutoManage ties
     * connect and disconnect to the activity's lifecycle under client id 0, and its listener logs
     * and shows a toast when a connection fails. A successful connection starts the background
     * read task.
     */
    private void buildFitnessClient() {
        // Create the Google API Client
        mClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Fitness.HISTORY_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {

                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.i(TAG, "connected");
                                // The task's reads use await, which blocks, so they run on the
                                // AsyncTask's background thread rather than in this callback.
                                new InsertAndVerifyDataTask().execute();
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // If the connection gets lost at some point,
                                // the reason is logged here.
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Log.i(TAG, "Connection lost.  Cause: Network Lost.");
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {

                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult result) {
                            }
                        }
                )
                .enableAutoManage(getActivity(), 0, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i(TAG, "Google Play services connection failed. Cause: " +
                                result.toString());
                        Toast.makeText(getActivity(),
                                "Could not connect to GoogleFit", Toast.LENGTH_SHORT)
                                .show();
                    }
                })
                .build();
    }

    @Override
    public void onDaySelected(Calendar daySelectedCalendar, int points) {

    }

    /**
     * Handles the two buttons registered in initUI: the weight button opens the weight dialog and
     * the height button opens the height dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addCurrentWeight:
                setTargetWeightDialog();
                break;
            case R.id.addHeight:
                addHeight();
                break;
        }
    }

    /**
     * The dialog takes feet and inches. OK validates and stores the total in inches and then
     * refreshes the height and BMI cards. The neutral button asks for confirmation before clearing
     * the height.
     */
    private void addHeight() {

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.custom_dialog_height, false)
                .positiveText("OK")
                .negativeText("Cancel")
                .neutralText("Reset data")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Feet must be non-empty, must not start with ".", and must lie in (0,
                        // 12]. Inches may be empty or must be a number under 12. On failure the value
                        // is not saved.
                        if (heightET.getText().length() == 0 || heightET.getText().toString().startsWith(".") || Float.parseFloat(heightET.getText().toString()) <= 0 || Float.parseFloat(heightET.getText().toString()) > 12.0f || heightET2.getText().toString().equals(".") ||
                                !(heightET2.getText().length() == 0 || Float.parseFloat(heightET2.getText().toString()) < 12)) {
                            heightET.setError("Enter valid Height in CM");
                            Toast.makeText(getActivity(), "Enter valid Height in CM", Toast.LENGTH_SHORT).show();
                        } else {
                            // The total is in inches, with empty inches counted as zero. Example:
                            // 5 ft and 10 in gives 5 * 12 + 10 = 70.
                            float height = ((Float.valueOf(heightET.getText().toString()) * 12) + Float.valueOf(heightET2.getText().length() != 0 ? heightET2.getText().toString() : "0"));
                            AppPreferences.setHeight(getActivity(), height);
                            setUpHeightData();
                        }
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        confirmResetHeight();
                        dialog.dismiss();
                    }
                }).build();

        // The fields are looked up after build(), once the custom view exists. They are stored in
        // fields so the OK callback can read them.
        heightET = (EditText) dialog.findViewById(R.id.heightET);
        heightET2 = (EditText) dialog.findViewById(R.id.heightET2);
        float height = AppPreferences.getHeight(getActivity());
        // Feet are prefilled only for a stored height above 15 inches, while inches are always
        // prefilled. With nothing stored, height 0 gives "0.0".
        if (height > 15)
            heightET.setText((String.valueOf((int) height / 12)));
        // Locale.US keeps "." as the decimal separator, which the OK callback's Float.parseFloat
        // expects. Example: 70 in fills "10.0".
        heightET2.setText(String.format(Locale.US, "%.1f", (height / 12.0f - (int) height / 12) * 12));
        heightET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the feet field holds a single character other than ".", focus moves to the
                // inches field.
                if (heightET.getText().toString().length() == 1) {
                    if (!heightET.getText().toString().startsWith(".")) {
                        heightET2.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        heightET2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flags a lone "." or a value above 11 while the user types, for example 11.5. The
                // error is only a hint: OK runs its own check, which accepts inches under 12.
                if (s.length() > 0) {
                    if (s.toString().equals(".")) {
                        heightET2.setError("Invalid");
                    } else {
                        if (Float.valueOf(s.toString()) > 11)
                            heightET2.setError("Invalid");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        dialog.show();
    }

    /**
     * Converts centimetres to metres and builds a raw height data set covering the day that ends
     * now.
     */
    public void saveUserHeight(int heightCentimiters) {
        // Dividing by 100.0f keeps the fraction. Example: 175 becomes 1.75 rather than 1.
        float height = heightCentimiters / 100.0f;
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();

        // The start time is exactly one day before the end time.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        long startTime = cal.getTimeInMillis();

        final DataSet heightDataSet = createDataForRequest(
                DataType.TYPE_HEIGHT,
                DataSource.TYPE_RAW,
                height,
                startTime,
                endTime,
                TimeUnit.MILLISECONDS
        );

        // The insert runnable is built but never run.
        Runnable insertRunnable = new Runnable() {
            public void run() {
                Status insertStatus =
                        Fitness.HistoryApi.insertData(mClient, heightDataSet)
                                .await(1, TimeUnit.MINUTES);
            }
        };

    }

    /**
     * Builds a raw weight data set in kilograms, covering the day that ends now.
     */
    public void saveUserWeight(float weightKg) {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();

        cal.add(Calendar.DAY_OF_YEAR, -1);
        long startTime = cal.getTimeInMillis();

        final DataSet weightDataSet = createDataForRequest(
                DataType.TYPE_WEIGHT,
                DataSource.TYPE_RAW,
                weightKg,
                startTime,
                endTime,
                TimeUnit.MILLISECONDS
        );

        // The insert runnable is built but never run.
        Runnable insertRunnable = new Runnable() {
            public void run() {
                Status insertStatus =
                        Fitness.HistoryApi.insertData(mClient, weightDataSet)
                                .await(1, TimeUnit.MINUTES);
            }
        };

    }

    /**
     * Builds a data source named after this app's package with the given data type and source
     * type. It returns a data set holding a single point that spans startTime to endTime.
     */
    public DataSet createDataForRequest(DataType dataType,
                                        int dataSourceType,
                                        Object values,
                                        long startTime,
                                        long endTime,
                                        TimeUnit timeUnit) {
        // Create a data source
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(dataType)
                .setType(dataSourceType)
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        // The data point covers the given interval and holds an int value for Integer
        // input, otherwise a float value.
        DataPoint dataPoint =
                dataSet.createDataPoint().setTimeInterval(startTime, endTime, timeUnit);
        if (values instanceof Integer) {
            dataPoint = dataPoint.setIntValues((int) values);
        } else {
            // values must be an Integer or a Float. The cast unboxes the value, so any other boxed
            // type, such as Double, throws ClassCastException.
            dataPoint = dataPoint.setFloatValues((float) values);
        }
        dataSet.add(dataPoint);

        return dataSet;
    }

    /**
     * Runs the blocking History API reads on a background thread. Each await waits up to one
     * minute. onPostExecute only calls super.
     */
    private class InsertAndVerifyDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "Data insert was successful!");

            // Begin by creating the query.
            DataReadRequest readRequest = queryFitnessData();

            // Invoke the History API to fetch the data with the query and await the result of
            // the read request.
            DataReadResult dataReadResult =
                    Fitness.HistoryApi.readData(mClient, readRequest).await(1, TimeUnit.MINUTES);

            // Reads today's step total and then today's calorie total. Each is passed to
            // dumpDataSet, which ignores a null total, so one read failing does not stop the
            // other.
            DailyTotalResult stepsTotalResult = Fitness.HistoryApi.readDailyTotal(mClient, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .await(1, TimeUnit.MINUTES);
            dumpDataSet(stepsTotalResult.getTotal());

            DailyTotalResult caloriesTotalResult = Fitness.HistoryApi.readDailyTotal(mClient, DataType.TYPE_CALORIES_EXPENDED)
                    .await(1, TimeUnit.MINUTES);
            dumpDataSet(caloriesTotalResult.getTotal());

            return null;
        }

    }

    /**
     * Runs on the task's background thread. It routes each data point by its data type name: a
     * step delta goes to setStepsValue and a calories value to setCaloriesBurned. Every point and
     * field is then logged.
     */
    private void dumpDataSet(DataSet dataSet) {
        // A failed or timed out read has no total, and once the fragment is detached there is no
        // activity for the setters to post to, so the read is dropped.
        if (dataSet == null || getActivity() == null)
            return;
        Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
        DateFormat dateFormat = DateFormat.getTimeInstance();
        for (DataPoint dp : dataSet.getDataPoints()) {
            if (dp.getDataType().getName().equals("com.google.step_count.delta"))
                setStepsValue(Integer.parseInt(dp.getValue(dp.getDataType().getFields().get(0)).toString()));
            else if (dp.getDataType().getName().equals("com.google.calories.expended"))
                setCaloriesBurned(dp.getValue(dp.getDataType().getFields().get(0)).asFloat());
            else if(dp.getDataType().getName().equals("com.google.distance.delta")){
                
            }
            Log.i(TAG, "Data point:");
            Log.i(TAG, "\tType: " + dp.getDataType().getName());
            Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                Log.i(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }

    }

    /**
     * Called from the background thread, so the view updates are posted to the UI thread. It
     * reveals the calories row and its divider.
     */
    private void setCaloriesBurned(final float calories) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragmentView.findViewById(R.id.caloriesBurnedlayout).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.linebreak).setVisibility(View.VISIBLE);
                // The cast to int truncates. Example: 1834.7 becomes 1834 before it is formatted.
                caloriesBurned.setText(String.valueOf(utils.numberFormatter((int) calories) + " cal"));
            }
        });

    }

    /**
     * Moves to the UI thread so setPointsProgress updates its views from there.
     */
    private void setStepsValue(final int stepsValue) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPointsProgress(stepsValue);
            }
        });
    }

    /**
     * Animates the ring in steps of 100 steps every 10 ms. Each tick that is still below progress
     * / 100 increments progressvalue, updates the ring and texts, and calls this method again,
     * replacing runnable with the next tick. Example: 4321 steps gives 43 ticks (ring at 0.43),
     * then an exact 4321 with 5679 remaining.
     */
    private void setPointsProgress(final int progress) {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Integer division drops any remainder under 100. The last partial hundred is
                // therefore never animated and only shows in the exact final text.
                if (progressvalue < progress / 100) {
                    progressvalue += 1;
                    points_progress_bar.setPercent((float) (progressvalue * 0.01));
                    setPointsProgress(progress);
                    todayStepsRemaining.setText(String.valueOf(utils.numberFormatter(targetSteps - progressvalue * 100)));
                    todayStepsSmall.setText(String.valueOf(utils.numberFormatter(progressvalue * 100)));
                    todaySteps.setText(String.valueOf(utils.numberFormatter(progressvalue * 100)));
                } else {
                    // Below the goal the exact count is shown. At or above it, for example 12000
                    // steps after 120 ticks, the ring and count are hidden and the success image
                    // fades in.
                    if (progress < targetSteps) {
                        todaySteps.setText(String.valueOf(utils.numberFormatter(progress)));
                        points_progress_bar.setPercent((float) (progressvalue * 0.01));
                    } else {
                        // Fades from almost transparent to opaque over one second after a 10 ms
                        // delay. setFillAfter keeps the image opaque when the animation ends.
                        AlphaAnimation animation1 = new AlphaAnimation(0.01f, 1.0f);
                        animation1.setDuration(1000);
                        animation1.setStartOffset(10);
                        animation1.setFillAfter(true);
                        successImg.startAnimation(animation1);
                        successImg.setVisibility(View.VISIBLE);
                        todaySteps.setVisibility(View.GONE);
                        points_progress_bar.setVisibility(View.GONE);
                    }
                    // The remaining count is clamped to 0 once the goal is reached or passed.
                    todayStepsRemaining.setText(String.valueOf(utils.numberFormatter(targetSteps - progress > 0 ? (targetSteps - progress) : 0)));
                    todayStepsSmall.setText(String.valueOf(utils.numberFormatter(progress)));
                    // Appends an entry dated today when the list is empty or its last entry is
                    // from another day; otherwise it updates the last entry. The stored progress
                    // is progressvalue in hundreds, for example 43 for 4321 steps. The model is
                    // then saved and the calendar marks today.
                    if (!(stepProgressArrayListModel.getStepProgressModels().size() != 0 && isSameDay(stepProgressArrayListModel.getStepProgressModels().get(stepProgressArrayListModel.getStepProgressModels().size() - 1).getDate(), new Date()))) {
                        StepProgressModel stepProgressModel = new StepProgressModel();
                        stepProgressModel.setDate(new Date());
                        stepProgressModel.setProgress(progressvalue);
                        stepProgressModels.add(stepProgressModel);
                        stepProgressArrayListModel.setStepProgressModels(stepProgressModels);
                    } else {
                        stepProgressArrayListModel.getStepProgressModels().get(stepProgressArrayListModel.getStepProgressModels().size() - 1).setProgress(progressvalue);
                    }
                    AppPreferences.saveStepProgressArrayListModel(getActivity(), stepProgressArrayListModel);
                    calenderView.markDayAsCurrentDay();
                }
            }
        };
        // The first tick runs 10 ms after this call, and each tick schedules the next.
        handler.postDelayed(runnable, 10);
    }

    // True when both dates fall on the same calendar day.
    private static boolean isSameDay(Date first, Date second) {
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(first);
        Calendar secondCal = Calendar.getInstance();
        secondCal.setTime(second);
        // Both Calendar instances use the default time zone, so the day boundary is local
        // midnight.
        return firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR)
                && firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Builds a raw step-count data set holding 950 steps over the hour that ends now. Its stream
     * name is built from TAG.
     */
    private DataSet insertFitnessData() {
        Log.i(TAG, "Creating a new data insert request.");

        // Set a start and end time for our data, using a start time of 1 hour before this moment.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        // Create a data source
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(getActivity())
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setStreamName(TAG + " - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        int stepCountDelta = 950;

        // Create a data set
        DataSet dataSet = DataSet.create(dataSource);
        // For each data point, specify a start time, end time, and the data value -- in this case,
        // 950 new steps.
        DataPoint dataPoint =
                dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        // The count is written into the point's steps field, which is the field a step-count delta
        // point carries.
        dataPoint.getValue(Field.FIELD_STEPS).setInt(stepCountDelta);
        dataSet.add(dataPoint);

        return dataSet;
    }

    /**
     * Builds a request for aggregated step counts and an activity summary, bucketed by day. The
     * range is the 24 hours that end now, so it can span two calendar days and yield two buckets.
     */
    public static DataReadRequest queryFitnessData() {
        // Setting a start and end date using a range of 1 day before this moment.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Subtracting one DAY_OF_WEEK moves the time back by one day, the same as DAY_OF_YEAR
        // would.
        cal.add(Calendar.DAY_OF_WEEK, -1);
        long startTime = cal.getTimeInMillis();

        DateFormat dateFormat = DateFormat.getDateInstance();
        Log.i(TAG, "Range Start: " + dateFormat.format(startTime));
        Log.i(TAG, "Range End: " + dateFormat.format(endTime));

        DataReadRequest readRequest = new DataReadRequest.Builder()
                // The data request can specify multiple data types to return, effectively
                // combining multiple data queries into one call.
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                // Analogous to a "Group By" in SQL, defines how data should be aggregated.
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        return readRequest;
    }

    /**
     * Each field is checked separately: empty text, a value starting with "." or "0.", or 500 and
     * above is rejected and flagged. Each valid field is saved. Example: target "72.5" is saved
     * even if current weight "0.5" is rejected. The target field is prefilled from storage, but
     * the current-weight field is not.
     */
    public void setTargetWeightDialog() {

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.custom_dialog_weight, false)
                .positiveText("OK")
                .negativeText("Cancel")
                .neutralText("Reset data")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        boolean check = false;

                        if (targetWeight.getText().length() == 0 || targetWeight.getText().toString().startsWith(".") || targetWeight.getText().toString().startsWith(".0") || targetWeight.getText().toString().startsWith("0.") || Float.parseFloat(targetWeight.getText().toString()) >= 500) {
                            targetWeight.setError("Enter Valid Weight in Kg");
                        } else {
                            check = true;
                            AppPreferences.setTargetWeight(getActivity(), Float.parseFloat(targetWeight.getText().toString()));
                        }

                        if (CurrentWeight.getText().length() == 0 || CurrentWeight.getText().toString().startsWith(".") || CurrentWeight.getText().toString().startsWith(".0") || CurrentWeight.getText().toString().startsWith("0.") || Float.parseFloat(CurrentWeight.getText().toString()) >= 500) {
                            CurrentWeight.setError("Enter Valid Weight in Kg");
                        } else {
                            check = true;
                            AppPreferences.setMySavedWeights(getActivity(), (CurrentWeight.getText().toString()));
                        }
                        // The chart is redrawn only when at least one value was saved. setupChart
                        // also refreshes the BMI card through generateDefaultData.
                        if (check) {
                            setupChart();
                            return;
                        }

                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        confirmResetWeight();
                        dialog.dismiss();
                    }
                }).build();
        CurrentWeight = (EditText) dialog.findViewById(R.id.CurrentWeight);
        targetWeight = (EditText) dialog.findViewById(R.id.targetWeight);
        targetWeight.setText(String.valueOf(AppPreferences.getTargetWeight(getActivity())));
        dialog.show();
    }

    /**
     * Yes clears the saved weights and redraws the chart. No only closes the dialog.
     */
    private void confirmResetWeight() {
        AlertDialog.Builder confirmDialog
                = new AlertDialog.Builder(getActivity());
        confirmDialog.setTitle("Are you sure?");
        confirmDialog.setMessage("Weight History will be Lost?");

        confirmDialog.setNegativeButton(android.R.string.no, null);

        confirmDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                deleteData();
            }
        });
        confirmDialog.create().show();
    }

    /**
     * Yes stores a height of 0, which is below the 15-inch threshold, so the height and BMI cards
     * switch to their empty states.
     */
    private void confirmResetHeight() {
        AlertDialog.Builder confirmDialog
                = new AlertDialog.Builder(getActivity());
        confirmDialog.setTitle("Are you sure?");
        confirmDialog.setMessage("Height History will be Lost?");

        confirmDialog.setNegativeButton(android.R.string.no, null);

        confirmDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                AppPreferences.setHeight(getActivity(), 0);
                setUpHeightData();
            }
        });
        confirmDialog.create().show();
    }


    private void deleteData() {
        AppPreferences.ClearMySavedWeights(getActivity());
        setupChart();
    }

    /**
     * Runs on every redraw. All limit lines are removed before the three are added, so repeated
     * calls do not stack them. The target line uses the stored target weight, the danger lines sit
     * at 20 and 150, and the Y axis is fixed from 20 to 200.
     */
    private void setupChart() {

        mChart = (LineChart) fragmentView.findViewById(R.id.chart1);
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(false);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        LimitLine ll1 = new LimitLine(AppPreferences.getTargetWeight(getActivity()), "Target");
        ll1.setLineWidth(2f);
        ll1.setLineColor(Color.GREEN);
        ll1.setTextColor(Color.BLACK);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(7f);

        LimitLine ll12 = new LimitLine(150, "Danger");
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
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(20f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        generateDefaultData();

    }

    /**
     * Refreshes BMI, fills the chart data, then animates the X axis over 1.5 seconds and sets the
     * legend form to a line.
     */
    private void generateDefaultData() {

        setUpBMI();

        setData();
        mChart.animateX(1500);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
    }

    /**
     * Shows the chart and weight info only when a saved list exists. The list is reversed so that
     * index 0, the current weight, ends up last at the right of the chart. Example:
     * ["80","82","85"] plots 85, 82, 80, with current 80 kg and heaviest 85 kg.
     */
    private void setData() {

        int count = 0;
        if (AppPreferences.getMySavedWeights(getActivity()) != null) {
            noRecord.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            weightInfoLay.setVisibility(View.VISIBLE);
            count = AppPreferences.getMySavedWeights(getActivity()).size();

        } else {
            noRecord.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            weightInfoLay.setVisibility(View.GONE);
        }
        ArrayList<Entry> values = new ArrayList<>();
        if (AppPreferences.getMySavedWeights(getActivity()) != null) {
            if (AppPreferences.getMySavedWeights(getActivity()).size() != 0) {
                weightDataList.clear();
                weightDataList = AppPreferences.getMySavedWeights(getActivity());
                Collections.reverse(weightDataList);
                // Starting at 0 means the first positive weight replaces it, and the maximum
                // follows from there.
                float heaviest = 0;
                for (int i = 0; i < count; i++) {
                    values.add(new Entry(i, Float.parseFloat(weightDataList.get(i))));
                    heaviest = Math.max(heaviest, values.get(i).getY());
                }
                try {
                    currentWeight.setText((Float.valueOf(weightDataList.get(weightDataList.size() - 1))) + " kg");
                    heaviestWeight.setText(heaviest + " kg");
                    targetWeightTv.setText(String.valueOf(AppPreferences.getTargetWeight(getActivity())) + " kg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        LineDataSet set1;

        // On later redraws the existing data set gets the new values and the chart is notified, so
        // the styling below is applied only when the data is first built. An empty values list
        // draws an empty line.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values, "");


            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.DKGRAY);
            set1.setLineWidth(3f);
            set1.setCircleRadius(7f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(13f);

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
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    /**
     * Registers this fragment as the calendar's listener; its day and button callbacks are empty
     * here. It then sets the title options and redraws the calendar.
     */
    private void initializeCalender() {
        CalendarView robotoCalendarView = (CalendarView) fragmentView.findViewById(R.id.robotoCalendarPicker);
        robotoCalendarView.setRobotoCalendarListener(this);
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.showDateTitle(true);
        robotoCalendarView.updateView();
    }
}
