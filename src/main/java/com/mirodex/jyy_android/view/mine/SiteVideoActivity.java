/*
 * Lists video files from the app's files directory with thumbnails in a ListView, and lets the
 * user select and delete them. initView starts a worker thread that keeps non-directory files
 * whose names contain "---", builds a VideoBean with a thumbnail for each, and posts the list to
 * the handler. The handler fills the adapter's list and switches between the list and the empty
 * view. Deletion relies on videoFiles, loadedVideos and videoItems staying index-aligned with
 * adapter positions. onItemChecked keeps the select-all box in step with the adapter's checked
 * map.
 */
package com.mirodex.jyy_android.view.mine;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.VideoListAdapter;
import com.mirodex.jyy_android.app.SysApplication;
import com.mirodex.jyy_android.bean.VideoBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SiteVideoActivity extends BaseActivity implements VideoListAdapter.OnItemCheckListener {
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.lv_video)
    ListView lvVideo;
    @Bind(R.id.ll_no_video)
    LinearLayout llNoVideo;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<VideoBean> videoItems = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * Assigned by the worker thread, so it is null until the scan has started; onItemChecked and
     * deletion read its size and indices.
     */
    private List<VideoBean> loadedVideos;
    private File[] files = null;
    /**
     * Filled in the same order as loadedVideos, so index i in both lists refers to the same file
     * on disk.
     */
    private List<File> videoFiles = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 marks a finished scan and obj carries the loaded list; addAll appends to
            // whatever videoItems already holds.
            if (msg.what == 0) {
                videoItems.addAll((List<VideoBean>) msg.obj);//填充
                if (videoItems.size() == 0) {
                    tvDelete.setVisibility(View.GONE);
                    lvVideo.setVisibility(View.GONE);
                    llNoVideo.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    lvVideo.setVisibility(View.VISIBLE);
                    llNoVideo.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_site_video);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new VideoListAdapter(this, videoItems);
        lvVideo.setAdapter(adapter);
        adapter.setListener(this);

        // The scan runs off the UI thread because building each thumbnail decodes a frame of the
        // video.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(CommonUtils.getAppFilesDir(SysApplication.getContext()));
                files = dir.listFiles();
                loadedVideos = new ArrayList<>();
                VideoBean video;
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].isDirectory()) {
                        // Only plain files with "---" in the name count as videos; anything else
                        // in the directory is ignored.
                        if (files[i].getName().contains("---")) {
                            videoFiles.add(files[i]);
                        }
                    }
                }
                for (int i = 0; i < videoFiles.size(); i++) {
                    video = new VideoBean();
                    video.setPicture(createThumbnail(videoFiles.get(i).getPath(), 300, 200, MediaStore.Video.Thumbnails.MICRO_KIND));
                    video.setUrl(videoFiles.get(i).getPath());
                    video.setName(videoFiles.get(i).getName());
                    loadedVideos.add(video);
                }
                Message message = new Message();
                message.what = 0;
                message.obj = loadedVideos;//传过去的加载的list集合
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Takes a frame with createVideoThumbnail, then scales and crops it to exactly width by
     * height; OPTIONS_RECYCLE_INPUT frees the intermediate bitmap once the resized copy exists.
     */
    private Bitmap createThumbnail(String path, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press itself, so the activity only
        // handles back when no player did.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @OnClick({R.id.iv_back, R.id.tv_delete, R.id.tv_determine_delete,
            R.id.cb_select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(SiteVideoActivity.this);
                break;
            case R.id.tv_delete:
                // The label text holds the mode: the first label enters edit mode with checkboxes
                // and the bottom bar, the other label leaves it.
                if (tvDelete.getText().toString().equals("删除")) {
                    tvDelete.setText("取消");
                    llBottom.setVisibility(View.VISIBLE);
                    adapter.setShowCheckBox(true);
                } else {
                    tvDelete.setText("删除");
                    llBottom.setVisibility(View.GONE);
                    adapter.setShowCheckBox(false);
                }
                break;
            case R.id.tv_determine_delete:
                // Only the keys, which are adapter positions, are read; each key present is
                // deleted whatever its Boolean value.
                Map<Integer, Boolean> map = adapter.checkedItems;
                List<Integer> listInt = new ArrayList<>();
                for (Integer integer : map.keySet()) {
                    listInt.add(integer);
                }
                // Sorted ascending and walked from the end: with keys {1, 3}, index 3 goes first,
                // so index 1 still names the same item; ascending order would shift item 3 down to
                // 2 before it was removed.
                Collections.sort(listInt);
                for (int i = listInt.size() - 1; i > -1; i--) {
                    int num = listInt.get(i);
                    // On the map, num is boxed and removes that key; on the lists below,
                    // remove(int) removes by index.
                    adapter.checkedItems.remove(num);
                    videoFiles.get(num).delete();
                    videoFiles.remove(num);
                    loadedVideos.remove(num);
                    videoItems.remove(num);
                }
                adapter.notifyDataSetChanged();
                // The same visibility switch as the handler's: an empty list shows the empty view
                // and hides the delete label.
                if (videoItems.size() == 0) {
                    tvDelete.setVisibility(View.GONE);
                    lvVideo.setVisibility(View.GONE);
                    llNoVideo.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    lvVideo.setVisibility(View.VISIBLE);
                    llNoVideo.setVisibility(View.GONE);
                    tvDelete.setText("删除");
                }
                // Edit mode always ends after a delete.
                llBottom.setVisibility(View.GONE);
                adapter.setShowCheckBox(false);
                break;
            case R.id.cb_select_all:
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state.
                if (cbSelectAll.isChecked()) {
                    adapter.selectAll(true);
                } else {
                    adapter.selectAll(false);
                }
                break;
        }
    }


    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // Compares the number of entries in checkedItems with the number of loaded videos; for
        // example, 3 entries for 3 videos ticks the box and 2 for 3 clears it.
        if (adapter.checkedItems.size() == loadedVideos.size()) {
            cbSelectAll.setChecked(true);
        } else {
            cbSelectAll.setChecked(false);
        }
    }
}
