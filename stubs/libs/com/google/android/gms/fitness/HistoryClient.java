// Stand-in for Google Fit's HistoryClient: stores data sets and answers read requests from the
// stored points, in time buckets or in activity-segment buckets. A request without an account
// fails with SIGN_IN_REQUIRED.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads and writes go to one in-memory store shared by the whole process, so nothing outlives a
 * restart and data is not kept apart by account, whereas Google Fit keeps history per account on
 * its servers; here the account only decides whether a call fails with SIGN_IN_REQUIRED.
 */
public class HistoryClient {

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        FitnessStore.add(dataSet);
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        List<DataPoint> all = FitnessStore.points();
        all.sort(Comparator.comparingLong(p -> p.getStartTime(TimeUnit.MILLISECONDS)));
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        List<DataSet> unbucketed = new ArrayList<>();
        // Buckets are filled with the raw stored points of each requested type, where Google Fit's
        // bucketed reads return aggregated data, such as one summed step count per bucket.
        if (request.getBucketType() == DataReadRequest.BUCKET_BY_TIME) {
            long size = request.getBucketDurationMillis();
            for (long from = start; from < end; from += size) {
                long to = Math.min(end, from + size);
                buckets.add(new Bucket(from, to, FitnessActivities.UNKNOWN, dataSets(request, all, from, to)));
            }
        } else if (request.getBucketType() == DataReadRequest.BUCKET_BY_ACTIVITY_SEGMENT) {
            for (DataPoint segment : all) {
                if (segment.getDataType() != DataType.TYPE_ACTIVITY_SEGMENT) {
                    continue;
                }
                long from = segment.getStartTime(TimeUnit.MILLISECONDS);
                long to = segment.getEndTime(TimeUnit.MILLISECONDS);
                if (to <= start || from >= end || to - from < request.getBucketDurationMillis()) {
                    continue;
                }
                String activity = FitnessActivities.getName(segment.getValue(Field.FIELD_ACTIVITY).asInt());
                buckets.add(new Bucket(Math.max(from, start), Math.min(to, end), activity,
                        dataSets(request, all, Math.max(from, start), Math.min(to, end))));
            }
        } else {
            unbucketed.addAll(dataSets(request, all, start, end));
        }
        return Tasks.forResult(new DataReadResponse(buckets, unbucketed));
    }

    /** One data set per requested type or source, holding its points that start in [from, to). */
    private static List<DataSet> dataSets(DataReadRequest request, List<DataPoint> all, long from, long to) {
        List<DataSet> sets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            List<DataPoint> points = new ArrayList<>();
            for (DataPoint p : all) {
                if (p.getDataType() == type && inRange(p, from, to)) {
                    points.add(p);
                }
            }
            DataSource source = new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_DERIVED)
                    .setAppPackageName("com.google.android.gms").setStreamName("merged").build();
            sets.add(new DataSet(source, type, points));
        }
        for (DataSource source : request.getDataSources()) {
            List<DataPoint> points = new ArrayList<>();
            for (DataPoint p : all) {
                if (p.getDataType() == source.getDataType() && inRange(p, from, to) && matches(source, p)) {
                    points.add(p);
                }
            }
            sets.add(new DataSet(source, source.getDataType(), points));
        }
        return sets;
    }

    /**
     * A stream of Google Play services itself (e.g. "estimated_steps") is the merge of every
     * source of its type; any other source matches only its own points.
     */
    private static boolean matches(DataSource source, DataPoint point) {
        if ("com.google.android.gms".equals(source.getAppPackageName())) {
            return true;
        }
        return source.equals(point.getDataSource());
    }

    private static boolean inRange(DataPoint p, long from, long to) {
        long t = p.getStartTime(TimeUnit.MILLISECONDS);
        return t >= from && t < to;
    }
}
