/*
 * Names the single loading-dialog animation style as a one-constant enum.
 */
package com.calsabex.client.dialog;

/**
 * 加载框的样式
 */
public enum LoadingIndicator {
    BallSpinFadeLoaderIndicator
}
