package com.calsabex.client.util;

import android.os.Environment;

import java.io.File;

/**
 * 路径管理工具类<br>
 * 通过该工具类可以获取某个根路径下的相对路径
 */
class PathHelper {

	private String basePath = Environment.getExternalStorageDirectory().getPath() + File.separator;// 基础路径

	private static PathHelper instance = null;

	private PathHelper() {
	}

	/**
	 * 提供{@link PathHelper}实例
	 * @return
	 */
	public synchronized static PathHelper getInstance() {
		if (instance == null) {
			instance = new PathHelper();
		}
		return instance;
	}

	/**
	 * 解析路径
	 * @param path 相对路径
	 * @param source 根路径
	 * @param isDirectory 是否是目录
	 * @param shouldExist 是否需要当前路径存在
	 * @return 完整路径；需要路径存在但路径无效时返回空字符串
	 */
	private String resolvePath(String path, PathSource source, boolean isDirectory,
			boolean shouldExist) {
		// This local hides the field and already includes source.getRoot().
		String basePath = getBase(source);
		StringBuilder sb = new StringBuilder(basePath);
		// For a directory the relative path is ignored, so the base itself is what gets checked.
		if (!isDirectory) {
			sb.append(path);
		}
		String fullPath = sb.toString();
		File file = new File(fullPath);
		if (!shouldExist) {
			return fullPath;
		}
		// The kind must match as well: a directory request needs a directory, a file request needs
		// a non-directory; anything else gives "".
		if (file.exists() && ((isDirectory && file.isDirectory())
				|| (!isDirectory && !file.isDirectory()))) {
			return fullPath;
		}
		return "";
	}

	/**
	 * 指定根路径的基础路径
	 * @param source 
	 * @return 基础路径+source.getRoot()
	 */
	public String getBase(PathSource source) {
		return basePath + source.getRoot();
	}

	/**
	 * 获取完整路径
	 * @param relPath 相对路径
	 * @param source 根路径
	 * @return 完整路径
	 */
	public String getPath(String relPath, PathSource source) {
		// No existence check, so this always returns base plus root plus relPath.
		return resolvePath(relPath, source, false, false);
	}

}
