/*
 * Row holder for ListView and GridView adapters. get inflates a row only when no recycled view is
 * given; otherwise it recovers the holder stored in the view's tag and updates its position.
 * findView caches each looked-up child by id in a SparseArray, so repeated binds skip
 * findViewById. Each setter finds its view through that cache and returns the holder, so calls can
 * be chained. loadImage turns a relative path into a full URL on UrlConstants.ossHost and loads it
 * with Glide.
 */
package com.calsabex.client.base;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.util.LogUtil;

/**
 * ListView/GridView,绑定数据通用类
 */
public class CommonViewHolder {
    protected int position;
    private SparseArray<View> views;
    private Context context;
    private View itemView;


    public CommonViewHolder(Context context, View view, ViewGroup parent, int position) {
        this.context = context;
        this.position = position;
        itemView = view;
        views = new SparseArray<>();
        // Storing the holder in the row's tag is what lets get recover it from a recycled
        // convertView.
        itemView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
                                       int layoutId, int position) {
        // A recycled convertView must have been created by this class, since its tag is cast to
        // CommonViewHolder.
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new CommonViewHolder(context, itemView, parent, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        // The recovered holder keeps the recycled row's views; only its position changes to the
        // row now being bound.
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // A missing id is stored as null, so its lookup repeats on later calls and the caller
        // receives null.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public View getItemView() {
        return this.itemView;
    }

    /*---------------ListView和GridView通用代码---------*/
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public CommonViewHolder setImageRes(int imgId, int imgRes) {
        ImageView imageView = findView(imgId);
        imageView.setImageResource(imgRes);
        return this;
    }


    public CommonViewHolder setText(int txtId, String text) {
        TextView txtView = findView(txtId);
        txtView.setText(text);
        return this;
    }

    public CommonViewHolder loadImage(int imgId, String url) {
        ImageView imageView = findView(imgId);
        // url must be non-null. It is trimmed and each backslash becomes a forward slash before
        // ossHost is prefixed, so upload\a.png with surrounding spaces becomes ossHost followed by
        // upload/a.png.
        String path = url.trim();
        String urlpath = UrlConstants.ossHost + path.replaceAll("\\\\", "/");
        LogUtil.log("image", urlpath);
        // icon_desktop is shown if loading fails, and no placeholder is set. DiskCacheStrategy.ALL
        // keeps both the source image and the transformed one on disk.
        Glide.with(context).load(urlpath).error(R.mipmap.icon_desktop).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        return this;
    }

    public CommonViewHolder loadImage(int imgId, String url, int errImg) {
        ImageView imageView = findView(imgId);
        String path = url.trim();
        String urlpath = UrlConstants.ossHost + path.replaceAll("\\\\", "/");
        LogUtil.log("image", urlpath);
        // Unlike the two-argument form, icon_desktop is the placeholder while loading, and errImg
        // is shown on failure.
        Glide.with(context).load(urlpath).placeholder(R.mipmap.icon_desktop).error(errImg).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        return this;
    }

    public CommonViewHolder setEnabled(int viewId, boolean enabled) {
        findView(viewId).setEnabled(enabled);
        return this;
    }

    public CommonViewHolder setRating(int viewId, float rating) {
        RatingBar ratingBar = findView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    public CommonViewHolder setTextColorRes(int txtId, int txtColor) {
        TextView txtView = findView(txtId);
        // txtColor is a color resource id, resolved through the holder's context, not a color
        // value.
        txtView.setTextColor(ContextCompat.getColor(context, txtColor));
        return this;
    }

    public CommonViewHolder setHtmlText(int txtId, String htmlText) {
        TextView txtView = findView(txtId);
        // Html.fromHtml parses htmlText into styled text before it is shown.
        txtView.setText(Html.fromHtml(htmlText));
        return this;
    }

    public CommonViewHolder setBackgroundRes(int layId, int layBgRes) {
        View layoutView = findView(layId);
        layoutView.setBackgroundResource(layBgRes);
        return this;
    }

    public CommonViewHolder setImageResource(int imgId, int imgRes) {
        ImageView imageView = findView(imgId);
        imageView.setImageResource(imgRes);
        return this;
    }

    public CommonViewHolder setOnClickListener(int layId, View.OnClickListener listener) {
        View view = findView(layId);
        view.setOnClickListener(listener);
        return this;
    }
}
