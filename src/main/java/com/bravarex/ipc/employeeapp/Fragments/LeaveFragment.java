/*
 * Shows the employee's leave use for one month. onCreateView reads the cached leave list JSON from
 * shared preferences into leaveModelList. onViewCreated then calls init, which picks one record by
 * the day of the month and plots its leave minutes against a fixed budget of 420 minutes. It draws
 * that twice, once as an AnyChart pie and once as an MPAndroidChart pie. setUpRecyclerView then
 * lists every record. All of these steps read the same context, v and leaveModelList fields, so
 * onCreateView must run before them.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.anychart.APIlib;
import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.chart.common.listener.Event;
import com.anychart.chart.common.listener.ListenersInterface;
import com.anychart.charts.Pie;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.LeaveResponse;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.adapter.LeaveAdapter;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LeaveItem;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.util.FixedGridLayoutManager;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaveFragment extends Fragment {
    private Context context;
    private View view;
    private AnyChartView leaveChart;
    private Pie leavePie;
    /**
     * totalValue is the monthly allowance in minutes and leaveValue is the number of minutes taken
     * from the chosen record. Both charts draw the slices "totalValue - leaveValue" and
     * "leaveValue" from them.
     */
    private int totalValue, leaveValue;
    private View v;
    private ProgressDialog pd;
    TextView balanceTV;
    TextView discountTV;
    TextView monthTV;
    private LeaveAdapter leaveAdapter;
    private List<DataEntry> leaveData;
    private RecyclerView rvLeaveDetails;
    /**
     * The empty list is replaced in onCreateView by the list from the cached response. init and
     * the adapter then share that one list object.
     */
    private List<LeaveItem> leaveModelList = new ArrayList<>();

    private View snackbarView;
    LeaveResponse response;
    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor editor;
    String lang;
    String token;

    private PieChart chart;
    private ArrayList<PieEntry> entries;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        // v is kept so that init can find the text views and the MPAndroidChart through it. The
        // AnyChart view and the list are found through getView(), which returns this same view
        // once onViewCreated runs.
        v = inflater.inflate(R.layout.fragment_leave, container, false);

        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        // The language falls back to "ar" when none has been stored. It is then applied to this
        // fragment's context below.
        lang = mySharedPreferences.getString("language", "ar");

        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // A missing cache key falls back to "{}", which gives an empty leaveModelList.
        response = new Gson().fromJson(mySharedPreferences.getString(Constants.LEAVE_LIST_KEY, "{}"), LeaveResponse.class);
        leaveModelList = response.getMessage();
        Constants.setFragmentLanguage(context, lang);

        return v;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() must run first because it assigns rvLeaveDetails, which setUpRecyclerView() uses.
        init();
        setUpRecyclerView();
    }

    private void init() {
        // getView() only returns a view after onCreateView has returned. init is therefore called
        // from onViewCreated, not earlier.
        view = getView();
        leaveChart = view.findViewById(R.id.leaveChart);
        // The view is made active before the pie is built, so that the AnyChart calls below go to
        // leaveChart.
        APIlib.getInstance().setActiveAnyChartView(leaveChart);
        rvLeaveDetails = view.findViewById(R.id.rvLeaveDetails);
        leavePie = AnyChart.pie();
        leaveData = new ArrayList<>();
        totalValue = 420;   //  7hours by minute => 7 * 60
        leaveValue = 0;

        // This is the day of the month (1 to 31) on the device calendar. It decides which record
        // is charted.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String leaveValueString = "0";

        // Picks which record to chart. With no record there is no leave. With one record it uses
        // that record. From day 8 of the month it uses the last record. On days 1 to 7 it uses the
        // second-to-last.
        if(leaveModelList.size() == 1) {
            leaveValueString = leaveModelList.get(0).getTotal_hours_leaves();
        }
        else if (leaveModelList.size() > 1) {
            if(currentDay > 7) {
                leaveValueString = leaveModelList.get(leaveModelList.size() - 1).getTotal_hours_leaves();
            }
            else {
                leaveValueString = leaveModelList.get(leaveModelList.size() - 2).getTotal_hours_leaves();
            }
        }

        // If the chosen total is not an integer string, for example "1.5" or null, this throws
        // NumberFormatException. A value of "90" gives leaveValue 90 and a remaining slice of 330.
        leaveValue = Integer.parseInt(leaveValueString);

        // The remaining slice goes first and the leave slice second, and the palette below colours
        // them in that order. If the leave is over 420, the first value is negative.
        leaveData.add(new ValueDataEntry(context.getResources().getString(R.string.late_leave_pie_chart_left_label), totalValue - leaveValue));
        leaveData.add(new ValueDataEntry(context.getResources().getString(R.string.late_leave_pie_leave_label), leaveValue));

        leavePie.data(leaveData);
        leavePie.title(context.getResources().getString(R.string.leave_summary));
        leavePie.animation(true, 10);
        leavePie.autoRedraw(true);
        leavePie.labels().position("outside")
                .fontSize(12).fontColor("#001028");


        leavePie.legend().positionMode("inside")
                .itemsLayout("vertical")
                .position("right")
                .align("center");

        leavePie.tooltip(false);


        leavePie.setOnClickListener(new ListenersInterface.OnClickListener() {
            @Override
            public void onClick(Event event) {
            }
        });

        String leftMinsValue = Integer.toString(totalValue - leaveValue);
        String leftMinsLabel = context.getResources().getString(R.string.late_leave_pie_chart_mins_left_label);

        // The first colour is used for the remaining minutes and the second for the leave minutes,
        // following the order of leaveData.
        String[] colors = new String[]{"#2EA2DB", "#056C9E"};
        leavePie.palette(colors);

        leaveChart.setChart(leavePie);

        // Second Pie chart
         balanceTV = v.findViewById(R.id.txtLeaveEndBalance);
         monthTV = v.findViewById(R.id.txtMonth);
         discountTV = v.findViewById(R.id.txtLeaveDiscount);
        monthTV.setText(context.getResources().getString(R.string.month_leave));
        discountTV.setText(context.getResources().getString(R.string.leave_discount));
        balanceTV.setText(context.getResources().getString(R.string.leave_end_balance));
        chart = v.findViewById(R.id.pie_chart);
        entries = new ArrayList<>();
        // The entries keep the AnyChart order: remaining minutes, then leave minutes. The icon
        // given here is never drawn, because setDrawIcons(false) is set on the data set below.
        entries.add(new PieEntry(totalValue - leaveValue, context.getResources().getString(R.string.late_leave_pie_chart_left_label), Integer.valueOf(R.drawable.ic_launcher_background)));
        entries.add(new PieEntry(leaveValue, context.getResources().getString(R.string.late_leave_pie_leave_label), Integer.valueOf(R.drawable.ic_launcher_background)));

        chart.setRotationEnabled(false);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        chart.getDescription().setEnabled(false);


        // The slices grow in over 1400 ms with an ease-in-out curve.
        chart.animateY(1400, Easing.EaseInOutQuad);
        // The colours are matched to the entries by position: colour 1 for the remaining minutes
        // and colour 2 for the leave minutes.
        ArrayList<Integer> colorsArray = new ArrayList<>();
        colorsArray.add(context.getResources().getColor(R.color.pie_chart_color1));
        colorsArray.add(context.getResources().getColor(R.color.pie_chart_color2));

        // The data set label is empty, so the legend shows only the entry labels.
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colorsArray);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues(null);
        // This forces a redraw with the new data and without highlights.
        chart.invalidate();
    }

    /**
     * The adapter wraps the same leaveModelList that init read. rvLeaveDetails must already be set
     * by init, or this throws NullPointerException. The one-column grid makes each record take a
     * full row.
     */
    private void setUpRecyclerView() {
        leaveAdapter = new LeaveAdapter(context, leaveModelList);
        FixedGridLayoutManager fixedGridLayoutManager = new FixedGridLayoutManager();
        fixedGridLayoutManager.setTotalColumnCount(1);
        rvLeaveDetails.setLayoutManager(fixedGridLayoutManager);
        rvLeaveDetails.setAdapter(leaveAdapter);
        rvLeaveDetails.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    private void prepareData() {

    }
}
