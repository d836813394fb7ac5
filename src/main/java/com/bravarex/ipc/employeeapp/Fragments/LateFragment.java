/*
 * Shows an employee's late value for the month as two pie charts, one drawn with AnyChart and one
 * with MPAndroidChart, above a one-column list of late records. onCreateView inflates the layout,
 * reads token and language from preferences, and parses the late records cached as JSON under
 * Constants.LATE_LIST_KEY. onViewCreated then runs init, which picks one record's late value and
 * builds both charts from it. It then runs setUpRecyclerView, which binds the full record list to
 * a LateAdapter. Both steps read context, v and lateModelList as set in onCreateView, so they
 * depend on it running first.
 */
package com.bravarex.ipc.employeeapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.anychart.APIlib;
import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.LateResponse;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.adapter.LateAdapter;
import com.bravarex.ipc.employeeapp.Utils.LeaveLate.model.LateItem;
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

public class LateFragment extends Fragment {
    /**
     * Records parsed in onCreateView: init reads one entry for the charts, and the adapter lists
     * them all.
     */
    private List<LateItem> lateModelList = new ArrayList<>();
    private RecyclerView rvLateDetails;
    private Context context;
    private List<DataEntry> lateData;
    private Pie latePie;
    private View v;
    private View view;
    private AnyChartView lateChart;
    private int leaveValue;
    /**
     * Fixed budget of 60 × 7 = 420 against which lateValue is charted.
     */
    private int totalValue;
    private PieChart chart;
    private ArrayList<PieEntry> entries;
    /**
     * Parsed total_hours_late of the record chosen in init.
     */
    private int lateValue;
    private LateAdapter lateAdapter;
    SharedPreferences mySharedPreferences;
    String token;
    String lang;
    TextView balanceTV,monthTV,discountTV;
    LateResponse response;
    private ProgressDialog pd;
    SharedPreferences.Editor editor;

    /**
     * The cached JSON defaults to "{}" when nothing is stored under the key, and the language
     * defaults to "ar".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_late, container, false);
        context = v.getContext();

        mySharedPreferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language", "ar");

        pd = new ProgressDialog(v.getContext());
        pd.setCancelable(false);
        pd.setMessage(v.getContext().getString(R.string.progress_dialog_msg));
        Gson gson = new Gson();
        String late_resp = mySharedPreferences.getString(Constants.LATE_LIST_KEY, "{}");
        response = gson.fromJson(late_resp, LateResponse.class);
        lateModelList = response.getMessage();

        Constants.setFragmentLanguage(context, lang);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        setUpRecyclerView();
    }

    private void init() {
        // Returns the same view that onCreateView inflated and stored in v.
        view = getView();
        lateChart = view.findViewById(R.id.late_chart);
        // Makes lateChart the active AnyChart view before the pie is created, so the AnyChart
        // calls that follow apply to it.
        APIlib.getInstance().setActiveAnyChartView(lateChart);
        rvLateDetails = view.findViewById(R.id.rvLateDetails);
        latePie = AnyChart.pie();
        lateData = new ArrayList<>();
        lateValue = 0;
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String tmpLate = "0";
        // With no entry nothing is late. With one entry that entry is used. Otherwise the last
        // entry is used after the 7th of the month, and the one before it on days 1–7. For example,
        // on the 5th with 3 entries, index 1 is used.
        if(lateModelList.size() == 1)
            tmpLate = lateModelList.get(0).getTotal_hours_late();
        else if (lateModelList.size() > 1) {
            if (date > 7)
                tmpLate = lateModelList.get(
                        lateModelList.size() - 1).getTotal_hours_late();
            else
                tmpLate = lateModelList.get(
                        lateModelList.size() - 2).getTotal_hours_late();
        }
        // parseInt throws NumberFormatException unless the string is a whole number such as "45";
        // "1.5" would fail. With no records, the "0" default gives 0.
        lateValue= Integer.parseInt(tmpLate);
        // totalValue is in min
        totalValue = 60*7;
        // For lateValue 45, the left slice is 420 − 45 = 375 and the late slice is 45. The
        // MPAndroidChart entries below use the same two values in the same order.
        lateData = new ArrayList<>();
        // Slice order is left, then late; the palette and the MPAndroidChart colors follow this
        // same order.
        lateData.add(new ValueDataEntry(context.getResources().getString(R.string.late_leave_pie_chart_left_label), totalValue - lateValue));
        lateData.add(new ValueDataEntry(context.getResources().getString(R.string.late_leave_pie_chart_late_label), lateValue));
        latePie.data(lateData);
        latePie.title(context.getResources().getString(R.string.late_summary));
        // Animation is turned on with a duration argument of 10, and autoRedraw lets the pie
        // redraw itself when its data changes.
        latePie.animation(true, 10);
        latePie.autoRedraw(true);
        latePie.labels().position("outside").fontSize(12).fontColor("#001028");
        latePie.legend().positionMode("inside").itemsLayout("vertical").position("right").align("center");
        latePie.tooltip(false);

        Integer.toString(totalValue - lateValue);
        context.getResources().getString(R.string.late_leave_pie_chart_mins_left_label);

        String [] palette = {
                "#2ea2db","#056C9E"
        };
        latePie.palette(palette);

        lateChart.setChart(latePie);

        monthTV = v.findViewById(R.id.txtMonth);
        discountTV = v.findViewById(R.id.txtDiscountLate);
        balanceTV = v.findViewById(R.id.txtEndBalance);
        monthTV.setText(context.getResources().getString(R.string.month_leave));
        discountTV.setText(context.getResources().getString(R.string.discount_late));
        balanceTV.setText(context.getResources().getString(R.string.end_balance));

        // Second pie, drawn with MPAndroidChart from the same two values as the AnyChart pie.
        chart = v.findViewById(R.id.pie_chart);

        entries = new ArrayList<>();
        // Each entry carries a drawable as its icon, but setDrawIcons(false) below keeps icons
        // from being drawn.
        entries.add(new PieEntry(totalValue - lateValue, context.getResources().getString(R.string.late_leave_pie_chart_left_label), Integer.valueOf(R.drawable.ic_launcher_background)));
        entries.add(new PieEntry(lateValue, context.getResources().getString(R.string.late_leave_pie_chart_late_label), Integer.valueOf(R.drawable.ic_launcher_background)));

        // The pie stays fixed because touch rotation is turned off. Slice labels are white at size
        // 12 so they show on the colored slices.
        chart.setRotationEnabled(false);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // Legend items stack vertically at the top right and are laid out right to left.
        legend.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);

        chart.getDescription().setEnabled(false);
        // The description label is hidden, and the slices animate in along Y over 1400 ms with
        // ease-in-out.
        chart.animateY(1400, Easing.EaseInOutQuad);

        // The first color is for the left slice and the second for the late slice, matching the
        // entry order.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.pie_chart_color1));
        colors.add(context.getResources().getColor(R.color.pie_chart_color2));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        // A 3-unit gap separates the slices, and a selected slice shifts outward by 5.
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        chart.setData(pieData);
        // Clears any highlighted slice, then invalidate redraws the chart with the new data.
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Lists every record in a single column with a vertical divider between rows, using the
     * context captured in onCreateView.
     */
    private void setUpRecyclerView() {
        lateAdapter = new LateAdapter(context, lateModelList);
        FixedGridLayoutManager manager = new FixedGridLayoutManager();
        manager.setTotalColumnCount(1);
        rvLateDetails.setLayoutManager(manager);
        rvLateDetails.setAdapter(lateAdapter);
        rvLateDetails.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
    }

    private void prepareData() {
    }


}
