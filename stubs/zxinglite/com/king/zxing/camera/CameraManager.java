// Stand-in for ZXingLite's CameraManager: opens the camera only when the code asks for it (the torch).
package com.king.zxing.camera;

import com.king.zxing.camera.open.OpenCamera;

public class CameraManager {

    private OpenCamera openCamera;

    public synchronized OpenCamera getOpenCamera() {
        if (openCamera == null) {
            openCamera = new OpenCamera(android.hardware.Camera.open());
        }
        return openCamera;
    }

    public synchronized void closeDriver() {
        if (openCamera != null && openCamera.getCamera() != null) {
            openCamera.getCamera().release();
        }
        openCamera = null;
    }
}
