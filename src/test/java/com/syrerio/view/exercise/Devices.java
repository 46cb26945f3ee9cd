package com.syrerio.view.exercise;

import com.syrerio.view.support.AppDriver;

/** The devices hub. */
public class Devices {
    /** Side menu, Settings, Devices and apps. */
    static void openDevices(AppDriver app) {
        app.tap("imgViewMenu");
        app.tap("txtViewSetting_new");
        app.tap("devices_app");
    }
}
