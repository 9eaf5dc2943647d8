/*
 * Turns the scanning screen into a device-adding flow. It reads a serial number from each scanned
 * result and hands it to InputAddDeviceActivity, and it manages the status bar and camera flash.
 * Camera, decoding and beep behaviour come from CaptureActivity, which this class configures
 * through overrides.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.king.zxing.CaptureActivity;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;

/**
 * 扫描添加设备
 */
public class ScanAddDeviceActivity extends CaptureActivity {

    @Bind(R.id.v_status)
    View vStatus;

    private ImmersionBar immersionBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_add_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vStatus is read right after binding, so binding must come after super.onCreate and
        // before the layout params are changed.
        ButterKnife.bind(this);
        //设置 status view 的高度为status bar的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vStatus.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight((Context) this);
        vStatus.setLayoutParams(params);
        immersionBar = ImmersionBar.with(this);
        // Makes the status bar transparent with dark icons. The layout is not fitted to system
        // windows, and vStatus supplies the gap instead.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        getBeepManager().setPlayBeep(true);
        getBeepManager().setVibrate(true);
    }

    @Override
    public boolean isContinuousScan() {
        return true;
    }

    /**
     * Returning false here, with continuous scanning on, leaves restarting preview and decoding to
     * the base class rather than doing it automatically after each result.
     */
    @Override
    public boolean isAutoRestartPreviewAndDecode() {
        return false;
    }

    @Override
    public void onResult(Result result) {
        super.onResult(result);
        // The scanned text is split on carriage returns and the second part is taken as the serial
        // number; a result without a carriage return has no index 1 and is ignored.
        String[] resultStr = result.getText().split("\\r");
        if (resultStr.length < 2) {
            return;
        }
        // For text "A\rB" the split gives ["A", "B"], so "B" is passed as "serialNumber". The
        // scanner then closes so Back skips it.
        Intent intent = new Intent(this, InputAddDeviceActivity.class);
        intent.putExtra("serialNumber", resultStr[1]);
        CommonUtils.startActivityWithAnimation(this, intent);
        CommonUtils.finishWithAnimation(this);
    }

    private void turnOffFlash() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void turnOnFlash() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    /**
     * The flash view's selected state is the only record of whether the torch is on. Selected
     * means on, so a tap turns it off and clears the selection.
     */
    private void toggleFlash(View view) {
        if (view.isSelected()) {
            turnOffFlash();
            view.setSelected(false);
        } else {
            turnOnFlash();
            view.setSelected(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_flash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.iv_flash:
                toggleFlash(view);
                break;
            default:
                break;
        }
    }
}
