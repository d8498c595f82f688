/*
 * Collects share parameters in a fluent builder and sends them to a ShareSDK Platform. newBuilder
 * returns a builder whose title, link and text have preset values. The with* methods override
 * those values and return the same builder for chaining. share then saves the app's share logo
 * bitmap through FileCopier, copies the fields into a Platform.ShareParams, attaches the listener
 * and calls platform.share.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;

public class ShareHelper {

	public static ShareBuilder newBuilder(Context context) {
		return new ShareBuilder(context);
	}

	public static class ShareBuilder {
		private String title = "【快捷送货】这样送货更便宜,赶快快领吧";// title标题
		private String titleUrl = UrlConstants.h5Host + "html/propagate/index.html";// 点击标题的超链接
		private String text = "最高可领取12元大额红包，手快有，手慢无~";// text是分享文本
		private String imageUrl =""; // imageUrl是分享图片的地址
		/**
		 * No with* method sets site, so it is passed to ShareParams as its initial value.
		 */
		private String site;// site是分享此内容的网站名称
		private String siteUrl;// siteUrl是分享此内容的网站地址
		private Platform platform;// 分享平台

		private Context context;

		public ShareBuilder(Context context) {
			this.context = context;
		}

		public ShareBuilder withTitle(String title) {
			this.title = title;
			return this;
		}

		public ShareBuilder withTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
			return this;
		}

		public ShareBuilder withSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
			return this;
		}
		public ShareBuilder withText(String text) {
			this.text = text;
			return this;
		}
		public ShareBuilder withImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}
		/**
		 * This must be called before share, which calls methods on platform directly.
		 */
		public ShareBuilder withPlatform(Platform platform) {
			this.platform = platform;
			return this;
		}

		public ShareBuilder withListener(PlatformActionListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * This may be left unset; share passes whatever is held to setPlatformActionListener.
		 */
		private PlatformActionListener listener;// 分享结果回调

		/**
		 * The drawable must be a BitmapDrawable for the cast to succeed; its bitmap is saved under
		 * the name "share_logo" before sharing.
		 */
		public void share() {
			// 保存分享logo
			FileCopier.saveBitmap(
					((BitmapDrawable) context.getResources().getDrawable(
							R.mipmap.share_links_img)).getBitmap(), "share_logo");
			// 设置分享参数
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(title);
			sp.setTitleUrl(titleUrl);
			sp.setText(text);
			sp.setImageUrl(imageUrl);
			sp.setSite(site);
			sp.setSiteUrl(siteUrl);
			// 设置listener
			platform.setPlatformActionListener(listener);
			// 执行分享
			platform.share(sp);
		}

	}
}
