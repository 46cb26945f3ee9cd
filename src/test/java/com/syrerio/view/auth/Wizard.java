package com.syrerio.view.auth;

import com.syrerio.view.support.AppDriver;

/** A new account made the way a person makes one, and the profile wizard's steps as a person fills them. */
final class Wizard {
    static final String EMAIL = "nora@example.com";
    static final String PASSWORD = "Tulip#42";

    private Wizard() {
    }

    /** Fresh install: licence, onboarding, sign-up form; ends on the wizard's first step. */
    static AppDriver signUp() {
        AppDriver app = AppDriver.launch();
        app.tap("btnAgree");
        app.tap("btnSignUp");
        app.type("edtTextEmail", EMAIL);
        app.type("etPassword", PASSWORD);
        app.type("etConfirmPassword", PASSWORD);
        app.tap("txtViewSignUpBtn");
        app.tap("OK");
        return app;
    }

    /** Weight, height, journey (pre-op), surgery date (the given y-m-d), surgery type; ends on "connect program". */
    static void fillToProgramStep(AppDriver app, String surgeryDate) {
        app.type("etCurrentWeight", "250");
        app.type("etTargetWeight", "170");
        app.tap("btnNextScreen");
        app.type("etFeet", "5");
        app.type("etInches", "4");
        app.tap("btnNextScreen");
        app.tap("Pre-op");
        app.tap("btnNextScreen");
        app.tap("Yes");
        app.tap("btnNextScreen");
        app.tap("llDatePicker");
        app.pick("datePicker1", surgeryDate);
        app.tap("Set");
        app.tap("btnNextScreen");
        app.tap("Sleeve Gastrectomy");
        app.tap("btnNextScreen");
    }

    /** The last step (name, age) and the device screen after it; ends on LandingScreen. */
    static void finish(AppDriver app) {
        app.type("etFirstName", "Nora");
        app.type("etLastName", "Novak");
        app.type("etAge", "38");
        app.tap("btnNextScreen");
        app.tap("bottomGreenButton");
        app.tap("Ok");
    }
}
