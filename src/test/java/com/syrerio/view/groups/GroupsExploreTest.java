package com.syrerio.view.groups;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Friend;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class GroupsExploreTest {
    @Test
    public void explore() {
        Friend.user();
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        System.out.println(app.screen()); app.back(); app.tap("Groups");
        System.out.println(app.screen());
        app.tap("Dismiss");
        app.tap("Create a Group");
        app.type("edtTextGroupName", "Walkers");
        app.type("Email add", "friend@example.com");
        app.tap("Send invite");
        System.out.println(app.screen());
        app.tap("OK");
        System.out.println(app.screen());
        app.tap("Settings");
        System.out.println(app.screen());
        app.tap("My picture");
        System.out.println(app.screen());
        app.tap("OK");
        System.out.println(app.screen());
        System.out.println("PICKED " + com.syrerio.view.support.PhotoPicker.pick(app));
        System.out.println(app.screen());
        app.settle(3000);
        System.out.println(app.screen());
        System.out.println(com.syrerio.backend.BackendStandIn.store().userByEmail("member@example.com").profile);
    }
}
