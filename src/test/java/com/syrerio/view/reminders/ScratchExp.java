package com.syrerio.view.reminders;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Json;
import com.syrerio.backend.Store;
import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchExp {
    static String dumpTexts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(dumpTexts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void exp() throws Exception {
        Store.User u = Member.create();
        u.profile.addProperty("program_id", Json.str(BackendStandIn.store().programByCode(Store.DEMO_PROGRAM_CODE), "program_id"));
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        AppDriver app = AppDriver.launch();
        app.tap("imgViewMenu");
        android.widget.ExpandableListView lv = (android.widget.ExpandableListView) app.find("listViewMenu");
        for (int i = 0; i < lv.getExpandableListAdapter().getGroupCount(); i++) {
            android.view.View gv = lv.getExpandableListAdapter().getGroupView(i, false, null, lv);
            android.widget.TextView t = gv.findViewById(com.syrerio.view.R.id.txtViewMenuName);
            System.out.println("GROUP " + i + " " + (t == null ? gv : t.getText()));
            for (int j = 0; j < lv.getExpandableListAdapter().getChildrenCount(i); j++) {
                android.view.View cv = lv.getExpandableListAdapter().getChildView(i, j, false, null, lv);
                System.out.println("  CHILD " + j + " " + cv + " flat=" + lv.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(i, j)) + " " + (cv instanceof android.view.ViewGroup ? dumpTexts(cv) : ""));
            }
        }
        for (String c : new String[]{"Vitamins and Supplements", "Your daily supplements", "Vitamin B12", "B12 forms"}) {
            try { app.tap(c); } catch (Throwable t) { System.out.println("!! " + c + " " + t); }
            String s = app.screen();
            System.out.println("> " + c + "\n" + s);
        }
    }
}
