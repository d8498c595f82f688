/*
 * Declares an empty class with no fields or methods.
 */
package com.calsabex.core.weiget;

public class MyTextView {
}
