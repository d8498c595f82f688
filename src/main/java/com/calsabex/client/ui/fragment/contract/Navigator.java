/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.calsabex.client.ui.fragment.contract;

public interface Navigator {

}
