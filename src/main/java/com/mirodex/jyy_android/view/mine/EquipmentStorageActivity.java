/*
 * A camera scanning screen for adding equipment, built on the zxing CaptureActivity base class.
 * onCreate sizes a spacer to the status bar height under a transparent, dark-font status bar, and
 * turns on beep and vibration for each decode. A decoded result is passed as text to
 * EquipmentStorageResultActivity, and this screen then closes. The buttons let the user go back,
 * switch to manual entry, or toggle the torch through the open camera's parameters.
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

public class EquipmentStorageActivity extends CaptureActivity {

    @Bind(R.id.v_status)
    View vStatus;

    private ImmersionBar immersionBar;

    /**
     * The base class inflates this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_equipment_storage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the views to exist, so it runs after super.onCreate.
        ButterKnife.bind(this);

        // 动态设置状态栏布局高度
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) vStatus.getLayoutParams();
        statusParams.height = CommonUtils.getStatusBarHeight((Context) this);
        vStatus.setLayoutParams(statusParams);

        // 设置状态栏
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

        getBeepManager().setPlayBeep(true);
        getBeepManager().setVibrate(true);
    }

    @Override
    public boolean isContinuousScan() {
        return true;
    }

    @Override
    public boolean isAutoRestartPreviewAndDecode() {
        return false;
    }

    @Override
    public void onResult(Result result) {
        // super runs first so the base class can handle the result (beep and vibrate as set in
        // onCreate). Then the text is passed on.
        super.onResult(result);
        // 把扫描结果交给入库页面填写
        Intent intent = new Intent(this, EquipmentStorageResultActivity.class);
        intent.putExtra("result", result.getText());
        CommonUtils.startActivityWithAnimation(this, intent);
        // Finishing right after starting the result page keeps this scanner off the back stack.
        CommonUtils.finishWithAnimation(this);
    }

    /**
     * Reads the current camera parameters, changes only the flash mode and writes them back, so
     * other camera settings are kept.
     */
    private void turnFlashOff() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameter = camera.getParameters();
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameter);
    }

    public void turnFlashOn() {
        Camera camera = getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameter = camera.getParameters();
        // TORCH keeps the light on continuously rather than firing it only for a capture.
        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameter);
    }

    /**
     * The button's selected state records whether the torch is on. It starts unselected, so the
     * first tap turns the torch on and the next tap turns it off.
     */
    private void toggleFlash(View view) {
        if (view.isSelected()) {
            turnFlashOff();
            view.setSelected(false);
        } else {
            turnFlashOn();
            view.setSelected(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_input, R.id.iv_flash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.tv_input:
                // Opens the result page with no "result" extra, so its fields start empty for
                // manual entry, and this scanner closes.
                CommonUtils.startActivityWithAnimation(this, EquipmentStorageResultActivity.class);
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.iv_flash:
                toggleFlash(view);
                break;
        }
    }

}
