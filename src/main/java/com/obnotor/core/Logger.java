/*
 * A thin layer over android.util.Log at five levels, each with a default-tag overload and a
 * caller-tag overload. Every method does nothing while AppController.debugLevel is 0, and a null
 * message is logged as the text "null". logErrorSync adds a lock on the Logger class and logs at
 * error level under the default tag. The network classes here use it for their failure messages.
 */
package com.obnotor.core;

import android.util.Log;

import com.obnotor.util.FileUtils;

/**
 * 日志
 */
public class Logger {

	/**
	 * Tag used by every single-argument overload.
	 */
	private static String tag = "YFDebug";	
	/**
	 * Computed once, when the class loads, from FileUtils' external files directory.
	 */
	public static String errorLogPath = FileUtils.getExternalFilesDirPath()+"/JKError/Error.txt";

	public static void debug(String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.d(tag, "null");
		else
			Log.d(tag, message);
	}

	/**
	 * The tag parameter shadows the field, so these two-argument overloads log under the caller's
	 * tag instead of the default.
	 */
	public static void debug(String tag, String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.d(tag, "null");
		else
			Log.d(tag, message);
	}
	public static void info(String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.i(tag, "null");
		else
			Log.i(tag, message);
	}

	public static void info(String tag, String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.i(tag, "null");
		else
			Log.i(tag, message);
	}
	public static void warn(String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.w(tag, "null");
		else
			Log.w(tag, message);
	}

	public static void warn(String tag, String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.w(tag, "null");
		else
			Log.w(tag, message);
	}
	public static void error(String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.e(tag, "null");
		else
			Log.e(tag, message);
	}

	public static void error(String tag, String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.e(tag, "null");
		else
			Log.e(tag, message);
	}
	
	public static void verbose(String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.v(tag, "null");
		else
			Log.v(tag, message);
	}

	public static void verbose(String tag, String message) {
		if(AppController.debugLevel == 0)
			return;
		if (message == null)
			Log.v(tag, "null");
		else
			Log.v(tag, message);
	}
	
	/**
	 * Synchronized on Logger.class, so concurrent callers log one at a time. It writes through
	 * error(), which checks debugLevel again.
	 */
	public static synchronized void logErrorSync(String message) {
		if (AppController.debugLevel == 0)
			return;
		error(message);
	}

}
