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
        app.tap("Accountability Groups");
        System.out.println(app.screen());
        app.tap("Dismiss");
        app.tap("Create a Group");
        app.type("edtTextGroupName", "Walkers");
        app.type("Email add", "friend@example.com");
        app.tap("Send invite");
        System.out.println(app.screen());
        app.tap("OK");
        System.out.println(app.screen());
    }
}
