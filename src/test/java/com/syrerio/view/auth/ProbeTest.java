package com.syrerio.view.auth;

import com.syrerio.view.support.AppDriver;
import com.syrerio.view.support.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        System.out.println(app.screen());
        app.tap("btnSignUp");
        System.out.println(app.screen());
        app.type("edtTextEmail", "new@example.com");
        app.type("etPassword", "abcdef1");
        app.type("etConfirmPassword", "abcdef1");
        app.tap("txtViewSignUpBtn");
        System.out.println(app.screen());
        app.tap("OK");
        System.out.println(app.screen());
    }
}
