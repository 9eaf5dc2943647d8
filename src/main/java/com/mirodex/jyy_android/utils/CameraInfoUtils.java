/*
 * Looks up one camera in an EZVIZ device's camera list, checking bounds so callers get null
 * instead of an exception.
 */
package com.mirodex.jyy_android.utils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Picks a camera out of an EZVIZ device.
 */
public class CameraInfoUtils {

    /**
     * The device's camera at the given index, or null when the device has none there.
     */
    public static EZCameraInfo getCameraInfo(EZDeviceInfo deviceInfo, int index) {
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        // Example: a device with one camera gives it for index 0, and null for index 1 or -1.
        if (cameras == null || index < 0 || index >= cameras.size()) {
            return null;
        }
        return cameras.get(index);
    }
}
