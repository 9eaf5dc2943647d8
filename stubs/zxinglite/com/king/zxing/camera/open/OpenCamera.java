// Stand-in for ZXingLite's OpenCamera: holds the opened camera.
package com.king.zxing.camera.open;

import android.hardware.Camera;

/**
 * Holds only the camera, unlike ZXingLite's OpenCamera, which also keeps index, facing and
 * orientation.
 */
public final class OpenCamera {

    private final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
