/*
 * Plays one camera's live stream through the EZOpenSDK player. initView builds the player from the
 * device and camera passed in the intent, binds it to the surface and shows a captured still. The
 * surface callbacks then start and stop the stream, and onDestroy releases the player.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 监控直播: the live picture of one camera of a site, titled with the site's address. The
 * camera's present picture shows until the live picture plays on the surface.
 */
public class EZRealPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    private EZPlayer player;
    private ImageView ivRealPlay;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_ez_real_play);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
        // The title comes from the caller's "title" extra.
        titleBar.setTitleText(getIntent().getStringExtra("title"));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(EZRealPlayActivity.this);
            }
        });
        // Both the camera and the device extras are required, since the player is built from their
        // serial and camera number.
        EZCameraInfo cameraInfo = (EZCameraInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        EZDeviceInfo deviceInfo = (EZDeviceInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_DEVICE_INFO");
        player = EZOpenSDK.getInstance().createPlayer(deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        SurfaceView svRealPlay = (SurfaceView) findViewById(R.id.sv_real_play);
        svRealPlay.getHolder().addCallback(this);
        // The player draws into this holder; the activity's own callback, added just above,
        // decides when playing starts.
        player.setSurfaceHold(svRealPlay.getHolder());
        ivRealPlay = (ImageView) findViewById(R.id.iv_real_play);
        // The still is captured before the stream starts and covers the surface until playing
        // begins.
        ivRealPlay.setImageBitmap(player.capturePicture());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The still is hidden only when the stream starts; if startRealPlay returns false it stays
        // in view.
        if (player.startRealPlay()) {
            ivRealPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the stream whenever the surface goes away, such as on leaving the screen; coming
        // back creates the surface again, and surfaceCreated restarts the stream.
        player.stopRealPlay();
    }

    @Override
    protected void onDestroy() {
        // Released before the superclass's teardown; the player is not used after this.
        player.release();
        super.onDestroy();
    }
}
