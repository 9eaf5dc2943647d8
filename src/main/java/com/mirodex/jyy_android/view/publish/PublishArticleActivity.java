/*
 * First step of writing an article: the user enters a title and a body of text and images in a
 * rich editor. The title bar's right button checks for a title and then for body content. It then
 * copies every editor item into a list of text and image-path pairs and opens AddTagActivity with
 * that list and the title; nothing is uploaded on this screen. The add-picture button and
 * onActivityResult follow the same image-picker flow as AskMoreQuestionActivity: the picker is
 * capped to the images still allowed, and returned paths are inserted into the editor.
 */
package com.mirodex.jyy_android.view.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.bean.PublishArticleContentBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.GlideImageLoader;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.editor.EditorItem;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishArticleActivity extends BaseActivity {

    public static final int CANCEL_INDEX = -1;
    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.sre_input)
    SortRichEditor sreInput;
    @Bind(R.id.iv_add_picture)
    ImageView ivAddPicture;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // This is the same editor layout as AskMoreQuestionActivity. ButterKnife.bind has to run
        // after setContentView so the views exist.
        setContentView(R.layout.fragment_publish_article);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initImagePicker();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("编辑文章");
        tbTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(PublishArticleActivity.this, v);
                CommonUtils.finishWithAnimation(PublishArticleActivity.this);
            }
        }, "取消");
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the body, so when both are empty only the title
                // prompt appears.
                if (TextUtils.isEmpty(sreInput.getTitleData())) {
                    ToastUtil.showToast("请输入标题");
                } else if (sreInput.isContentEmpty()) {
                    ToastUtil.showToast("请输入正文描述");
                } else {
                    List<EditorItem> items = sreInput.buildEditData();
                    List<PublishArticleContentBean> list = new ArrayList<>();
                    // Every item is copied with its text and image path together, with nothing
                    // filtered or encoded. The image paths stay local because nothing is uploaded
                    // here.
                    for (int i = 0; i < items.size(); i++) {
                        list.add(new PublishArticleContentBean(items.get(i).getText(), items.get(i).getImagePath()));
                    }
                    Intent intent = new Intent(PublishArticleActivity.this, AddTagActivity.class);
                    // The cast makes putExtra take the list as Serializable; ArrayList implements
                    // Serializable.
                    intent.putExtra("editList", (Serializable) list);
                    intent.putExtra("title", sreInput.getTitleData());
                    CommonUtils.startActivityWithAnimation(PublishArticleActivity.this, intent);
                }
            }
        }, "下一步");
    }


    /**
     * Holds only the latest picker batch and is cleared before each refill.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Upper bound on images in the editor; onClick subtracts the images already present.
     */
    private int maxImageCount = 9;
    private ArrayList<ImageItem> pickedImages = null;
    public static final int REQUEST_CODE_IMAGE_GRID = 100;
    public static final int REQUEST_CODE_IMAGE_PREVIEW = 101;

    // Configures the shared image picker used by the add-picture button.
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
        imagePicker.setFocusWidth(1000);
        imagePicker.setFocusHeight(1000);
    }

    @OnClick(R.id.iv_add_picture)
    public void onClick() {
        List<EditorItem> items = sreInput.buildEditData();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            EditorItem item = items.get(i);
            if (item.getImagePath() != null) {
                paths.add(item.getImagePath());
            }
        }
        // The picker limit is maxImageCount minus the images already in the editor: with 4 present
        // it is 9 - 4 = 5.
        ImagePicker.getInstance().setSelectLimit(maxImageCount - paths.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, REQUEST_CODE_IMAGE_GRID);  //这个界面选择图片，是为了获取图片的路径
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and request code must both match; any other result is ignored.
        if (resultCode == 1004) {  //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_IMAGE_GRID) {
                // The chosen images arrive in the "extra_result_items" extra as an ArrayList of
                // ImageItem.
                pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (pickedImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(pickedImages);
                    String[] paths = new String[selectedImages.size()];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = selectedImages.get(i).path;
                    }
                    // Only the new batch is inserted, so images already in the editor are not
                    // repeated.
                    sreInput.addImages(paths);
                }
            }
        } else if (resultCode == 1005) {  //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_IMAGE_PREVIEW) {
                // Handled the same way as the grid branch, but reading "extra_image_items"
                // instead.
                pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (pickedImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(pickedImages);
                    String[] paths = new String[selectedImages.size()];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = selectedImages.get(i).path;
                    }
                    sreInput.addImages(paths);
                }
            }
        }
    }



}
