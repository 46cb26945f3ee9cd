package com.syrerio.view.groups;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class GroupsExploreTest {
    @Test
    public void explore() {
        AppDriver app = Member.signedIn();
        System.out.println(app.screen());
    }
}
