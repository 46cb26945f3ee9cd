// Part of the Google Fit stand-in: the fitness history of this device (data points and
// sessions), kept in memory for the process. Data comes in through HistoryClient.insertData and
// SessionsClient.insertSession and is answered to the read requests from what was stored.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

final class FitnessStore {

    private static final List<DataPoint> POINTS = new ArrayList<>();
    private static final List<Session> SESSIONS = new ArrayList<>();

    private FitnessStore() {
    }

    static synchronized void add(DataSet dataSet) {
        POINTS.addAll(dataSet.getDataPoints());
    }

    static synchronized void add(Session session) {
        SESSIONS.add(session);
    }

    static synchronized List<DataPoint> points() {
        return new ArrayList<>(POINTS);
    }

    static synchronized List<Session> sessions() {
        return new ArrayList<>(SESSIONS);
    }
}
