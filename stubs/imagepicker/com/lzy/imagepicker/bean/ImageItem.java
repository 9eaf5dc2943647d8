// Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker.bean): one picture the user picked.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Only the path is kept, and equality is identity here, unlike the library's ImageItem, whose
 * equals compares path and time added.
 */
public class ImageItem implements Serializable {

    /** The picture's file path. */
    public String path;
}
