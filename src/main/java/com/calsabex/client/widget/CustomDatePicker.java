/*
 * Builds a bottom dialog in code with five wheels for year, month, day, hour and minute, limited
 * to a start and end time parsed from "yyyy-MM-dd HH:mm" strings. The dialog and wheels are built
 * once in the constructor and reused on every show. show picks the initial time, clamps it into
 * the range and fills every wheel. Each wheel's selection stores its value in selected and
 * rebuilds the smaller wheels, because their ranges depend on the larger fields. Confirm formats
 * selected back into "yyyy-MM-dd HH:mm" and passes it to the handler.
 */
package com.calsabex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择器：年、月、日、时、分五个滚轮，只能选开始与结束时间之间的时间。
 * 确定后回调"yyyy-MM-dd HH:mm"
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * These are indices into pickers, unitViews and selected, ordered from the largest field to
     * the smallest; refreshFrom and onBound depend on this order.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Only a picker whose two bounds parsed can show.
     */
    private boolean canShow;
    private Dialog dialog;
    private final DatePickerView[] pickers = new DatePickerView[5];
    private final TextView[] unitViews = new TextView[5];
    /**
     * 当前选中的年、月(1-12)、日、时、分
     */
    private final int[] selected = new int[5];

    /**
     * @param title     标题
     * @param handler   确定时的回调
     * @param startDate 最早可选时间，"yyyy-MM-dd HH:mm"
     * @param endDate   最晚可选时间，"yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // A fixed locale keeps parsing independent of the device setting.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            startCalendar.setTime(format.parse(startDate));
            endCalendar.setTime(format.parse(endDate));
            // Set only after both dates parse. A ParseException or NullPointerException from
            // either leaves it false, so show does nothing, although the dialog is still built.
            canShow = true;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        initDialog(title);
    }

    private void initDialog(String title) {
        float density = context.getResources().getDisplayMetrics().density;
        // 15dp in pixels; at density 2 this is 30 px.
        int padding = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelText = newText("取消", 0xFF999999, padding);
        TextView titleText = newText(title, 0xFF333333, padding);
        titleText.setGravity(Gravity.CENTER);
        TextView confirmText = newText("确定", 0xFF037BFF, padding);
        titleBar.addView(cancelText);
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirmText);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        wheels.setPadding(padding, 0, padding, padding);
        String[] units = {"年", "月", "日", "时", "分"};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new DatePickerView(context);
            // Each wheel is 200dp tall and takes an equal share of the row width, except the year
            // wheel, which takes 1.4 shares.
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, (int) (200 * density), i == YEAR ? 1.4f : 1));
            unitViews[i] = newText(units[i], 0xFF333333, 0);
            wheels.addView(unitViews[i]);
            // Captured so each listener knows which field its wheel edits.
            final int field = i;
            pickers[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel items are numeric strings produced by format, so parseInt recovers the
                    // number; "07" gives 7.
                    selected[field] = Integer.parseInt(text);
                    // Only the smaller fields are rebuilt, because their ranges depend on this
                    // one. Picking February, for example, shrinks the day wheel to 28 or 29 items.
                    refreshFrom(field + 1);
                }
            });
        }
        root.addView(wheels);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads selected directly, so hidden hour and minute wheels still contribute their
                // clamped values.
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selected[YEAR], selected[MONTH], selected[DAY], selected[HOUR], selected[MINUTE]);
                if (handler != null) {
                    handler.handle(time);
                }
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Removing the decor padding and matching the parent width lets the sheet reach both
        // screen edges at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private TextView newText(String text, int color, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(16);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 是否显示时、分；不显示时它们停在所选日期可选的时间上
     */
    public void showSpecificTime(boolean show) {
        // Only the views are hidden; refreshFrom still clamps the hour and minute in selected.
        for (int i = HOUR; i <= MINUTE; i++) {
            pickers[i].setVisibility(show ? View.VISIBLE : View.GONE);
            unitViews[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView picker : pickers) {
            picker.setIsLoop(isLoop);
        }
    }

    /**
     * 显示选择器并选中time（"yyyy-MM-dd HH:mm"或"yyyy-MM-dd"），超出范围的取最近的端点。
     * 结束时间不晚于开始时间时不显示
     */
    public void show(String time) {
        // A picker whose bounds did not parse, or whose end is not after its start, is never
        // shown.
        if (!canShow || !startCalendar.before(endCalendar)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startCalendar.getTime());
        // A null time, or one that matches neither pattern, leaves the start time selected.
        if (time != null) {
            // The full pattern is tried first; a date-only string parses to midnight.
            for (String pattern : new String[]{FORMAT, "yyyy-MM-dd"}) {
                try {
                    calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
                    break;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        // Clamps the time to the range; a time after the end becomes the end exactly, down to the
        // minute.
        if (calendar.before(startCalendar)) {
            calendar.setTime(startCalendar.getTime());
        } else if (calendar.after(endCalendar)) {
            calendar.setTime(endCalendar.getTime());
        }
        for (int i = YEAR; i <= MINUTE; i++) {
            selected[i] = value(calendar, i);
        }
        // All five wheels are rebuilt before showing, so each one reflects the new selection.
        refreshFrom(YEAR);
        dialog.show();
    }

    /**
     * Rebuilds the wheels from field on: each runs from the start bound while all larger fields
     * sit on the start time, and up to the end bound while they sit on the end time.
     */
    private void refreshFrom(int field) {
        for (int i = field; i <= MINUTE; i++) {
            // The year has no natural range, so its limits are the bound years; the other fields
            // start from their calendar range.
            int min = i == YEAR ? startCalendar.get(Calendar.YEAR) : lowest(i);
            int max = i == YEAR ? endCalendar.get(Calendar.YEAR) : highest(i);
            // Example: when the selected year and month equal the start bound's, the days before
            // the start day are dropped; moving to a later month restores day 1.
            if (onBound(startCalendar, i)) {
                min = value(startCalendar, i);
            }
            if (onBound(endCalendar, i)) {
                max = value(endCalendar, i);
            }
            // Keeps the current value but clamps it into the new range. A selected day 31 becomes
            // 30 when the month changes to one with 30 days.
            selected[i] = Math.max(min, Math.min(max, selected[i]));
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add(format(i, v));
            }
            // setData keeps the wheel's old index if it is still in range. setSelected then moves
            // the wheel to the text of the clamped value.
            pickers[i].setData(items);
            pickers[i].setSelected(format(i, selected[i]));
            // A wheel with only one item is locked so it cannot be dragged.
            pickers[i].setCanScroll(items.size() > 1);
        }
    }

    /**
     * True when every field larger than field matches the bound. For YEAR the loop is empty, so it
     * returns true and the year limits stay at the bound years.
     */
    private boolean onBound(Calendar bound, int field) {
        for (int j = YEAR; j < field; j++) {
            if (selected[j] != value(bound, j)) {
                return false;
            }
        }
        return true;
    }

    private int lowest(int field) {
        return field == MONTH || field == DAY ? 1 : 0;
    }

    /**
     * DAY reads the selected year and month, so those must be clamped first; refreshFrom's
     * ascending loop does that.
     */
    private int highest(int field) {
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                Calendar month = Calendar.getInstance();
                // Clearing first keeps the current time of day out of the month calculation.
                month.clear();
                // Calendar months are zero-based, while selected holds months as 1 to 12.
                month.set(selected[YEAR], selected[MONTH] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            default:
                return 59;
        }
    }

    private static int value(Calendar calendar, int field) {
        switch (field) {
            case YEAR:
                return calendar.get(Calendar.YEAR);
            case MONTH:
                // Shifted to 1 to 12 to match the wheel labels and the output format.
                return calendar.get(Calendar.MONTH) + 1;
            case DAY:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case HOUR:
                // HOUR_OF_DAY gives 0 to 23, matching the 24-hour HH output.
                return calendar.get(Calendar.HOUR_OF_DAY);
            default:
                return calendar.get(Calendar.MINUTE);
        }
    }

    private static String format(int field, int value) {
        // The two-digit padding must match both the wheel items and the setSelected lookup; 5
        // becomes "05".
        return field == YEAR ? String.valueOf(value) : String.format(Locale.CHINA, "%02d", value);
    }

    /**
     * 确定时回调选中的时间，"yyyy-MM-dd HH:mm"
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
