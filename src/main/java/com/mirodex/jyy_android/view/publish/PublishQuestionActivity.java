/*
 * Lets the user write a question as a title plus an ordered mix of text and images in a
 * SortRichEditor, then publish it. Tapping publish checks the title and body and asks for
 * confirmation. It then uploads any local images, writes the returned paths back into the editor
 * items by index, and sends a QuestionPublishBean built from those items. A loading toast covers
 * the upload and the publish. The add-picture button opens the image grid with a limit of the
 * images still allowed, and onActivityResult hands the picked paths to the editor. The shared
 * ImagePicker singleton is configured in initView.
 */
package com.mirodex.jyy_android.view.publish;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.ui.alertview.AlertView;
import com.obnotor.ui.alertview.OnItemClickListener;
import com.obnotor.util.EncodeUtils;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ContentListBean;
import com.mirodex.jyy_android.bean.QuestionPublishBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.GlideImageLoader;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.editor.EditorItem;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishQuestionActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.sre_input)
    SortRichEditor sreInput;

    /**
     * Holds the last image list returned by the picker; each result replaces it rather than adding
     * to it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    //图片选择专用
    public static final int REQUEST_PICK_IMAGE = 100;
    public static final int REQUEST_PREVIEW_IMAGE = 101;
    /**
     * The confirm dialog's listener treats this position as cancel and any other position as the
     * publish button.
     */
    public static final int CANCEL_POSITION = -1;
    private AlertView alertView;
    /**
     * Total images one question may hold; onClick subtracts the images already in the editor from
     * it.
     */
    private int maxImageCount = 9;
    private ArrayList<ImageItem> pickedImages = null;
    /**
     * Sent unchanged with every publish by buildPublishBean.
     */
    private String adcode = "42_01_03";

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.fragment_publish_article);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        initImagePicker();
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("编辑问题");
        tbTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(PublishQuestionActivity.this, v);
                CommonUtils.finishWithAnimation(PublishQuestionActivity.this);
            }
        }, "取消");
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(PublishQuestionActivity.this, v);
                // The title is checked before the body, so the user sees a toast only for the
                // first missing part.
                if (TextUtils.isEmpty(sreInput.getTitleData())) {
                    ToastUtil.showToast("请输入问题");
                } else if (sreInput.isContentEmpty()) {
                    ToastUtil.showToast("请输入问题描述");
                } else {
                    // The confirm dialog is built on the first valid tap and then reused, so the
                    // same listener calls uploadImagesAndPublish on later publishes.
                    if (alertView == null) {
                        alertView = new AlertView("提示", "确认发布", "取消", new String[]{"发布"}, null,
                                PublishQuestionActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != CANCEL_POSITION) {
                                    uploadImagesAndPublish();
                                }
                            }
                        });
                        alertView.setCancelable(true);
                    }
                    alertView.show();
                }
            }
        }, "发布");
    }

    private void uploadImagesAndPublish() {
        // The editor items are read once, and this same list is later updated with uploaded paths
        // and published, so the indices stay aligned.
        final List<EditorItem> items = sreInput.buildEditData();
        final Map<Integer, String> imageMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            EditorItem item = items.get(i);
            if (item.getImagePath() != null) {
                // Keys are positions in items, e.g. [text, image a, text, image b] gives {1: a, 3:
                // b}, so each uploaded path can be written back to the right item.
                imageMap.put(i, item.getImagePath());
            }
        }
        ToastUtil.showLoading(this, "问题发布中...");
        // With no images the upload step is skipped and publishing starts at once.
        if (imageMap.isEmpty()) {
            publish(items);
        } else {
            new TaskRunner().execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    result = JyyApiClient.getInstance().uploadImages(imageMap);
                }

                @Override
                public void onEnd() {
                    //将上传成功的图片回填到编辑项中
                    Map<Integer, String> result = (Map<Integer, String>) this.result.getData();
                    // An empty result counts as a failed upload: the loading toast is dismissed
                    // and nothing is published. Otherwise each returned index gets its new path
                    // before publishing.
                    if (!result.isEmpty()) {
                        for (Map.Entry<Integer, String> entry : result.entrySet()) {
                            items.get(entry.getKey()).setImagePath(entry.getValue());
                        }
                        publish(items);
                    } else {
                        ToastUtil.dismissLoading();
                        ToastUtil.showToast("图片上传失败");
                    }
                }
            });
        }
    }

    private void publish(final List<EditorItem> list) {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The bean is built inside the task, after the image paths were replaced, so it
                // carries the uploaded paths rather than the local ones.
                QuestionPublishBean bean = buildPublishBean(list);
                result = JyyApiClient.getInstance().publishQuestion(bean);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // Success means the data is the string "true". Any other value shows the failure
                // toast and leaves the screen open for another try.
                if ("true".equals((String) result.getData())) {
                    IconToast.show(PublishQuestionActivity.this, R.drawable.icon_right, "发布成功");
                    CommonUtils.finishWithAnimation(PublishQuestionActivity.this);
                } else {
                    IconToast.show(PublishQuestionActivity.this, R.drawable.icon_wrong, "发布失败");
                }
            }
        });
    }

    private QuestionPublishBean buildPublishBean(List<EditorItem> list) {
        QuestionPublishBean bean = new QuestionPublishBean();
        bean.setUserId(UserManager.getInstance().getUserId());
        bean.setCateId("111109");
        // The subject and text blocks are URL-encoded; image paths are stored as they are.
        bean.setSubject(EncodeUtils.urlEncode(sreInput.getTitleData()));
        bean.setAdcode(adcode);
        List<ContentListBean> contentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // An item with text is sent as type 0 even if it also has an image path. An image-only
            // item is sent as type 2, and an item with neither is dropped.
            if (!TextUtils.isEmpty(list.get(i).getText())) {
                String urlEncodeText = EncodeUtils.urlEncode(list.get(i).getText());
                contentList.add(new ContentListBean(0, urlEncodeText));
            } else if (!TextUtils.isEmpty(list.get(i).getImagePath())) {
                String urlEncodeImagePath = list.get(i).getImagePath();
                contentList.add(new ContentListBean(2, urlEncodeImagePath));
            }
        }
        // The ordered content list is serialized into a single JSON string field, keeping the
        // editor's order.
        bean.setContentList(new Gson().toJson(contentList));
        return bean;
    }

    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings remain for any later use of the
        // picker. onClick overwrites the select limit before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true); //是否剪裁图片
        imagePicker.setSaveRectangle(true);  //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImageCount); //最多选择9张图片
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.setOutPutX(800);     //保存文件的宽度，单位像素
        imagePicker.setOutPutY(800);    //保存文件的高度，单位像素
        imagePicker.setFocusWidth(1000); //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(1000); //裁剪框的高度。单位像素
    }

    @OnClick(R.id.iv_add_picture)
    public void onClick() {
        final List<EditorItem> list = sreInput.buildEditData();
        List<String> selectedPaths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EditorItem item = list.get(i);
            if (item.getImagePath() != null) {
                selectedPaths.add(item.getImagePath());
            }
        }
        // E.g. 3 images already in the editor leave 9 - 3 = 6 for this pick.
        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedPaths.size());  //剩余最大选择数
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not RESULT_OK, decides which branch runs, and the request code must
        // match as well.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                // Paths are copied out in the returned order and handed to the editor in one
                // addImages call.
                pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (pickedImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(pickedImages);
                    String[] imagePaths = new String[selectedImages.size()];
                    for (int i = 0; i < imagePaths.length; i++) {
                        imagePaths[i] = selectedImages.get(i).path;
                    }
                    sreInput.addImages(imagePaths);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_PREVIEW_IMAGE) {
                // Handled the same way as a pick: the returned list replaces selectedImages and
                // its paths go to addImages.
                pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (pickedImages != null) {
                    selectedImages.clear();
                    selectedImages.addAll(pickedImages);
                    String[] imagePaths = new String[selectedImages.size()];
                    for (int i = 0; i < imagePaths.length; i++) {
                        imagePaths[i] = selectedImages.get(i).path;
                    }
                    sreInput.addImages(imagePaths);
                }
            }
        }
    }
}
