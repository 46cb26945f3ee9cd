/*
 * Holder with two public String fields that stay null until assigned.
 */
package com.syrerio.view.modals;

public class ChildItem {
    public String hint;
    public String title;
}
