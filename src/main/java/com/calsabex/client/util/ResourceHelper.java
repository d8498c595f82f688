package com.calsabex.client.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * init(Context) must run before any lookup; packageName and resources are null until then.
 */
public class ResourceHelper {

	private static String packageName;

	private static Resources resources;
	
	public static int getDimenId(String key) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		int id = resources.getIdentifier(key, "dimen", packageName);
		return id;
	}

	public static void init(Context context) {
		packageName = context.getPackageName();
		resources = context.getResources();
	}

	public static int getDrawableId(String key) {
		int id = resources.getIdentifier(key, "drawable", packageName);
		return id;
	}

	public static int getLayoutId(String key) {
		int id = resources.getIdentifier(key, "layout", packageName);
		return id;
	}

	public static String getString(String key) {
		int id = getStringId(key);
		// An id of 0 makes getString throw Resources.NotFoundException.
		return resources.getString(id);
	}

	public static int getStringId(String key) {
		int id = resources.getIdentifier(key, "string", packageName);
		return id;
	}

	public static int getIdId(String key){
		int id = resources.getIdentifier(key, "id", packageName);
		return id;
	}
	
}
