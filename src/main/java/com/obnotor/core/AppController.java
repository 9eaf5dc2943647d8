package com.obnotor.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.a.b.a.h;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.obnotor.ui.YFBaseActivity;
import com.obnotor.util.FileUtils;
import com.obnotor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用控制器
 */
public class AppController {

    /**
     * Logger drops every message when this is 0; any other value lets them through.
     */
    public static int debugLevel = 1;
    public static Context context = null;
    private static String state = null;
    
    public AppController() {

    }
    
    /**
     * Runs only on the first call while state is null; returns false after relaunching the app and
     * true when a restart already happened or the app is exiting.
     */
    public static boolean restart(YFBaseActivity activity) {
	    if(state == null) {
	    	// Set before relaunching so a second call during the restart does nothing.
	    	state = "Reset";
	    	PackageManager pm = activity.getPackageManager();
	    	Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
	    	if(intent != null) {
	    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		if(intent != null) {
	    			activity.startActivityIfReady(intent);
		    		activity.finish();
		    		CrashHandler.exitApp();
					return false;
	    		}
	    	}else {
	    		// With no launch intent, state is cleared and the process exits instead of
	    		// relaunching.
	    		state = null;
	    		activity.finish();
	    		CrashHandler.exitApp();
	    	}
	    }
    	return true;
	 }
	 
    public static boolean isRunning(){
    	if(state == null)
    		return false;
    	else
    		return true;
    }
    
    /**
     * Must run before ToastUtil or the image loader is used, since both are configured from this
     * context.
     */
    public static void init(int level, Context context) {
        debugLevel = level;
        AppController.context = context;
        ToastUtil.init(context);
        //设置Universal ImageLoader的配置  
        e_2 config = new e_2.a(context)  
        .a(4)  
        .a()  
        .a(new h())  
        .a(QueueProcessingType.LIFO)  
        .d(20)  
        .a(c_2.t())  
        .a(new com.nostra13.universalimageloader.core.download.a(context, 10 * 1000, 30 * 1000))  
        .b(new com.nostra13.universalimageloader.a.a.a.c(new File(FileUtils.getExternalFilesDirPath()+"/YFCache/YFImage/cache")))
        .f(300 * 1024 * 1024)
        .h(3000)
        .c();  
		// The configuration only takes effect once it is passed to the shared loader instance
		// here.
		d_2.a().a(config);
    }
    
    public static void releaseResources() {
    	d_2.a().d();
    	d_2.a().h();
    	d_2.a().g();
    }
    
    /**
     * Sets the running state that isRunning and restart check.
     */
    public static void markRunning() {
    	state = "Running";
    	// The list is replaced only when it is already non-null; a null list stays null.
    	if(YFBaseActivity.activities != null)
    		YFBaseActivity.activities = new ArrayList<YFBaseActivity>();
    }
}
