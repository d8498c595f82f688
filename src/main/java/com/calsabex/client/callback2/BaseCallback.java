/*
 * Empty marker interface that declares no methods, so implementing it places no obligations on a
 * class.
 */
package com.calsabex.client.callback2;

public interface BaseCallback {
}
