// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served): a dialog at
// the bottom of the screen with year, month and day wheels (the platform's NumberPicker) inside the
// allowed range, and 取消 / 确定; 确定 hands the picked day to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final int submitColor;
    private final int cancelColor;
    private final int titleBgColor;
    private final int textColorCenter;
    private final boolean cyclic;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, int submitColor,
            int cancelColor, int titleBgColor, int textColorCenter, boolean cyclic,
            Calendar startDate, Calendar endDate, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        this.titleBgColor = titleBgColor;
        this.textColorCenter = textColorCenter;
        this.cyclic = cyclic;
        Calendar now = Calendar.getInstance();
        // Without a range the wheels run from a hundred years before today to a hundred years
        // after; Android-PickerView's own default range is the years 1900 to 2100.
        this.start = startDate != null ? (Calendar) startDate.clone() : yearsFrom(now, -100);
        this.end = endDate != null ? (Calendar) endDate.clone() : yearsFrom(now, 100);
        Calendar shown = date != null ? (Calendar) date.clone() : now;
        if (shown.before(start)) {
            shown = (Calendar) start.clone();
        } else if (shown.after(end)) {
            shown = (Calendar) end.clone();
        }
        this.selected = shown;
    }

    private static Calendar yearsFrom(Calendar base, int years) {
        Calendar calendar = (Calendar) base.clone();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    public void show() {
        // Each show() builds a new Dialog, whereas the library by default adds its picker to the
        // activity's decor view instead of a dialog.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(titleBgColor != 0 ? titleBgColor : Color.WHITE);
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText("取消");
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }
        Button submit = new Button(context, null, android.R.attr.borderlessButtonStyle);
        submit.setText("确定");
        if (submitColor != 0) {
            submit.setTextColor(submitColor);
        }
        titleBar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cancel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(titleBar);

        // The three wheels show bare numbers, whereas the library's wheels carry 年, 月 and 日 labels
        // by default.
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = wheel(wheels);
        monthPicker = wheel(wheels);
        dayPicker = wheel(wheels);
        root.addView(wheels);
        yearPicker.setOnValueChangedListener((p, oldValue, newValue) -> updateRanges());
        monthPicker.setOnValueChangedListener((p, oldValue, newValue) -> updateRanges());
        yearPicker.setMinValue(start.get(Calendar.YEAR));
        yearPicker.setMaxValue(end.get(Calendar.YEAR));
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateRanges();
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateRanges();
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar picked = (Calendar) selected.clone();
            picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
            dialog.dismiss();
            if (listener != null) {
                listener.onTimeSelect(picked.getTime(), v);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The centre text colour is applied only from Android 10, where NumberPicker.setTextColor
        // exists, and then to every row; the library colours the centre row on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && textColorCenter != 0) {
            picker.setTextColor(textColorCenter);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Months and days allowed for the shown year and month, within the range. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        int firstMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, firstMonth, lastMonth);
        int month = monthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(dayPicker, firstDay, lastDay);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(cyclic);
    }
}
