package com.mirodex.jyy_android.widgets.gallery;

import android.app.Activity;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideFileLoader implements FileLoader {
    @Override
    public File loadFile(String url, Activity activity) {
        File file = null;
        try {
            // Downloads the image at its original size and returns the cached file
            file = (File) Glide.with(activity).load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the download fails.
        return file;
    }
}
