/*
 * Declares an empty interface with no methods, so it carries no behavior of its own.
 */
package com.calsabex.client.ui.activity.order.api;

public interface OrderHistoryMarker {
}
