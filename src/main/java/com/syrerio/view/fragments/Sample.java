/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrerio.view.fragments;

public class Sample{
}
