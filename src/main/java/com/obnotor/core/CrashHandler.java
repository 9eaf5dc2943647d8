/*
 * Ends the app by finishing every activity in YFBaseActivity's static list, then halting the
 * process with System.exit.
 */
package com.obnotor.core;

import com.obnotor.ui.YFBaseActivity;

/**
 * 异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    
	
	public static void exitApp(){
		for(int i=0;i<YFBaseActivity.activities.size();i++){
			YFBaseActivity.activities.get(i).finish();
		}
		System.exit(0);
	}
	
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }
}
