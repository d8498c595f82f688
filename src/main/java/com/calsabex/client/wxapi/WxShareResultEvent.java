/*
 * Declares an empty event type with no fields or behaviour.
 */
package com.calsabex.client.wxapi;

public class WxShareResultEvent {
}
