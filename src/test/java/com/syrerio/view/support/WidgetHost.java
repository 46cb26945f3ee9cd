package com.syrerio.view.support;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's home screen with the app's widget, as a launcher hosts it: the provider that the
 * manifest registers for APPWIDGET_UPDATE is bound to a widget id through AppWidgetManager, the
 * system delivers APPWIDGET_UPDATE to it (AppDriver runs the services it starts), and the RemoteViews that
 * the app sets are applied to the views shown (Robolectric's AppWidgetManager keeps them). A tap on
 * the widget is the launcher's click: it sends the PendingIntent that the app set on the view.
 */
public final class WidgetHost {
    static final String HELP = "widget (the phone's home screen with the app's widget; tap <id|text> taps the widget"
            + " until the app opens, back returns to the app)";

    private final AppDriver app;
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    private ComponentName provider;
    /** The placed widget's id; 0 until the widget is placed. */
    private int id;
    /** The home screen's window while it is shown. */
    private FrameLayout home;

    public WidgetHost(AppDriver app) {
        this.app = app;
    }

    /** Goes to the home screen: places the widget (once) and lets the system update it. */
    public void show() {
        if (id == 0) place();
        update();
        if (home == null) {
            home = new FrameLayout(context);
            home.setBackgroundColor(0xFF37474F);   // the wallpaper
            ((WindowManager) context.getSystemService(Application.WINDOW_SERVICE)).addView(home, new WindowManager.LayoutParams());
        }
        attach();
    }

    public boolean shown() {
        return home != null;
    }

    /** The view of the placed widget (the RemoteViews the app set, applied); null before it is placed. */
    public View view() {
        return id == 0 ? null : shadowOf(widgets).getViewFor(id);
    }

    /** The launcher binds its first widget id to the app's widget provider (the receiver of APPWIDGET_UPDATE). */
    private void place() {
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(update, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest registers no widget provider");
        provider = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        shadowOf(widgets).setAllowedToBindAppWidgets(true);   // the phone's own launcher may bind widgets
        if (!widgets.bindAppWidgetIdIfAllowed(1, provider)) throw new IllegalStateException("can't bind " + provider);
        id = 1;
    }

    /** The system's APPWIDGET_UPDATE for the placed widget; the services the provider starts then run. */
    private void update() {
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        app.settle();
    }

    /** Shows the widget's current view on the home screen (the manager replaces it when the layout changes). */
    private void attach() {
        View v = view();
        if (v.getParent() == home) return;
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        home.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin * 3, margin, 0);
        home.addView(v, lp);
    }

    /** Leaves the home screen (back, or the app opened). Returns false when it was not shown. */
    public boolean back() {
        if (home == null) return false;
        home.removeAllViews();
        ((WindowManager) context.getSystemService(Application.WINDOW_SERVICE)).removeViewImmediate(home);
        home = null;
        return true;
    }

    /**
     * Taps a view of the widget while the home screen is shown (false when it is not): the click that
     * the app set with setOnClickPendingIntent sends its PendingIntent, as the launcher does; the
     * app then runs. When the app opens, the home screen is left.
     */
    public boolean tap(String target) {
        if (home == null) return false;
        View v = app.findOrNull(java.util.Collections.singletonList(home), target);
        if (v == null) throw new IllegalArgumentException("no view with id or text \"" + target + "\" on the home screen");
        while (!v.isClickable() && v.getParent() instanceof View && v != home) v = (View) v.getParent();
        if (!v.isClickable()) throw new IllegalArgumentException("\"" + target + "\" does nothing when tapped");
        android.app.Activity before = app.activity();
        v.performClick();
        app.settle();
        if (app.activity() != before) back();
        else attach();
        return true;
    }

    /** The home screen as AppDriver prints a screen. */
    public String screen() {
        attach();
        StringBuilder sb = new StringBuilder("== home screen  widget: ").append(AppDriver.simpleName(provider)).append('\n');
        AppDriver.describe(home, 0, sb);
        return sb.toString();
    }

    /** Draws the home screen into a PNG, at the size of the phone's screen. */
    public boolean png(File file) {
        try {
            attach();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            home.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, dm.widthPixels, dm.heightPixels);
            Bitmap b = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            home.draw(new Canvas(b));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
