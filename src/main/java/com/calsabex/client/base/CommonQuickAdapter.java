package com.calsabex.client.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Forwards each BaseQuickAdapter convert call to convertItem, so subclasses only supply the layout
 * id, the data and the binding inside convertItem.
 */
public abstract class CommonQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public CommonQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        convertItem(holder,item);
    }


    /**
     * 数据加载操作
     */
    public abstract void convertItem(BaseViewHolder helper, T bean);
}
