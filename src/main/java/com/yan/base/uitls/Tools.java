/*
 * Static helpers for blank checks on strings and text views, date formatting from epoch seconds,
 * two-decimal number strings and lenient float parsing.
 */
package com.yan.base.uitls;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * null、空串或只有空白
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * TextView（含 EditText）的内容去掉首尾空白后为空
     */
    public static boolean isNull(TextView textView) {
        return textView == null || isNull(textView.getText().toString());
    }

    /**
     * 秒 => yyyy-MM-dd
     */
    public static String formatTime(long seconds) {
        // Seconds are widened to milliseconds as a long, and the date uses the default time zone,
        // so 86400 gives 1970-01-02 in UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000L));
    }

    /**
     * 保留两位小数，null 为 0.00
     */
    public static String bigDecimalToString(BigDecimal value) {
        if (value == null) {
            return "0.00";
        }
        // HALF_UP turns 2.345 into 2.35 and 2.344 into 2.34, and toPlainString keeps exponent
        // notation out of the result.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 空为 0，其余交给 Float.parseFloat（格式不对会抛异常）
     */
    public static float StringToFloat(String s) {
        if (isNull(s)) {
            return 0;
        }
        return Float.parseFloat(s);
    }
}
