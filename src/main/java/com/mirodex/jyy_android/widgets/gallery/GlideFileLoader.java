package com.mirodex.jyy_android.widgets.gallery;

import android.app.Activity;

import com.bumptech.glide.l;

import java.io.File;

public class GlideFileLoader implements FileLoader {
    @Override
    public File loadFile(String url, Activity activity) {
        File file = null;
        try {
            // Downloads the image at its original size and returns the cached file
            file = (File) l.a(activity).a(url)
                    .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the download fails.
        return file;
    }
}
