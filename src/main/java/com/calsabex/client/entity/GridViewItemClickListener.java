/*
 * Declares a single callback, itemClick, that receives the GridItem chosen in a grid.
 */
package com.calsabex.client.entity;

import com.calsabex.client.util.GridItem;

/**
 * gridView点击事件接口
 */

public interface GridViewItemClickListener {
    void itemClick(GridItem item);
}
