package com.syrerio.view.fooddetail;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ZzScratchTest {
    @Test
    public void look() {
        AppDriver app = Member.signedIn();
        System.out.println(app.screen());
    }
}
