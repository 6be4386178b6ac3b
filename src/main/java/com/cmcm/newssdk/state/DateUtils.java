/*
 * Formats an epoch-millisecond timestamp for display, choosing the pattern from the SDK locale
 * string.
 */
package com.cmcm.newssdk.state;

import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String formatTime(long time) {
        SimpleDateFormat mPTStringForm;
        String language = NewsSdk.INSTAMCE.getLocale();
        // An unset or non-Chinese locale puts the day first, then swaps the "-" for the US short
        // month name, e.g. "05- 14:30" becomes "05 Mar. 14:30".
        if (TextUtils.isEmpty(language) || !language.startsWith("zh")) {
            SimpleDateFormat mPTDateform = new SimpleDateFormat("dd- HH:mm", Locale.US);
            String dateInfo = mPTDateform.format(time);
            Date date = new Date(time);
            String month = String.format(Locale.US, "%tb", date);
            return dateInfo.replace("-", " " + month + ".");
        } else {
            // Locales starting with "zh" use month-day, e.g. "03-05 14:30", formatted with the
            // device default locale.
            mPTStringForm = new SimpleDateFormat("MM-dd HH:mm");
            return mPTStringForm.format(time);
        }
    }
}
