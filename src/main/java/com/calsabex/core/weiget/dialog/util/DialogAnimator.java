/*
 * Declares an empty class with no members.
 */
package com.calsabex.core.weiget.dialog.util;

public class DialogAnimator {
}
