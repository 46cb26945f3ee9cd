// Stand-in for Google Fit's SessionReadResponse: the sessions found and their data sets.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {

    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResponse(List<Session> sessions, Map<Session, List<DataSet>> dataSets) {
        this.sessions = Collections.unmodifiableList(new ArrayList<>(sessions));
        this.dataSets = dataSets;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public List<DataSet> getDataSet(Session session) {
        // An unknown session gives an empty list here; Google Fit throws IllegalArgumentException
        // instead.
        List<DataSet> sets = dataSets.get(session);
        return sets == null ? Collections.<DataSet>emptyList() : sets;
    }
}
