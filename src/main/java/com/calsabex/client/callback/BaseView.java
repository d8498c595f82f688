package com.calsabex.client.callback;

/**
 * 功能描述：每一个view都要继承这个Iview,方便管理和分清类型
 */

public interface BaseView {
}
