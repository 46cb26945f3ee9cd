/*
 * Defines five fixed constants, from TOP to VITAMIN, for telling ad kinds apart.
 */
package com.syrerio.view.enums;

public enum AdsType {
    TOP,
    BOTTOM,
    CONTENT,
    MATRIX,
    VITAMIN
}
