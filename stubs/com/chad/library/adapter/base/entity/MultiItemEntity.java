/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served by Maven Central): only what this app calls. */
package com.chad.library.adapter.base.entity;

/** A row that tells which kind of item it is. */
public interface MultiItemEntity {
    int getItemType();
}
