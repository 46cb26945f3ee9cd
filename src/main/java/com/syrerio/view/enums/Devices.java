/*
 * Defines four fixed constants, from GARMIN to FITBIT, naming device sources.
 */
package com.syrerio.view.enums;

public enum Devices {

        GARMIN,
        FITBIT_SCALES,
        WITH_WEIGHT,
        FITBIT

}
