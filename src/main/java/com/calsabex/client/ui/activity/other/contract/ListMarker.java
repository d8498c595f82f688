package com.calsabex.client.ui.activity.other.contract;

/**
 * An empty interface with no members; implementing it adds no methods.
 */
public interface ListMarker {
}
