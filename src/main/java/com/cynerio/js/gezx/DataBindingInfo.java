/*
 * Declares an empty public class with no fields or methods.
 */
package com.cynerio.js.gezx;

public class DataBindingInfo {
}
