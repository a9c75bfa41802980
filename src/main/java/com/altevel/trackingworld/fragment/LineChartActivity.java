/*
 * Shows one tracker's temperature readings and status signals over a time window as a multi-line
 * chart. onCreate builds a Retrofit client, reads the tracker id and the start and end strings
 * from the launching intent, and calls GetTemp. GetTemp's asynchronous callback flattens each
 * probe's seven sample lists into the activity's list fields and passes them to getDataSet.
 * getDataSet turns those lists into point series, labels the x axis with times from getDate, and
 * fits the vertical viewport to the high, low and probe series. Nothing clears the fields, so
 * every call to GetTemp appends to whatever an earlier call left.
 */
package com.altevel.trackingworld.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altevel.trackingworld.Interface.GetMarkerPoint;
import com.altevel.trackingworld.R;
import com.altevel.trackingworld.Utility.CommonMethods;
import com.altevel.trackingworld.Utility.Constants;
import com.altevel.trackingworld.model.TempModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LineChartActivity extends AppCompatActivity {
    LineChartView lineChartView;
    String TwID;
    /**
     * Chart units added above the highest value and below the lowest value when the viewport is
     * fitted in getDataSet.
     */
    int viewportMargin = 20;
    Spinner date_;
    String startDT;
    String endDT;
    GetMarkerPoint getMarkerPoint;
    /**
     * Raw lists of PointValue, one per plotted line, filled in getDataSet; each point's x is the
     * sample's index in its own source list.
     */
    List yAxisHigh = new ArrayList();
    List yAxisLow = new ArrayList();
    List yAxisProb = new ArrayList();
    List yAxisdoorStatus = new ArrayList();
    List yAxisignitionStatus = new ArrayList();
    List yAxisMainPower = new ArrayList();
    List yAxisProbStatus = new ArrayList();
    /**
     * X-axis labels, one per high sample, at x equal to that sample's index.
     */
    List axisValues = new ArrayList();
    /**
     * Samples from every probe of the response, appended probe after probe by onResponse.
     */
    List<TempModel.Probe.LstHigh> objlsthigh;
    List<TempModel.Probe.lstprobeStatus> objLstprobeStatuses;
    List<TempModel.Probe.LstLow> objlstLows;
    List<TempModel.Probe.Lstdoorstatus> objLstdoorstatuses;
    List<TempModel.Probe.Lstignitionstatus> obLstignitionstatuses;
    List<TempModel.Probe.Lstmainpowerstatus> objLstmainpowerstatuses;
    List<TempModel.Probe.LstProbe> objLstProbe;
    /**
     * Every y value of the high, low and probe series; getDataSet reads both the maximum and the
     * minimum from each list.
     */
    ArrayList<Float> maxValueHigh = new ArrayList<>();
    ArrayList<Float> maxValueLow = new ArrayList<>();
    ArrayList<Float> maxValueProb = new ArrayList<>();
    ArrayList<Float> seriesMaxima = new ArrayList<>();
    ArrayList<Float> seriesMinima = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        objlsthigh = new ArrayList<>();
        objLstprobeStatuses = new ArrayList<>();
        objlstLows = new ArrayList<>();
        objLstdoorstatuses = new ArrayList<>();
        obLstignitionstatuses = new ArrayList<>();
        objLstmainpowerstatuses = new ArrayList<>();
        objLstProbe = new ArrayList<>();


        lineChartView = findViewById(R.id.chart);
        lineChartView.setOnValueTouchListener(new ValueTouchListener());
        date_ = findViewById(R.id.marital);
        // Connect, read and write each get an 80-second timeout before the call ends in onFailure.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.USER_METHODS.LOGIN_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        getMarkerPoint = retrofit.create(GetMarkerPoint.class);
        // These three extras are required; GetTemp sends them to getTempAnalysis in the order id, start,
        // end.
        startDT = getIntent().getStringExtra("startD");
        endDT = getIntent().getStringExtra("endD");
        TwID = getIntent().getStringExtra("TwID");
        GetTemp(startDT, endDT, TwID);
    }

    /**
     * Asks for twID's samples from startDate to endDate, as onCreate read them from the intent.
     */
    private void GetTemp(String startDate, String endDate, String twID) {
        CommonMethods.showProgressDialog(LineChartActivity.this);
        // Retrofit delivers callbacks on Android's main thread, which lets onResponse reach
        // getDataSet and the chart view directly.
        getMarkerPoint.getTempAnalysis(twID, startDate, endDate).enqueue(new Callback<TempModel>() {
            @Override
            public void onResponse(Call<TempModel> call, Response<TempModel> response) {
                Log.d("Response", response.message());
                CommonMethods.hideProgressDialog();
                try {
                    CommonMethods.hideProgressDialog();
                    TempModel objModelR = response.body();
                    // An empty probe list shows a toast and closes the activity. A response that
                    // has probes but no samples still reaches getDataSet.
                    if (objModelR.getProbes().size() > 0) {
                        // Probes are concatenated rather than kept apart. If probe A has 3 high
                        // samples and probe B has 2, objlsthigh holds 5, with B's samples at
                        // indexes 3 and 4.
                        for (int i = 0; i < objModelR.getProbes().size(); i++) {
                            for (int j = 0; j < objModelR.getProbes().get(i).getLstHigh().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstHigh().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstHigh().get(j).getY();
                                objlsthigh.add(new TempModel.Probe.LstHigh(x, y));
                            }

                            for (int j = 0; j < objModelR.getProbes().get(i).getLstLow().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstLow().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstLow().get(j).getY();
                                objlstLows.add(new TempModel.Probe.LstLow(x, y));
                            }

                            for (int j = 0; j < objModelR.getProbes().get(i).getLstdoorStatus().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstdoorStatus().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstdoorStatus().get(j).getY();
                                objLstdoorstatuses.add(new TempModel.Probe.Lstdoorstatus(x, y));
                            }

                            for (int j = 0; j < objModelR.getProbes().get(i).getLstProbe().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstProbe().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstProbe().get(j).getY();
                                objLstProbe.add(new TempModel.Probe.LstProbe(x, y));
                            }
                            for (int j = 0; j < objModelR.getProbes().get(i).getLstignitionStatus().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstignitionStatus().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstignitionStatus().get(j).getY();
                                obLstignitionstatuses.add(new TempModel.Probe.Lstignitionstatus(x, y));
                            }

                            for (int j = 0; j < objModelR.getProbes().get(i).getLstmainpowerStatus().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstmainpowerStatus().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstmainpowerStatus().get(j).getY();
                                objLstmainpowerstatuses.add(new TempModel.Probe.Lstmainpowerstatus(x, y));
                            }

                            for (int j = 0; j < objModelR.getProbes().get(i).getLstprobeStatus().size(); j++) {
                                long x = objModelR.getProbes().get(i).getLstprobeStatus().get(j).getX();
                                Float y = objModelR.getProbes().get(i).getLstprobeStatus().get(j).getY();
                                objLstprobeStatuses.add(new TempModel.Probe.lstprobeStatus(x, y));
                            }
                        }

                        // The fields are passed in, and getDataSet reads them under the same names
                        // as its parameters.
                        getDataSet(objlsthigh, objlstLows, objLstdoorstatuses, objLstProbe, obLstignitionstatuses, objLstmainpowerstatuses, objLstprobeStatuses);
                    } else {
                        CommonMethods.showToast("No Record Found!!", 0);
                        finish();
                    }
                    CommonMethods.hideProgressDialog();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.showToast("ERROR IN PARSING", 0);
                    CommonMethods.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<TempModel> call, Throwable t) {
                Log.i("Response", "onFailure Message:    " + t.getMessage());
                CommonMethods.hideProgressDialog();
            }
        });
    }

    /**
     * Turns the sample lists into seven colored lines and attaches the axes. It then sets the
     * chart's vertical range from the high, low and probe values. It needs at least one sample in
     * each of those three lists.
     */
    private void getDataSet(List<TempModel.Probe.LstHigh> objlsthigh, List<TempModel.Probe.LstLow> objlstLow, List<TempModel.Probe.Lstdoorstatus> objLstdoorstatuses, List<TempModel.Probe.LstProbe> objLstProbe, List<TempModel.Probe.Lstignitionstatus> obLstignitionstatuses, List<TempModel.Probe.Lstmainpowerstatus> objLstmainpowerstatuses, List<TempModel.Probe.lstprobeStatus> objLstprobeStatuses) {
        Line line = new Line(yAxisHigh).setColor(Color.parseColor("#2f7ed8"));
        Line line1 = new Line(yAxisLow).setColor(Color.parseColor("#ffc300"));
        Line line2 = new Line(yAxisProb).setColor(Color.parseColor("#0d233a"));
        Line line3 = new Line(yAxisdoorStatus).setColor(Color.parseColor("#ca286f"));
        Line line4 = new Line(yAxisignitionStatus).setColor(Color.parseColor("#33FFFF"));
        Line line5 = new Line(yAxisMainPower).setColor(Color.parseColor("#2ECC71"));
        Line line6 = new Line(yAxisProbStatus).setColor(Color.parseColor("#ed5dee")).setCubic(true);
        // Labels come only from the high series' timestamps. Every other series is plotted at its
        // own list index against these labels. Because the list starts empty, add(i, …) here
        // appends.
        for (int i = 0; i < objlsthigh.size(); i++) {
            long millisecond = objlsthigh.get(i).getX();
            axisValues.add(i, new AxisValue(i).setLabel(getDate(millisecond)));
        }

        // Temperature series keep every sample, with x as the index. For example, the third high
        // reading is drawn at x = 2 under the third label.
        for (int i = 0; i < objlsthigh.size(); i++) {
            yAxisHigh.add(new PointValue(i, (float) objlsthigh.get(i).getY()));
            maxValueHigh.add(objlsthigh.get(i).getY());
        }
        for (int i = 0; i < objlstLow.size(); i++) {
            yAxisLow.add(new PointValue(i, (float) objlstLow.get(i).getY()));
            maxValueLow.add(objlstLow.get(i).getY());
        }
        for (int i = 0; i < objLstProbe.size(); i++) {
            yAxisProb.add(new PointValue(i, (float) objLstProbe.get(i).getY()));
            maxValueProb.add(objLstProbe.get(i).getY());
        }
        // Status series only plot their non-zero samples
        for (int i = 0; i < objLstdoorstatuses.size(); i++) {
            // A zero sample is skipped but its index is still used. Door values 0, 1, 1, 0 give
            // points only at x = 1 and x = 2.
            if (objLstdoorstatuses.get(i).getY() != 0) {
                yAxisdoorStatus.add(new PointValue(i, (float) objLstdoorstatuses.get(i).getY()));
            }
        }
        for (int i = 0; i < obLstignitionstatuses.size(); i++) {
            if (obLstignitionstatuses.get(i).getY() != 0) {
                yAxisignitionStatus.add(new PointValue(i, (float) obLstignitionstatuses.get(i).getY()));
            }
        }
        for (int i = 0; i < objLstmainpowerstatuses.size(); i++) {
            if (objLstmainpowerstatuses.get(i).getY() != 0) {
                yAxisMainPower.add(new PointValue(i, (float) objLstmainpowerstatuses.get(i).getY()));
            }
        }
        for (int i = 0; i < objLstprobeStatuses.size(); i++) {
            if (objLstprobeStatuses.get(i).getY() != 0) {
                yAxisProbStatus.add(new PointValue(i, (float) objLstprobeStatuses.get(i).getY()));
            }
        }
        List<Line> lines = new ArrayList<Line>();


        // A radius of 1 keeps the high and low samples visible as small dots. Lines set to radius
        // 0 show the line alone.
        line.setPointRadius(1);
        line.setColor(Color.parseColor("#2f7ed8"));
        line.setHasPoints(true);

        line1.setPointRadius(1);
        line1.setColor(Color.parseColor("#ffc300"));
        line1.setHasPoints(true);

        line2.setPointRadius(0);
        line2.setColor(Color.parseColor("#0d233a"));
        line2.setHasPoints(true);

        line3.setPointRadius(0);
        line3.setColor(Color.parseColor("#ca286f"));
        // Filled status lines shade the area under their points, making on-periods stand out
        // against the temperature lines.
        line3.setFilled(true);
        line3.setHasLines(true);
        line3.setHasPoints(true);

        line5.setColor(Color.parseColor("#2ECC71"));
        line5.setFilled(true);
        line5.setHasLines(true);
        line5.setHasPoints(true);

        line4.setPointRadius(0);
        line4.setFilled(true);
        line4.setHasLines(true);
        line4.setHasPoints(true);
        line4.setColor(Color.parseColor("#33FFFF"));


        line6.setFilled(true);
        line6.setHasLines(true);
        line6.setPointRadius(0);
        line6.setHasPoints(true);
        line6.setColor(Color.parseColor("#ed5dee"));


        // This order fixes the lineIndex that ValueTouchListener reports: 0 high, 1 low, 2 door, 3
        // ignition, 4 probe status, 5 main power, 6 probe.
        lines.add(line);
        lines.add(line1);
        lines.add(line3);
        lines.add(line4);
        lines.add(line6);
        lines.add(line5);
        lines.add(line2);

        LineChartData data = new LineChartData();
        data.setLines(lines);
        lineChartView.setLineChartData(data);

        Axis axis = new Axis();
        axis.setValues(axisValues);
        // Five characters fit one "HH:mm" label from getDate.
        axis.setMaxLabelChars(5);
        axis.setTextSize(8);
        axis.setTextColor(Color.parseColor("#03A9F4"));
        data.setAxisXBottom(axis);

        Axis axis1 = new Axis();
        axis1.setName("Temperture (C)");
        axis1.setTextColor(Color.parseColor("#03A9F4"));
        axis1.setTextSize(12);
        // No values are set for this axis, so its labels are generated from the data's range.
        axis1.setAutoGenerated(true);
        axis1.setHasSeparationLine(true);
        axis1.setHasLines(true);
        data.setAxisYLeft(axis1);
        // Hands the data to the view again now that it carries both axes, before the maximum
        // viewport is read below.
        lineChartView.setLineChartData(data);
        // Fit the viewport to the extremes of the high, low and probe series with a margin
        Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
        // seriesMaxima collects the maximum of each series and seriesMinima the minimum.
        // Collections.max/min throw NoSuchElementException if the high, low or probe series is
        // empty. The catch in onResponse then shows the parsing-error toast.
        seriesMaxima.add(Collections.max(maxValueHigh));
        // Each max call and each min call below looks at one whole series.
        seriesMaxima.add(Collections.max(maxValueLow));
        seriesMaxima.add(Collections.max(maxValueProb));

        seriesMinima.add(Collections.min(maxValueHigh));
        seriesMinima.add(Collections.min(maxValueLow));
        seriesMinima.add(Collections.min(maxValueProb));
        // Example: maxima 30, 10 and 25 give top 30 + 20 = 50. Minima 5, -2 and 8 give bottom -2 -
        // 20 = -22. Left and right stay as copied from the maximum viewport.
        viewport.top = Collections.max(seriesMaxima) + viewportMargin;
        viewport.bottom = Collections.min(seriesMinima) - viewportMargin;

        // Setting the maximum viewport and the current viewport to the same rectangle shows the
        // whole fitted range and keeps the view inside it.
        lineChartView.setMaximumViewport(viewport);
        lineChartView.setCurrentViewport(viewport);


    }

    /**
     * Formats a millisecond timestamp as a 24-hour "HH:mm" label in the device's default time
     * zone. For example, if that zone is UTC, a timestamp at 10:00 is labeled "05:00" after the
     * shift. Only hours and minutes are kept, so samples from different days can share a label.
     */
    public String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // Shift the timestamp back by five hours before formatting
        long shifted = milliSeconds - 18000000;
        // Prints the shifted instant and logs both the raw milliseconds and the formatted string,
        // so labels can be checked against the server values.
        System.out.println(new Date(shifted));
        String str = formatter.format(new Date(shifted));
        Log.d("Response Receive", "" + milliSeconds);
        Log.d("Response Date", str);
        return str;
    }

    /**
     * Registered on the chart in onCreate. A tapped point is shown as a toast and logged with its
     * line index (see the order in getDataSet), its point index and its value.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // The point index is the sample's position in its own source list, the same index used
            // as its x value.
            Toast.makeText(getApplicationContext(), "Line Index: " + lineIndex + "Point Index" + pointIndex + "Point Value" + value, Toast.LENGTH_SHORT).show();
            Log.d("Response", "Line Index: " + lineIndex + "Point Index" + pointIndex + "Point Value" + value);
        }

        @Override
        public void onValueDeselected() {

        }

    }

    private class ViewportListener implements ViewportChangeListener {
        @Override
        public void onViewportChanged(Viewport newViewport) {
        }
    }
}
