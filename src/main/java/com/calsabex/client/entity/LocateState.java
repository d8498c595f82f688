/*
 * Three distinct int constants; compare a stored state against them with ==.
 */
package com.calsabex.client.entity;

/**
 * 定位状态:正在定位、定位失败、定位成功
 *
 */
public class LocateState {

    public static final int LOCATING = 0x6f;

    public static final int FAILED   = 0x29a;

    public static final int SUCCESS  = 0x378;
}
