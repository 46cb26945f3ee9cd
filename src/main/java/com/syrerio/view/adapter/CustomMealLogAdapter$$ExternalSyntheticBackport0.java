/*
 * Declares an empty final class with no fields or methods.
 */
package com.syrerio.view.adapter;

public final class CustomMealLogAdapter$$ExternalSyntheticBackport0
{
}
