/*
 * Holds app-wide static state: the debug level that Logger reads, the application Context, and a
 * state string that restart and markRunning set and isRunning reads. init must run first, because
 * it sets up ToastUtil and the Universal Image Loader singleton. releaseResources later clears
 * that singleton's caches and destroys it. restart relaunches the package's launch activity, then
 * ends the process through CrashHandler.exitApp.
 */
package com.obnotor.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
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
     * Logger drops all output while this is 0; init overwrites the default of 1.
     */
    public static int debugLevel = 1;
    public static Context context = null;
    private static String state = null;
    
    public AppController() {

    }
    
    /**
     * Acts only while state is null, that is before markRunning and before any earlier restart;
     * otherwise it returns true at once. Setting "Reset" first keeps a second call from starting
     * another relaunch. With no launch intent, state is cleared again and the app simply exits.
     * CrashHandler.exitApp calls System.exit, so control does not come back after it.
     */
    public static boolean restart(YFBaseActivity activity) {
	    if(state == null) {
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
	    		state = null;
	    		activity.finish();
	    		CrashHandler.exitApp();
	    	}
	    }
    	return true;
	 }
	 
    /**
     * True once markRunning or restart has set state.
     */
    public static boolean isRunning(){
    	if(state == null)
    		return false;
    	else
    		return true;
    }
    
    public static void init(int level, Context context) {
        debugLevel = level;
        AppController.context = context;
        // Order matters: ToastUtil and the image loader both receive the context saved just above.
        ToastUtil.init(context);
        //设置Universal ImageLoader的配置  
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
        .threadPoolSize(4)  
        .denyCacheImageMultipleSizesInMemory()  
        .memoryCache(new WeakMemoryCache())  
        .tasksProcessingOrder(QueueProcessingType.LIFO)  
        .memoryCacheSizePercentage(20)  
        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())  
        .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000))  
        .diskCache(new UnlimitedDiskCache(new File(FileUtils.getExternalFilesDirPath()+"/YFCache/YFImage/cache")))
        .diskCacheSize(300 * 1024 * 1024)
        .diskCacheFileCount(3000)
        .build();  
		// The image loader runs 4 threads and serves the newest request first (LIFO). It caches in
		// memory with weak references, capped at 20% of memory. Downloads time out after 10 s to
		// connect and 30 s to read, and the disk cache sits under the external files directory.
		ImageLoader.getInstance().init(config);
    }
    
    /**
     * After destroy, ImageLoader must be initialised again before further use.
     */
    public static void releaseResources() {
    	ImageLoader.getInstance().clearMemoryCache();
    	ImageLoader.getInstance().clearDiskCache();
    	ImageLoader.getInstance().destroy();
    }
    
    public static void markRunning() {
    	state = "Running";
    	if(YFBaseActivity.activities != null)
    		YFBaseActivity.activities = new ArrayList<YFBaseActivity>();
    }
}
