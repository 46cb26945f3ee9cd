package com.syrerio.view.auth;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ProbeTest {
    @Test
    public void logout() {
        AppDriver app = Member.signedIn();
        app.tap("imgViewMenu");
        app.tap("txtViewSetting");
        app.tap("devices_app");
        System.out.println(app.screen());
        app.tap("Wifi scale");
        System.out.println(app.screen());
        app.back();
        app.back();
        System.out.println(app.screen());
        app.tap("logout");
        System.out.println(app.screen());
        app.settle(3000);
        System.out.println(app.screen());
    }

    @Test
    public void loginAndForgot() {
        com.syrerio.view.support.Member.create();
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("tvLoginRedirect");
        System.out.println(app.screen());
        app.type("etEmail", "member@example.com");
        app.type("etPassword", "wrongpass");
        app.tap("btnSignIn");
        System.out.println(app.screen());
        app.tap("OK");
        app.tap("btnForgotPassword");
        System.out.println(app.screen());
        app.type("etEmail", "member@example.com");
        app.tap("btnSendEmail");
        System.out.println(app.screen());
        app.tap("OK");
        System.out.println(app.screen());
        app.type("etPassword", "Secret#123");
        app.tap("btnSignIn");
        System.out.println(app.screen());
        app.tap("OK");
        app.settle(3000);
        System.out.println(app.screen());
    }
}
