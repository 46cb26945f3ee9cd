package com.syrerio.view.reminders;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchExp {
    @Test
    public void exp() {
        AppDriver app = Member.signedIn();
        android.app.Activity a = app.activity();
        try {
            com.syrerio.view.utils.AppUtility.showAlertDialog("hello", a);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            android.util.TypedValue tv = new android.util.TypedValue();
            android.view.ContextThemeWrapper w = new android.view.ContextThemeWrapper(a, android.R.style.Theme_Holo_Light);
            w.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, tv, true);
            System.out.println("alertDialogTheme " + tv.resourceId + " " + a.getResources().getResourceName(tv.resourceId));
            androidx.appcompat.app.AlertDialog d = new androidx.appcompat.app.AlertDialog.Builder(w).setMessage("x").create();
            android.content.res.TypedArray ta = d.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowActionBar, android.R.attr.windowNoTitle});
            System.out.println("windowActionBar " + ta.getBoolean(0, false) + " noTitle " + ta.getBoolean(1, false));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            android.app.TimePickerDialog t = new android.app.TimePickerDialog(a, (v, h, m) -> System.out.println("set " + h + ":" + m + " shown=" + v.isShown()), 9, 30, false);
            t.show();
            app.settle();
            System.out.println("showing " + t.isShowing() + " latest " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
            System.out.println(app.screen());
            t.getButton(-1).performClick();
            app.settle();
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
