package com.core.framework.develop;

import android.util.Log;

public class LogUtil {


	/**
	 * log
	 * 
	 * @param priority
	 * @param txt
	 * @param ex
	 */
	private static void log(int priority, String txt, Throwable ex) {

		try {
			Log.println(priority, "demoapp_android", txt + (ex == null ? "" : Log.getStackTraceString(ex)));
		} catch (Exception e) {
			android.util.Log.e("demoapp_android", "Failed to log: " + e.getMessage());
		}
	}

	/**
	 * Log to debug.
	 * 
	 * @param txt
	 * @param ex
	 */
	public static void d(Throwable ex, String txt){
		try {
			log(android.util.Log.DEBUG, txt, ex);
		} catch (Exception e) {
			android.util.Log.e("demoapp_android", "Failed to d: " + e.getMessage());
		}
	}

	/**
	 * Log to debug.
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		d(null, msg);
	}

	/**
	 * Log to error.
	 * 
	 * @param msg
	 */
	public static void e(String msg){
		e(null, msg);
	}

	/**
	 * Log to error.
	 * 
	 * @param ex
	 * @param txt
	 */
	public static void e(Throwable ex, String txt){
		try {
			log(android.util.Log.ERROR, txt, ex);
		} catch (Exception e) {
			android.util.Log.e("demoapp_android", "Failed to e: " + e.getMessage());
		}
	}

	/**
	 * Log to error.
	 * 
	 * @param ex
	 */
	public static void e(Throwable ex) {
		e(ex, ex.getMessage() + "\n");
	}

	/**
	 * Log to info.
	 * 
	 * @param msg
	 */
	public static void i(String msg) {
		try {
			log(android.util.Log.INFO, msg, null);
		} catch (Exception e) {
			e(e);
		}
	}

	/**
	 * Log to warn.
	 * 
	 * @param ex
	 * @param txt
	 */
	public static void w(Throwable ex, String txt){
		try {
			log(android.util.Log.WARN, txt, ex);
		} catch (Exception e) {
			android.util.Log.e("demoapp_android", "Failed to w: " + e.getMessage());
		}
	}

	/**
	 * Log to warn.
	 * 
	 * @param ex
	 */
	public static void w(Throwable ex) {
		w(ex, ex.getMessage() + "\n");
	}

	/**
	 * Log to warn.
	 * 
	 * @param msg
	 */
	public static void w(String msg) {
		
		w(null, msg);
	}
	
	public static void debug(String tag,String name) {
		
		try {
			
			android.util.Log.d(tag, name);
		} catch (Exception e) {
			
			android.util.Log.e("demoapp_android", "Failed to d: " + e.getMessage());
		}
	}
	
	/**
	 * Logs the current stack trace to debug under the given tag.
	 */
	public static void pStack(String tag) {
		
		try {
			
			android.util.Log.d(tag, android.util.Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			
			android.util.Log.e("demoapp_android", "Failed to d: " + e.getMessage());
		}
	}


}
