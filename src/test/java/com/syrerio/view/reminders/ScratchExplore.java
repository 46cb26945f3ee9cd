package com.syrerio.view.reminders;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ScratchExplore {
    @Test
    public void explore() {
        AppDriver app = Member.signedIn();
        System.out.println(app.screen());
        String[] cmds;
        try { cmds = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/rem_cmds.txt"))).split("\n"); } catch (Exception e) { cmds = new String[0]; }
        for (String c : cmds) {
            if (c.isEmpty()) continue;
            String[] p = c.split(" ", 3);
            try {
                switch (p[0]) {
                    case "tap": app.tap(p[1]); break;
                    case "type": app.type(p[1], p[2]); break;
                    case "pick": app.pick(p[1], p[2]); break;
                    case "back": app.back(); break;
                    case "wait": app.settle(Long.parseLong(p[1])); break;
                }
            } catch (Throwable t) { System.out.println("!! " + c + ": " + t); t.printStackTrace(System.out); }
            System.out.println("> " + c + "\n" + app.screen());
        }
    }
}
