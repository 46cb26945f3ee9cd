package com.syrerio.view.reminders;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScratchExp {
    @Test
    public void exp() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcVitaminsBtn");
        app.tap("txtViewAddVitamins");
        System.out.println("camera feature " + app.activity().getPackageManager().hasSystemFeature("android.hardware.camera"));
        app.tap("btnScanFood");
        System.out.println("handed " + app.handedOff());
        System.out.println("last perm " + java.util.Arrays.toString(shadowOf(app.activity()).getLastRequestedPermission().requestedPermissions) + " code " + shadowOf(app.activity()).getLastRequestedPermission().requestCode);
        try { app.allow(); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("after allow1 " + app.activity() + " perm=" + app.activity().checkSelfPermission("android.permission.CAMERA"));
        try { app.allow(); } catch (Throwable t) { System.out.println("allow2 " + t); }
        System.out.println("after allow2 " + app.activity());
    }
}
