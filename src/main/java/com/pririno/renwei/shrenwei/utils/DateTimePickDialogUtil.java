/*
 * Shows a dialog holding a DatePicker above a 24-hour TimePicker, both preset from initDateTime
 * parsed with the shared pattern. On OK the chosen values are formatted with that same pattern and
 * written into the given TextView. Cancel leaves the TextView unchanged.
 */
package com.pririno.renwei.shrenwei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框，格式与轨迹查询页一致："yyyy年MM月dd日 HH:mm"
 */
public class DateTimePickDialogUtil {
    private Activity activity;
    private String initDateTime;
    /**
     * The same pattern parses the initial text and formats the result, so the output can be passed
     * back as the next initDateTime.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePickDialog(final TextView inputDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(initDateTime));
        } catch (ParseException e) {
            ShowHintUtils.logE("初始时间格式错误：" + initDateTime);
        }
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH is zero-based, like the month DatePicker expects, so no offset is needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // setHour and setMinute exist only from API 23.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The initial text is used as the title. Because show() is called here, the returned
        // dialog is already visible.
        return new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds are set to 0 and the pattern drops them anyway. For example,
                        // month index 2, day 5 and a time of 14:07 give text ending in 03月05日
                        // 14:07.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        inputDate.setText(format.format(chosen.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
