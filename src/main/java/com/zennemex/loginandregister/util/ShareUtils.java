/*
 * Saves and reads boolean flags in the app's private SharedPreferences file named by NAME.
 */
package com.zennemex.loginandregister.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 该工具类用于在本地保存boolean配置
 *         
 */
public class ShareUtils {

	// SharedPreferences的名字
	
	public static final String NAME = "coffer";

	/* 保存boolean到本地 */
	public static void putBoolean(Context mContext, String key, boolean value) {
		SharedPreferences sp = mContext.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored on disk by the time this returns.
		sp.edit().putBoolean(key, value).commit();
	}

	/* 获取本地boolean */
	public static boolean getBoolean(Context mContext, String key,
			boolean defValue) {
		SharedPreferences sp = mContext.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Returns defValue when the key has never been saved.
		return sp.getBoolean(key, defValue);
	}

	
}
