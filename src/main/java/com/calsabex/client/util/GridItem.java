package com.calsabex.client.util;

/**
 * 宫格中被点击的一项
 */
public class GridItem {
}
