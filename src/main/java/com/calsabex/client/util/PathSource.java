package com.calsabex.client.util;

/**
 * {@link PathHelper}的根路径来源
 */
interface PathSource {
    /**
     * 相对基础路径的根目录，如"image/"
     */
    String getRoot();
}
