/*
 * Looks up resource ids in the app's own package by name and type through Resources.getIdentifier.
 * init must run first, because every other method reads the package name and Resources it stores.
 */
package com.calsabex.client.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {

	private static String packageName;

	private static Resources resources;
	
	public static int getDimenId(String key) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return resources.getIdentifier(key, "dimen", packageName);
	}

	public static void init(Context context) {
		packageName = context.getPackageName();
		resources = context.getResources();
	}

	public static int getDrawableId(String key) {
		return resources.getIdentifier(key, "drawable", packageName);
	}

	public static int getLayoutId(String key) {
		return resources.getIdentifier(key, "layout", packageName);
	}

	public static String getString(String key) {
		int id = getStringId(key);
		// An unknown key yields id 0, and getString then throws Resources.NotFoundException.
		return resources.getString(id);
	}

	public static int getStringId(String key) {
		return resources.getIdentifier(key, "string", packageName);
	}

	public static int getIdId(String key){
		return resources.getIdentifier(key, "id", packageName);
	}
	
}
