/*
 * Shows a bottom-anchored dialog with day, hour and minute wheels whose entries are built from a
 * start and an end bound in "yyyy-MM-dd HH:mm" form, and reports the pick as a "yyyy-MM-dd
 * HH:mm:ss" string. The constructor checks and parses the bounds and binds the views. show then
 * derives the range fields, builds the first columns, attaches the wheel listeners, moves the
 * wheels to the given date and opens the dialog. One Calendar, selectedCalendar, holds the choice:
 * each wheel writes its field into it, and a day change rebuilds the hours and then, after a short
 * delay, the minutes. Minutes move in steps of ten, and confirm moves the result one month ahead
 * when the day list has wrapped past the month end.
 */
package com.calsabex.client.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsabex.client.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateTimePickerDialog {
    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;
    private DatePickerView hourPicker;
    private DatePickerView minutePicker;
    private DatePickerView dayPicker;
    private Dialog dialog;
    private Context context;
    /**
     * Entry lists for the wheels; clearLists keeps these same instances and only empties them, and
     * the pickers receive them through setData.
     */
    private ArrayList<String> years, months, days, hours, minutes;//显示的时间

    /**
     * Last chosen values as two-digit strings; after an hour or minute list is rebuilt they put
     * the wheel back on the earlier choice or clamp it to the new last entry. refreshHours and
     * refreshMinutes parse them as numbers, and setDate fills them during show.
     */
    private String selectedDay, selectedHour, selectedMinute;//当前默认显示的时间
    /**
     * Holds the chosen moment; it starts in initRange as a copy of startCalendar, which was parsed
     * at minute precision, and later only the year, day, hour and minute are written, so its
     * seconds stay at zero.
     */
    private Calendar selectedCalendar;//当前选中的

    private Calendar startCalendar;//开始时间
    private Calendar endCalendar;//结束时间
    private Calendar maxCalendar;//最大显示的时间

    private String title;                                 //弹出框标题
    /**
     * Bit set of TimeField values: 1 + 2 = 3 turns on both the hour and the minute wheel. It is
     * only assigned here, and each "(unitFlags & X) == X" test below checks one bit.
     */
    private int unitFlags = TimeField.HOUR.value + TimeField.MINUTE.value;//时间单位

    /**
     * Cached bounds with 1-based months (Calendar.MONTH + 1); startMinute is rounded down to a
     * multiple of ten, endMinute is not.
     */
    private int startYear, startMonth, startDay, startHour, startMinute;
    private int endYear, endMonth, endDay, endHour, endMinute;
    /**
     * At most one is true: the coarsest field in which start and end differ. With the same year,
     * month 5 against month 6 sets only monthChange.
     */
    private boolean yearChange, monthChange, dayChange, hourChange, minuteChange;
    private SelectCallback callback;
    /**
     * Every public method returns early while this is false, and show clears it when its date
     * argument does not parse.
     */
    private boolean initialized = false;//是否初始化成功，可以显示了

    /**
     * Pads to two digits: 5 gives "05", while 12 stays "12".
     */
    private String format(int x) {
        return x < 10 ? "0" + String.valueOf(x) : String.valueOf(x);
    }

    /**
     * Both bounds must match "yyyy-MM-dd HH:mm" strictly; otherwise no context, dialog or views
     * are set up and the object does nothing. The dialog and its views exist from here on, but the
     * wheels get data only in show.
     */
    public DateTimePickerDialog(Context context, String title, SelectCallback callback, String startDate, String endDate) {
        if (isValidDate(startDate, "yyyy-MM-dd HH:mm") && isValidDate(endDate, "yyyy-MM-dd HH:mm")) {
            initialized = true;
            this.context = context;
            this.callback = callback;
            this.title = title;
            selectedCalendar = Calendar.getInstance();
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            maxCalendar = Calendar.getInstance();
            // This is the pattern isValidDate just accepted non-leniently, so the lenient parse
            // below is not expected to throw.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                startCalendar.setTime(dateFormat.parse(startDate));
                endCalendar.setTime(dateFormat.parse(endDate));
                maxCalendar.setTime(dateFormat.parse(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // initDialog must come first, because bindViews looks up the wheels and buttons inside
            // the dialog's content view.
            initDialog();
            bindViews();
        }
    }

    //添加滚轮事件
    private void bindListeners() {
        // Picking a day writes it into selectedCalendar's current month and year and then rebuilds
        // the hours, which in turn schedules a minute rebuild. A wrapped day such as 01 after 31
        // stays in the start month until confirm adds a month.
        dayPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                selectedDay = text;
                refreshHours();
            }
        });
        // Picking an hour rebuilds the minutes at once, since the start hour and the end hour have
        // shorter minute lists.
        hourPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                selectedHour = text;
                refreshMinutes();
            }
        });
        // A minute choice changes no other column.
        minutePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
                selectedMinute = text;
            }
        });
    }

    /**
     * Fades the view out and back and enlarges it by 30% and back over 200 ms, marking a column
     * whose entries or selection just changed.
     */
    private void pulseView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1, 0, 1), PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
     * over, and any exception yields false. Text after the pattern still passes, because
     * DateFormat.parse(String) need not consume the whole string.
     */
    private boolean isValidDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        try {
            sdf.setLenient(false);
            sdf.parse(date);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A wheel scrolls only with two or more entries, and the hour and minute wheels also need
     * their bit in unitFlags. A start hour of 23 on the start day, for example, leaves one hour
     * and locks that wheel.
     */
    private void updateScrollable() {
        dayPicker.setCanScroll(days.size() > 1);
        hourPicker.setCanScroll(hours.size() > 1 && (unitFlags & TimeField.HOUR.value) == TimeField.HOUR.value);
        minutePicker.setCanScroll(minutes.size() > 1 && (unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value);
    }

    /**
     * Rebuilds hours for the selected day: startHour..23 on the start day, 0..endHour on the end
     * day, otherwise 0..23. When start and end fall on the same day, it is startHour..endHour.
     */
    private void refreshHours() {
        if ((unitFlags & TimeField.HOUR.value) == TimeField.HOUR.value) {
            hours.clear();
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            if (year == startYear && month == startMonth && day == startDay) {
                for (int i = startHour; i <= (year == endYear && month == endMonth && day == endDay ? endHour : 23); i++) {
                    hours.add(format(i));
                }
            } else if (year == endYear && month == endMonth && day == endDay) {
                for (int i = 0; i <= endHour; i++) {
                    hours.add(format(i));
                }
            } else {
                for (int i = 0; i <= 23; i++) {
                    hours.add(format(i));
                }
            }
            // The first entry is selected before the new data is set; the earlier hour is then
            // restored or clamped below.
            selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours.get(0)));
            hourPicker.setSelected(0);
            hourPicker.setData(hours);
            // 判断原来的选择的小时是否多于范围的小时，作弊吧
            if (hours.size() < 24 && Integer.parseInt(selectedHour) > Integer.parseInt(hours.get(hours.size() - 1))) {
                // Reached only with fewer than 24 hours and a previous hour past the last one:
                // with an end hour of 18 the list is 00..18, and a previous 21 becomes 18.
                // Otherwise the previous hour is selected again by value.
                hourPicker.setSelected(hours.size() - 1);
                selectedHour = hours.get(hours.size() - 1);
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedHour));
            } else {
                hourPicker.setSelected(selectedHour);
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedHour));
            }
            pulseView(hourPicker);
        }
        // 延迟刷新分钟，优化逻辑性
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMinutes();
            }
        }, 100);
    }

    /**
     * Creates the lists on first use and only empties them afterwards, so the fields keep the same
     * list objects across rebuilds.
     */
    private void clearLists() {
        if (years == null) years = new ArrayList<>();
        if (months == null) months = new ArrayList<>();
        if (days == null) days = new ArrayList<>();
        if (hours == null) hours = new ArrayList<>();
        if (minutes == null) minutes = new ArrayList<>();
        years.clear();
        months.clear();
        days.clear();
        hours.clear();
        minutes.clear();
    }

    /**
     * Builds the dialog only once. Android requires requestWindowFeature before setContentView.
     * The window sits at the bottom and is widened to the full display width in pixels.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.TimePickerDialog);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_date_picker_my);
            Window window = dialog.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            layoutParams.width = metrics.widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Copies the bound fields, sets the change flags and moves selectedCalendar to the start. A
     * start of 09:37 gives startHour 9 and startMinute 30, while 09:40 keeps 40.
     */
    private void initRange() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int gotMinute = (startCalendar.get(Calendar.MINUTE) / 10) * 10;
        startMinute = startCalendar.get(Calendar.MINUTE) % 10 == 0 ? startCalendar.get(Calendar.MINUTE) : gotMinute;
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = endCalendar.get(Calendar.MINUTE);
        yearChange = startYear != endYear;
        monthChange = !yearChange && (startMonth != endMonth);
        dayChange = !yearChange && !monthChange && (startDay != endDay);
        hourChange = !yearChange && !monthChange && !dayChange && (startHour != endHour);
        minuteChange = !yearChange && !monthChange && !dayChange && !hourChange && (startMinute != endMinute);
        selectedCalendar.setTime(startCalendar.getTime());
    }

    /**
     * Fills the first lists according to the coarsest changed field, then shows them with their
     * first entries selected. Days run from the start day to the end of the start month across
     * months or years, to the end day within one month, or hold only the start day. Hours run from
     * the start hour to 23, or to the end hour within one day. With no flag set, the lists stay
     * empty.
     */
    private void buildColumns() {
//        *****|
//        o～x  | 年开头
//        x～o  | 年结尾
//        o～o  | 跨年
//        *****|
        clearLists();
        if (yearChange) {
            for (int i = startYear; i <= endYear; i++) {
                years.add(String.valueOf(i));
            }
            for (int i = startMonth; i <= 12; i++) {
                months.add(format(i));
            }
            // getActualMaximum uses the start month, so in a 30-day month a start day of 28 gives
            // 28, 29, 30.
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(format(i));
            }
            if ((unitFlags & TimeField.HOUR.value) != TimeField.HOUR.value) {
                hours.add(format(startHour));
            } else {
                for (int i = startHour; i <= 23; i++) {
                    hours.add(format(i));
                }
            }
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                // Steps of ten from the rounded start: 30 gives 30, 40, 50.
                for (int i = startMinute; i <= 59; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                // With the minute bit off, the wheel holds only the start minute.
                minutes.add(format(startMinute));
            }
        } else if (monthChange) {
            years.add(String.valueOf(startYear));
            for (int i = startMonth; i <= endMonth; i++) {
                months.add(format(i));
            }
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(format(i));
            }
            if ((unitFlags & TimeField.HOUR.value) != TimeField.HOUR.value) {
                hours.add(format(startHour));
            } else {
                for (int i = startHour; i <= 23; i++) {
                    hours.add(format(i));
                }
            }
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                for (int i = startMinute; i <= 59; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                minutes.add(format(startMinute));
            }
        } else if (dayChange) {
            years.add(String.valueOf(startYear));
            months.add(format(startMonth));
            for (int i = startDay; i <= endDay; i++) {
                days.add(format(i));
            }
            if ((unitFlags & TimeField.HOUR.value) != TimeField.HOUR.value) {
                hours.add(format(startHour));
            } else {
                for (int i = startHour; i <= 23; i++) {
                    hours.add(format(i));
                }
            }
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                // startMinute is already a multiple of ten, so this picks the next ten: 30 gives
                // 40, 50. A start of 50 matches no branch and the list is left empty.
                int start = 60;
                if (startMinute >= 0 && startMinute < 10) start = 10;
                else if (startMinute >= 10 && startMinute < 20) start = 20;
                else if (startMinute >= 20 && startMinute < 30) start = 30;
                else if (startMinute >= 30 && startMinute < 40) start = 40;
                else if (startMinute >= 40 && startMinute < 50) start = 50;
                for (int i = start; i <= 59; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                minutes.add(format(startMinute));
            }
        } else if (hourChange) {
            years.add(String.valueOf(startYear));
            months.add(format(startMonth));
            days.add(format(startDay));
            if ((unitFlags & TimeField.HOUR.value) != TimeField.HOUR.value) {
                hours.add(format(startHour));
            } else {
                // Within one day the hours stop at endHour: start 9 and end 12 give 09 to 12.
                for (int i = startHour; i <= endHour; i++) {
                    hours.add(format(i));
                }
            }
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                for (int i = startMinute; i <= 59; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                minutes.add(format(startMinute));
            }
        } else if (minuteChange) {
            years.add(String.valueOf(startYear));
            months.add(format(startMonth));
            days.add(format(startDay));
            hours.add(format(startHour));
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                // Within one hour the minutes stop at endMinute: a rounded start of 10 and an end
                // of 35 give 10, 20, 30.
                for (int i = startMinute; i <= endMinute; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                minutes.add(format(startMinute));
            }
        }
        // 初始化时间列表然后刷新显示
        refreshPickers();
    }

    /**
     * Looks up the wheels and buttons in the dialog content and wires cancel and confirm. It runs
     * once, from the constructor, so the buttons act on whatever selectedCalendar holds when
     * tapped.
     */
    private void bindViews() {
        dayPicker = dialog.findViewById(R.id.day_pv);
        hourPicker = dialog.findViewById(R.id.hour_pv);
        minutePicker = dialog.findViewById(R.id.minute_pv);
        titleView = dialog.findViewById(R.id.tv_title);
        cancelView = dialog.findViewById(R.id.tv_cancle);
        confirmView = dialog.findViewById(R.id.tv_select);
        titleView.setText(title);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the callback is told afterwards.
                dialog.dismiss();
                callback.cancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output always includes seconds, which stay 00 as described at
                // selectedCalendar.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String dateString = sdf1.format(selectedCalendar.getTime());
                // Characters 8 and 9 of "yyyy-MM-dd HH:mm:ss" are the two-digit day.
                String temp = dateString.substring(8, 10);
                if (!days.isEmpty()) {
                    int firstDate = Integer.valueOf(days.get(0));
                    int endDate = Integer.valueOf(days.get(days.size() - 1));
                    int curDate = Integer.valueOf(temp);
                    // A first day larger than the last means the list wrapped into the next month,
                    // as setDate builds near a month end. With 31 days and start day 30 the list
                    // is 30, 31, 01; picking 01 leaves the calendar on day 1 of the start month,
                    // so only a copy is moved one month ahead for the output.
                    if (endDate - firstDate < 0) {
                        if (curDate <= endDate) {
                            // 源修改时间的月任然为原月，添加时间已跨月（跨年时年份一并顺延）
                            Calendar nextMonth = (Calendar) selectedCalendar.clone();
                            nextMonth.add(Calendar.MONTH, 1);
                            dateString = sdf1.format(nextMonth.getTime());
                        }
                    }
                }
                // The callback gets the string before the dialog closes, and selectedCalendar
                // itself is left unshifted.
                callback.onSelected(dateString);
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands the lists to the wheels and selects each first entry; in show, setDate runs after this
     * and moves the wheels to the requested date.
     */
    private void refreshPickers() {
        dayPicker.setData(days);
        hourPicker.setData(hours);
        minutePicker.setData(minutes);
        dayPicker.setSelected(0);
        hourPicker.setSelected(0);
        minutePicker.setSelected(0);
        updateScrollable();
    }

    /**
     * 刷新分钟
     */
    private void refreshMinutes() {
        if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
            minutes.clear();
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int monthDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            // On the start day and hour, only later ten-minute marks are offered. startMinute 30
            // maps 30, 40, 50 to 40, 50, 60, and 60 is dropped, leaving 40, 50; a start minute of
            // 50 leaves the list empty.
            if (year == startYear && month == startMonth && monthDay == startDay && hour == startHour) {
                for (int i = startMinute; i <= 59; i += 10) {
                    int floor = (i / 10) * 10 + 10;
                    if (floor != 60) {
                        minutes.add(format(floor));
                    }
                }
            } else if (year == endYear && month == endMonth && monthDay == endDay && hour == endHour) {
                // On the end hour the marks run up to endMinute, so 25 gives 00, 10, 20.
                for (int i = 0; i <= endMinute; i += 10) {
                    minutes.add(format(i));
                }
            } else {
                for (int j = 0; j <= 59; j += 10) {
                    minutes.add(format(j));
                }
            }
            minutePicker.setData(minutes);
            // With an empty list the calendar keeps its previous minute.
            if (!minutes.isEmpty()) {
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(minutes.get(0)));
                minutePicker.setSelected(0);
            }
            // A previous minute past the new last entry is clamped to it, so 50 against a list
            // ending at 20 becomes 20; otherwise the previous minute is selected again by value.
            if (!minutes.isEmpty() && Integer.parseInt(selectedMinute) > Integer.parseInt(minutes.get(minutes.size() - 1))) {
                minutePicker.setSelected(minutes.size() - 1);
                selectedMinute = minutes.get(minutes.size() - 1);
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(selectedMinute));
            } else if (!minutes.isEmpty()) {
                minutePicker.setSelected(selectedMinute);
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(selectedMinute));
            }
            pulseView(minutePicker);
        }
        // This runs even with the minute bit off, so the scroll state of all three wheels follows
        // each rebuild.
        updateScrollable();
    }

    public void setDate(String dateString) {
        // months stays null until buildColumns has run, so this call does nothing before the first
        // show.
        if (!initialized || months == null) {
            return;
        }
        // Expects "yyyy-MM-dd", optionally followed by one space and "HH:mm". Only the year and
        // day are read from the date; the month stays the one initRange copied from the start.
        String[] dateAndTime = dateString.split(" ");
        String[] date = dateAndTime[0].split("-");
        selectedCalendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
        months.clear();
        int year = selectedCalendar.get(Calendar.YEAR);
        // The month list follows the year: startMonth..12 in the start year, 1..endMonth in the
        // end year, otherwise all twelve.
        if (year == startYear) {
            for (int i = startMonth; i <= 12; i++) {
                months.add(format(i));
            }
        } else if (year == endYear) {
            for (int i = 1; i <= endMonth; i++) {
                months.add(format(i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                months.add(format(i));
            }
        }
        days.clear();
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        // In the start month at most three days are listed, from the start day on, wrapping to the
        // first days of the next month. With 31 days and start day 30, the second loop runs i from
        // 1 while i < 30 + 2 - 31 + 1 = 2, giving 30, 31, 01.
        if (year == startYear && month == startMonth) {
            if (startDay <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                if (startDay + 2 <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    for (int i = startDay; i <= startDay + 2; i++) {
                        days.add(format(i));
                    }
                } else {
                    for (int i = startDay; i <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                        days.add(format(i));
                    }
                    for (int i = 1; i < startDay + 2 - selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1; i++) {
                        days.add(format(i));
                    }
                }
            }
        } else if (year == endYear && month == endMonth) {
            // In the end month the days run from 1 to endDay; in any other month they cover the
            // whole month.
            for (int i = 1; i <= endDay; i++) {
                days.add(format(i));
            }
        } else {
            for (int i = 1; i <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(format(i));
            }
        }
        int size = days.size();
        //只取3天时间，第一天创建Day,明天创建Day,后天创建Day
        List<String> realShowDays = new ArrayList<>();
        realShowDays.add("今天");
        realShowDays.add("明天");
        realShowDays.add("后天");

        // The day wheel is positioned by the argument's day string, and that day is written to the
        // calendar before the hours are built, because the hour rules compare it with the start
        // and end days.
        dayPicker.setData(days);
        dayPicker.setSelected(date[2]);
        selectedDay = date[2];
        selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
        pulseView(dayPicker);
        if (dateAndTime.length == 2) {
            String[] time = dateAndTime[1].split(":");
            // The hour rules match refreshHours, but the wheel jumps straight to the given hour,
            // with no clamp.
            if ((unitFlags & TimeField.HOUR.value) == TimeField.HOUR.value) {
                hours.clear();
                int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                if (year == startYear && month == startMonth && day == startDay) {
                    for (int i = startHour; i <= (year == endYear && month == endMonth && day == endDay ? endHour : 23); i++) {
                        hours.add(format(i));
                    }
                } else if (year == endYear && month == endMonth && day == endDay) {
                    for (int i = 0; i <= endHour; i++) {
                        hours.add(format(i));
                    }
                } else {
                    for (int i = 0; i <= 23; i++) {
                        hours.add(format(i));
                    }
                }
                hourPicker.setData(hours);
                hourPicker.setSelected(time[0]);
                selectedHour = time[0];
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                pulseView(hourPicker);
            }
            if ((unitFlags & TimeField.MINUTE.value) == TimeField.MINUTE.value) {
                minutes.clear();
                int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
                if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
                    // The start-hour rule matches refreshMinutes: startMinute 30 gives 40, 50, and
                    // 50 gives an empty list.
                    for (int i = startMinute / 10 * 10 + 10; i <= 59; i += 10) {
                        minutes.add(format(i));
                    }
                } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {
                    for (int i = 0; i <= endMinute; i += 10) {
                        minutes.add(format(i));
                    }
                } else {
                    for (int i = 0; i <= 59; i += 10) {
                        minutes.add(format(i));
                    }
                }
                minutePicker.setData(minutes);
                // The given minute is selected and written as it is, without being checked against
                // the list.
                minutePicker.setSelected(time[1]);
                selectedMinute = time[1];
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                pulseView(minutePicker);
            }
        } else {
            // Without a time part, the strings come from the start time copied by initRange, so
            // the later clamps have numbers to parse.
            selectedHour = format(selectedCalendar.get(Calendar.HOUR_OF_DAY));
            selectedMinute = format(selectedCalendar.get(Calendar.MINUTE));
        }
        updateScrollable();
    }

    /**
     * Sets wrap-around scrolling on all three wheels; the views exist from the constructor, so
     * this works before show.
     */
    public void setLoop(boolean canLoop) {
        if (initialized) {
            dayPicker.setIsLoop(canLoop);
            hourPicker.setIsLoop(canLoop);
            minutePicker.setIsLoop(canLoop);
        }
    }

    /**
     * The argument must begin with a strict "yyyy-MM-dd". The dialog opens only when start is
     * strictly before end, after the range, columns, listeners and position are set up in that
     * order. Equal or reversed bounds leave it closed with initialized still true. An unparsable
     * argument clears initialized, and later calls then do nothing.
     */
    public void show(String dateString) {
        if (!initialized) {
            return;
        }
        if (isValidDate(dateString, "yyyy-MM-dd")) {
            if (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()) {
                initialized = true;
                // 初始化时间范围及组建需要的数据列表
                initRange();
                buildColumns();
                // 设置滚动事件
                bindListeners();
                // 设置当前时间
                setDate(dateString);
                dialog.show();
            }
        } else {
            initialized = false;
        }
    }

    /**
     * The values are separate bits so fields can be combined in unitFlags; 0x1 | 0x2 is the 3 used
     * there.
     */
    private enum TimeField {
        HOUR(0x1),
        MINUTE(0x2);

        public int value;

        TimeField(int val) {
            value = val;
        }
    }

    /**
     * onSelected receives "yyyy-MM-dd HH:mm:ss" after confirm; cancel is called after the dialog
     * has been dismissed.
     */
    public interface SelectCallback {
        void onSelected(String time);

        void cancel();
    }
}
