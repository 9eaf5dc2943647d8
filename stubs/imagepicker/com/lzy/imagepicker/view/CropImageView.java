// Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view): only the crop frame's shape is named by the app.
package com.lzy.imagepicker.view;

/**
 * Not a view in this stub and its Style has only RECTANGLE, while ImagePicker's CropImageView is
 * an image view whose Style also offers CIRCLE.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
