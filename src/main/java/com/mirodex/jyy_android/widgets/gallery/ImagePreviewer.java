/*
 * Shows a full-screen dialog in which a ViewPager pages through zoomable images taken from either
 * URLs or local files. The constructor builds the dialog and wires its buttons. Then showUrls or
 * showFiles sets the source list, the mode, the start index and the counter text, and show2 must
 * follow to build one page per item and open the pager at that index. URL pages are filled later
 * by a FileLoader running on the shared background executor, with results posted back to the UI
 * thread. Page swipes and deletions share currentIndex, which is kept in step with the parallel
 * files and pageViews lists.
 */
package com.mirodex.jyy_android.widgets.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mirodex.jyy_android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePreviewer {
    private static final byte TYPE_URL = 0;
    private static final byte TYPE_FILE = 1;

    /**
     * Picks which list show2 builds pages from: TYPE_URL reads urls and TYPE_FILE reads files.
     */
    private byte mode;

    private List<String> urls;
    /**
     * Filled with downloaded files in the order the background loads finish, and this can include
     * null when a load fails.
     */
    private List<File> cachedFiles;
    private List<File> files;
    private FileLoader fileLoader;

    private Activity activity;
    private Dialog dialog;
    private TextView countView;
    private ViewPager viewPager;

    private ImageView deleteButton;
    private ImageView saveButton;

    private int initialPosition;
    /**
     * Index of the page on screen, set from initialPosition in show2 and then by every
     * page-selected callback.
     */
    private int currentIndex;

    private List<View> pageViews;
    private PreviewPagerAdapter pagerAdapter;

    private OnImageDeleteListener deleteListener;

    public void setOnDeleteListener(OnImageDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    public ImagePreviewer(Activity activity, FileLoader fileLoader) {
        this.activity = activity;
        this.fileLoader = fileLoader;
        initViews();
    }

    /**
     * The list is copied, so later changes to the caller's list do not affect the pages.
     */
    public void showUrls(List<String> urls, int currentPosition) {
        if (this.urls == null) {
            this.urls = new ArrayList<>();
        } else {
            this.urls.clear();
        }

        this.urls.addAll(urls);

        this.mode = TYPE_URL;

        // URL mode hides both delete and save.
        deleteButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);


        if (this.cachedFiles == null) {
            this.cachedFiles = new ArrayList<>();
        } else {
            this.cachedFiles.clear();
        }

        this.initialPosition = currentPosition;

        // Integer addition runs before string concatenation, so a start index of 2 with 5 URLs
        // gives "3/5".
        String current = currentPosition + 1 + "/" + urls.size();
        countView.setText(current);
    }

    public void showFiles(List<File> files, int currentPosition) {
        if (this.files == null) {
            this.files = new LinkedList<>();
        } else {
            this.files.clear();
        }

        this.files.addAll(files);

        this.mode = TYPE_FILE;

        // Only save is hidden here, and delete keeps whatever visibility it already had.
        saveButton.setVisibility(View.GONE);

        this.initialPosition = currentPosition;

        String current = currentPosition + 1 + "/" + files.size();
        countView.setText(current);
    }

    /**
     * The dialog and its listeners are built once per previewer and reused by every later show2
     * call.
     */
    private void initViews() {
        RelativeLayout content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_scale_image, null);

        ImageView close = (ImageView) content.findViewById(R.id.scale_image_close);

        deleteButton = (ImageView) content.findViewById(R.id.scale_image_delete);
        saveButton = (ImageView) content.findViewById(R.id.scale_image_save);

        countView = (TextView) content.findViewById(R.id.scale_image_count);
        viewPager = (ViewPager) content.findViewById(R.id.scale_image_view_pager);
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        dialog.setContentView(content);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete handler's indexes line up because show2 adds files and pageViews in
                // the same loop order.
                int count = pageViews.size();
                files.remove(currentIndex);
                if (deleteListener != null) {
                    // The listener gets the index as it was before removal; for example, deleting
                    // the second of three files reports 1.
                    deleteListener.onImageDeleted(currentIndex);
                }

                // Taking the view out of the shared list also shrinks the adapter's count, because
                // the adapter reads that same list.
                viewPager.removeView(pageViews.remove(currentIndex));
                if (currentIndex != count) {
                    // After the removal, the counter divides by the new size, so deleting at index
                    // 1 of 3 shows "2/2".
                    String currentPosition = currentIndex + 1 + "/" + pageViews.size();
                    countView.setText(currentPosition);
                }
                // Because the adapter returns POSITION_NONE, this rebuilds every page, and once
                // the list is empty it closes the dialog.
                pagerAdapter.notifyDataSetChanged();

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saves the cached file at the current index into the device's image gallery
                    // under its file name.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            cachedFiles.get(currentIndex).getAbsolutePath(), cachedFiles.get(currentIndex).getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The confirmation appears even when the insert threw, since the exception is only
                // logged; -1 is the short Snackbar duration.
                Snackbar.make(viewPager, "图片保存成功", -1).show();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The counter is one-based, so page 0 of 4 reads "1/4".
                String current = position + 1 + "/" + pageViews.size();
                countView.setText(current);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must follow showUrls or showFiles, because it reads the list and mode those methods set.
     */
    public void show2() {

        dialog.show();
        // A fresh list and adapter are built on each call, so pages from an earlier show are
        // dropped.
        pageViews = new ArrayList<>();
        pagerAdapter = new PreviewPagerAdapter(pageViews, dialog);

        if (mode == TYPE_URL) {

            for (final String url : urls) {

                FrameLayout previewImage = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.view_scale_image, null);
                final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) previewImage.findViewById(R.id.scale_image_view);
                // The page is added right away, and in URL mode it stays blank until its image
                // arrives.
                pageViews.add(previewImage);
                // Images are downloaded in the background and shown once available
                BackgroundExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File file = fileLoader.loadFile(url, activity);
                            // The add runs on the background thread, so the order of cachedFiles
                            // matches the order in which loads finish.
                            cachedFiles.add(file);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed load returns null, and that page stays empty.
                                    if (file != null) {
                                        imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            viewPager.setAdapter(pagerAdapter);
        } else if (mode == TYPE_FILE) {

            for (File file : files) {

                FrameLayout previewImage = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.view_scale_image, null);
                SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) previewImage.findViewById(R.id.scale_image_view);
                pageViews.add(previewImage);
                // Local files are set directly on the UI thread with no background load.
                imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
            }
            viewPager.setAdapter(pagerAdapter);
        }
        // The index is set directly because setting the pager to the item it already shows may not
        // fire a page-selected callback.
        currentIndex = initialPosition;
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Receives the index of an image the user deleted in file mode.
     */
    public interface OnImageDeleteListener {
        void onImageDeleted(int position);
    }
}
