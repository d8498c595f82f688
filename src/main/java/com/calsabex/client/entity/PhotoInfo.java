/*
 * Serializable description of one image: two path strings, an id, a size, and a selection flag
 * that callers turn on and off through setChoose.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

/**
 * 图片实体
 */
@SuppressWarnings("serial")
public class PhotoInfo implements Serializable {
	/**
	 * Fixed at 1, so instances serialized earlier can still be read as long as this value and the
	 * field layout stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 图片的绝对路径 */
	private String absolutePath;
	/** 图片的文件地址 */
	private String filePath;
	/** 图片的id */
	private int imageId;
	/** 图片是否选中 */
	private boolean choose = false;
	/** 图片的大小 */
	private long size;
	
	public String getAbsolutePath() {
		return absolutePath;
	}
	public String getFilePath() {
		return filePath;
	}
	public int getImageId() {
		return imageId;
	}
	public long getSize() {
		return size;
	}
	public boolean isChoose() {
		return choose;
	}
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setSize(long size) {
		this.size = size;
	}
	
}
