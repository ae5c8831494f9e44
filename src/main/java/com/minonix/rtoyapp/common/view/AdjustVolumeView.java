/*
 * Declares an empty class with no fields or methods.
 */
package com.minonix.rtoyapp.common.view;

public class AdjustVolumeView {
}
