/*
 * An enum with no constants, so it defines no values.
 */
package com.syrerio.view.enums;

public enum MealColors {
    ;
}
