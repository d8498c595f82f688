/*
 * Static state shared across screens: a nine-image limit and one activity list reachable through
 * two field names.
 */
package com.calsabex.client.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程中打开的界面，以及最多可选的图片数
 */
public class ActivityCollector {
    public static final int maxImageCount = 9;

    public static List<Activity> activityList = new ArrayList<>();

    public static List<Activity> activities = activityList;
}
