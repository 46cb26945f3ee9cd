package com.syrerio.view.food;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import org.junit.Test;
import org.junit.runner.RunWith;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        AppDriver app = Member.signedIn();
        app.tap("actionButton");
        app.tap("arcFoodBtn");
        if (app.findOrNull("iv_close_card") != null) app.tap("iv_close_card");
        app.tap("add_food");
        android.app.Activity a = app.activity();
        System.out.println("XX feature " + a.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA));
        System.out.println("XX perm " + a.checkSelfPermission(android.Manifest.permission.CAMERA));
        app.tap("smartBarcodeImage");
        System.out.println("XX req " + shadowOf(a).getLastRequestedPermission());
        System.out.println("XX started " + shadowOf(a).peekNextStartedActivityForResult());
        System.out.println("XX handed " + app.handedOff());
    }
}
