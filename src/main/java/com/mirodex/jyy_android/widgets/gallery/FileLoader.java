/*
 * Strategy that turns an image URL into a local file for an activity.
 */
package com.mirodex.jyy_android.widgets.gallery;

import android.app.Activity;

import java.io.File;

public interface FileLoader {
    File loadFile(String url, Activity activity);
}
