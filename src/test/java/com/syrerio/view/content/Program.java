package com.syrerio.view.content;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.sun.net.httpserver.HttpServer;
import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.R;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.Member;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** The signed-in member who joins the demo program as a person does, and the side menu's entries. */
final class Program {
    private Program() {
    }

    /** Member.signedIn(), then side menu > Connect to My Program > code SYR100 > Search > Join > OK. */
    static AppDriver joined() {
        AppDriver app = Member.signedIn();
        menu(app, R.string.Connect_to_My_Program);
        app.type("edtTextSearchCode", Store.DEMO_PROGRAM_CODE);
        app.tap("searchViewClick");
        app.tap("txtViewDisconnectBtn");
        app.tap("OK");
        return app;
    }

    static void menu(AppDriver app, int labelRes) {
        menu(app, app.activity().getString(labelRes));
    }

    /** Opens the side menu and taps the entry with this label (picking its row, as the list may need scrolling). */
    static void menu(AppDriver app, String label) {
        app.tap("imgViewMenu");
        ExpandableListView list = (ExpandableListView) app.find("listViewMenu");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int row = 0; row < list.getCount(); row++) {
            long p = list.getExpandableListPosition(row);
            int group = ExpandableListView.getPackedPositionGroup(p);
            Object item = ExpandableListView.getPackedPositionType(p) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                    ? adapter.getChild(group, ExpandableListView.getPackedPositionChild(p)) : adapter.getGroup(group);
            if (label.equalsIgnoreCase(String.valueOf(item))) {
                app.pick("listViewMenu", String.valueOf(row));
                return;
            }
        }
        throw new AssertionError("no side menu entry \"" + label + "\"");
    }

    /** The text of the latest toast ("" when none). */
    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    /** The last intent handed to another app, as the driver records it ("" when none). */
    static String handedOff(AppDriver app) {
        return app.handedOff().isEmpty() ? "" : app.handedOff().get(app.handedOff().size() - 1);
    }

    /**
     * Until the returned server is stopped (then BackendStandIn.start()), every request gets this
     * body with status 200 in place of the backend's reply, as from a Wi-Fi sign-in page.
     */
    static HttpServer answeringAll(String body) throws IOException {
        BackendStandIn.stop();
        URI base = URI.create(BackendStandIn.baseUrl());
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
