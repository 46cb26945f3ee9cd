/*
 * start() issues an asynchronous read through a HealthDataResolver on the store given at
 * construction. The result arrives later in mListener, which uses getStartTimeOfToday to pick the
 * rows for the current UTC day, adds up their counts and only logs the total. Nothing is returned
 * to the caller.
 */
package com.syrerio.view.customview;

import android.database.Cursor;
import android.util.Log;

import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reports today's step count from Samsung Health. start() reads today's row of the daily step
 * trend (all devices combined, source_type -2; its day_time is UTC midnight) and logs the count.
 */
public class StepCountReporter {

    private static final String TAG = "StepCountReporter";
    private static final String STEP_SUMMARY_DATA_TYPE_NAME = "com.samsung.shealth.step_daily_trend";

    private final HealthDataStore mStore;

    public StepCountReporter(HealthDataStore store) {
        mStore = store;
    }

    public void start() {
        readTodayStepCount();
    }

    private void readTodayStepCount() {
        HealthDataResolver resolver = new HealthDataResolver(mStore, null);
        // The request has no time filter, so every daily row of that source type comes back and
        // the day is chosen in the listener.
        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType(STEP_SUMMARY_DATA_TYPE_NAME)
                .setFilter(HealthDataResolver.Filter.eq("source_type", -2))
                .build();
        try {
            // Exceptions thrown while issuing the read are logged, and in that case no count is
            // reported at all.
            resolver.read(request).setResultListener(mListener);
        } catch (Exception e) {
            Log.e(TAG, "Getting step count fails.", e);
        }
    }

    private long getStartTimeOfToday() {
        // Midnight of the current date in UTC, not local time. For example, 23:30 local time in a
        // zone five hours behind UTC is already 04:30 UTC of the next day, so that day's row is
        // chosen.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mListener =
            new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
                @Override
                public void onResult(HealthDataResolver.ReadResult result) {
                    int count = 0;
                    long today = getStartTimeOfToday();
                    Cursor c = null;
                    try {
                        c = result.getResultCursor();
                        if (c != null) {
                            while (c.moveToNext()) {
                                // Only rows whose day_time equals that midnight exactly are
                                // counted, and several matching rows are summed. No rows or a null
                                // cursor log 0.
                                if (c.getLong(c.getColumnIndex("day_time")) == today) {
                                    count += c.getInt(c.getColumnIndex("count"));
                                }
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading a column
                        // throws.
                        if (c != null) {
                            c.close();
                        }
                    }
                    Log.d(TAG, "Step count of today: " + count);
                }
            };
}
