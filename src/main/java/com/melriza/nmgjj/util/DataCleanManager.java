package com.melriza.nmgjj.util;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Clears cached data of the app.
 */
public class DataCleanManager {
	/**
	 * Removes one entry (by its cache key) from the disk cache that Volley.newRequestQueue uses.
	 */
	public static void cleanActivityHttpCache(Context context, String key) {
		new DiskBasedCache(new File(context.getCacheDir(), "volley")).remove(key);
	}
}
