/*
 * Plain stand-in for MonthPickerDialog of the monthpicker library (com.demogorgorn), which no
 * registry serves here. It holds only what the attendance, salary slip and financial statement
 * screens call, written from those calls.
 */
package com.demogorgorn.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

/**
 * A dialog in which the user picks a month (January is 0) and a year between the minimum and
 * maximum years, or a year only; OK hands both to the OnDateSetListener.
 */
public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener onDateSetListener;
        private int activatedYear;
        private int activatedMonth;
        private int minYear = 1900;
        private int maxYear = 2100;
        private String title;
        private boolean yearOnly;
        private OnYearChangedListener onYearChangedListener;

        public Builder(Context context, OnDateSetListener onDateSetListener, int year, int month) {
            this.context = context;
            this.onDateSetListener = onDateSetListener;
            this.activatedYear = year;
            this.activatedMonth = month;
        }

        public Builder setActivatedMonth(int month) {
            activatedMonth = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            activatedYear = year;
            return this;
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            onYearChangedListener = listener;
            return this;
        }

        public MonthPickerDialog build() {
            NumberPicker month = new NumberPicker(context);
            month.setMinValue(0);
            month.setMaxValue(11);
            month.setDisplayedValues(DateFormatSymbols.getInstance().getShortMonths());
            month.setValue(Math.max(0, Math.min(11, activatedMonth)));
            month.setVisibility(yearOnly ? View.GONE : View.VISIBLE);
            NumberPicker year = new NumberPicker(context);
            year.setMinValue(minYear);
            year.setMaxValue(Math.max(minYear, maxYear));
            year.setValue(Math.max(year.getMinValue(), Math.min(year.getMaxValue(), activatedYear)));
            year.setWrapSelectorWheel(false);
            year.setOnValueChangedListener((picker, oldValue, newValue) -> {
                if (onYearChangedListener != null) {
                    onYearChangedListener.onYearChanged(newValue);
                }
            });
            LinearLayout pickers = new LinearLayout(context);
            pickers.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(pickers)
                    .setPositiveButton(android.R.string.ok,
                            (d, which) -> onDateSetListener.onDateSet(month.getValue(), year.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
