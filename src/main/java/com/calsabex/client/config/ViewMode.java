package com.calsabex.client.config;

 /** 
 * @ClassName  ViewMode
 * @Description 页面展示模式
 */ 
public class ViewMode {

    /**
     * 列表模式
     */
    public static int LIST_MODE = 1;

    /**
     * 宫格模式
     */
    public static int GRID_MODE = 2;

}
