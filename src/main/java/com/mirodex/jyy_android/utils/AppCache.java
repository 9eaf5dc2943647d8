/*
 * Process-wide singleton that holds an in-memory string map and one Glide LruBitmapPool, built
 * lazily and sized by Glide's MemorySizeCalculator for the device.
 */
package com.mirodex.jyy_android.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序全局内存
 */
public class AppCache {

    private static AppCache instance;
    private Map<String, String> stringCache;
    private static LruBitmapPool bitmapPool;

    private AppCache() {
        stringCache = new HashMap<String, String>();
    }

    public static AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public LruBitmapPool getBitmapPool(Context context)
    {
        // Built on the first call from that call's context; the pool is static, so later calls
        // return the same pool and ignore their context.
        if (bitmapPool == null)
        {
            int poolSize = new MemorySizeCalculator(context).getBitmapPoolSize();
            bitmapPool = new LruBitmapPool(poolSize);
        }

        return bitmapPool;
    }

    /**
     * 非持久化字符串数据（仅保存在程序内存中）
     */
    public synchronized void putString(String key, String value) {
        // Synchronized on the instance, as getString is, so the two never touch the HashMap at the
        // same time.
        stringCache.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public synchronized String getString(String key) {
        if (stringCache.containsKey(key)) {
            return stringCache.get(key);
        }
        return null;
    }

}
