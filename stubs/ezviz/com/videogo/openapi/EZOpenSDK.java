// Stand-in for the EZVIZ open SDK's EZOpenSDK: no camera cloud, each serial asked about is a device with one camera.
package com.videogo.openapi;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZOpenSDK {

    /** The access token is missing or wrong. */
    public static final int ERROR_ACCESS_TOKEN = 110002;
    /** No device has that serial. */
    public static final int ERROR_DEVICE_NOT_EXIST = 120002;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private volatile String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Throws with {@link #ERROR_ACCESS_TOKEN} before a token is set, {@link #ERROR_DEVICE_NOT_EXIST} for a blank serial. */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        String token = accessToken;
        if (token == null || token.trim().isEmpty()) {
            throw new BaseException(new ErrorInfo(ERROR_ACCESS_TOKEN, "accessToken is missing"));
        }
        if (deviceSerial == null || deviceSerial.trim().isEmpty()) {
            throw new BaseException(new ErrorInfo(ERROR_DEVICE_NOT_EXIST, "no device has this serial"));
        }
        // Any non-blank serial gives a device with one camera numbered 1, with no network call,
        // unlike the SDK, which asks the cloud and fails for a serial not on the account.
        EZCameraInfo camera = new EZCameraInfo();
        camera.setDeviceSerial(deviceSerial);
        camera.setCameraNo(1);
        EZDeviceInfo device = new EZDeviceInfo();
        device.setDeviceSerial(deviceSerial);
        device.getCameraInfoList().add(camera);
        return device;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }
}
