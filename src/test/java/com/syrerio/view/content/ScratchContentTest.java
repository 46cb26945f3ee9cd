package com.syrerio.view.content;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchContentTest {
    @Test
    public void explore() {
        AppDriver app = Member.signedIn();
        System.out.println(app.screen());
        String[] steps = (System.getenv("STEPS") == null ? "" : System.getenv("STEPS")).split(";");
        for (String s : steps) {
            if (s.isEmpty()) continue;
            String[] p = s.split(" ", 3);
            try {
                switch (p[0]) {
                    case "tap": app.tap(s.substring(4)); break;
                    case "type": app.type(p[1], p[2]); break;
                    case "pick": app.pick(p[1], p[2]); break;
                    case "back": app.back(); break;
                    case "allow": app.allow(); break;
                    case "flag": { java.lang.reflect.Field f = android.app.Activity.class.getDeclaredField("mHasCurrentPermissionsRequest"); f.setAccessible(true); System.out.println("FLAG " + app.activity() + " " + f.get(app.activity())); break; }
                    case "perm": { org.robolectric.shadows.ShadowActivity.PermissionsRequest r = org.robolectric.Shadows.shadowOf(app.activity()).getLastRequestedPermission(); System.out.println("PERM " + (r == null ? null : java.util.Arrays.toString(r.requestedPermissions) + " " + r.requestCode)); break; }
                    case "wait": app.settle(Long.parseLong(p[1])); break;
                }
            } catch (Throwable t) { System.out.println("!! " + s + ": " + t); t.printStackTrace(System.out); }
            System.out.println("> " + s + "\n" + app.screen());
        }
    }
}
