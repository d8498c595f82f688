/*
 * Declares a type with no fields or methods.
 */
package com.calsabex.client.entity;

public class EarningsRecordBean {
}
