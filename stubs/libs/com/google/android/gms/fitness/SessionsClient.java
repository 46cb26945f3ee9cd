// Stand-in for Google Fit's SessionsClient: stores sessions with their data and answers session
// reads from what was stored. A request without an account fails with SIGN_IN_REQUIRED.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sessions and their points go into the same process-wide in-memory store that HistoryClient
 * reads, so they are neither kept per account nor across restarts as in Google Fit; the account is
 * only checked for null.
 */
public class SessionsClient {

    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        FitnessStore.add(request.getSession());
        for (DataSet set : request.getDataSets()) {
            FitnessStore.add(set);
        }
        return Tasks.forResult(null);
    }

    /**
     * Sessions overlapping the interval, oldest first, each with one data set per requested type
     * holding the points inside the session.
     */
    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> sessions = new ArrayList<>();
        for (Session s : FitnessStore.sessions()) {
            if (s.getEndTime(TimeUnit.MILLISECONDS) > start && s.getStartTime(TimeUnit.MILLISECONDS) < end) {
                sessions.add(s);
            }
        }
        sessions.sort(Comparator.comparingLong(s -> s.getStartTime(TimeUnit.MILLISECONDS)));
        List<DataPoint> all = FitnessStore.points();
        all.sort(Comparator.comparingLong(p -> p.getStartTime(TimeUnit.MILLISECONDS)));
        Map<Session, List<DataSet>> data = new LinkedHashMap<>();
        for (Session s : sessions) {
            long from = s.getStartTime(TimeUnit.MILLISECONDS);
            long to = s.getEndTime(TimeUnit.MILLISECONDS);
            List<DataSet> sets = new ArrayList<>();
            for (DataType type : request.getDataTypes()) {
                List<DataPoint> points = new ArrayList<>();
                for (DataPoint p : all) {
                    long t = p.getStartTime(TimeUnit.MILLISECONDS);
                    if (p.getDataType() == type && t >= from && t < to) {
                        points.add(p);
                    }
                }
                DataSource source = new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_DERIVED)
                        .setAppPackageName("com.google.android.gms").setStreamName("merged").build();
                sets.add(new DataSet(source, type, points));
            }
            data.put(s, sets);
        }
        return Tasks.forResult(new SessionReadResponse(sessions, data));
    }
}
