/*
 * Lets the user write a follow-up to an existing question in a rich editor of text and images,
 * then post it. The title bar's right button checks that there is content and asks for
 * confirmation in a reusable alert. After that, uploadImagesAndPublish uploads any local images,
 * swaps each item's image path for the returned one by list position, and passes the items to
 * publishQuestion. publishQuestion builds a JSON content bean and sends it with the tid from the
 * launching intent. The add-picture button opens the image grid, capped so the editor stays within
 * maxImageCount images, and onActivityResult inserts the chosen paths into the editor.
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
import com.mirodex.jyy_android.bean.AskMorePublishBean;
import com.mirodex.jyy_android.bean.ContentListBean;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.GlideImageLoader;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.editor.EditorItem;
import com.mirodex.jyy_android.widgets.editor.SortRichEditor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskMoreQuestionActivity extends BaseActivity {


    /**
     * Any alert position other than -1 starts the upload, so -1 is treated as the cancel choice.
     * publishQuestion also passes the same -1 to setResult on success.
     */
    public static final int CANCEL_INDEX = -1;
    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.sre_input)
    SortRichEditor sreInput;
    /**
     * The alert is created on the first publish tap and reused on later taps, so its confirmation
     * listener is set up only once.
     */
    private AlertView alertView;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // This is the same editor layout that PublishArticleActivity uses. ButterKnife.bind has to
        // come after setContentView so the views it looks up exist.
        setContentView(R.layout.fragment_publish_article);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initImagePicker();
        // The editor's title slot shows the question being followed up, read from the
        // "questionTitle" extra.
        sreInput.setTitle(getIntent().getStringExtra("questionTitle"));
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("编辑追问");
        tbTitleBar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(AskMoreQuestionActivity.this, v);
                CommonUtils.finishWithAnimation(AskMoreQuestionActivity.this);
            }
        }, "取消");
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideKeyboard(AskMoreQuestionActivity.this, v);
                // Empty content stops here with a toast, so no alert is built and nothing is sent.
                if (sreInput.isContentEmpty()) {
                    ToastUtil.showToast("请输入问题描述");
                } else {
                    if (alertView == null) {
                        alertView = new AlertView("提示", "确认发布", "取消", new String[]{"发布"}, null, AskMoreQuestionActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != CANCEL_INDEX) {
                                    // Image uploads and the publish request both start from here,
                                    // and only after confirmation.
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
        // buildEditData returns the editor's items in display order. The loop index becomes the
        // key that later matches uploaded paths back to their items.
        final List<EditorItem> items = sreInput.buildEditData();
        Map<Integer, String> images = new HashMap<Integer, String>();
        for (int i = 0; i < items.size(); i++) {
            EditorItem item = items.get(i);
            // Only items that have an image path go into the upload map, keyed by their position.
            // For items [text, image A, text, image B] the map is {1: A, 3: B}.
            if (item.getImagePath() != null) {
                images.put(i, item.getImagePath());
            }
        }
        final Map<Integer, String> finalImages = images;
        // The loading indicator stays up until publishQuestion's onEnd or the upload-failure
        // branch dismisses it.
        ToastUtil.showLoading(this, "追问发布中...");
        // With no images the upload step is skipped and the request goes out at once.
        if (finalImages.isEmpty()) {
            publishQuestion(items);
        } else {
            new TaskRunner().execute(new TaskListener() {
                // Holds the upload response so onEnd can read what onStart produced.
                ApiResult result;

                @Override
                public void onStart() {
                    result = JyyApiClient.getInstance().uploadImages(finalImages);
                }

                @Override
                public void onEnd() {
                    // The response data is cast to a map from item position to uploaded path, with
                    // the same keys as finalImages.
                    Map<Integer, String> paths = (Map<Integer, String>) result.getData();
                    if (!paths.isEmpty()) {
                        for (Map.Entry<Integer, String> e : paths.entrySet()) {
                            // Each uploaded item's local path is replaced in place, so
                            // publishQuestion sends the returned paths instead. With {1: A', 3:
                            // B'}, items 1 and 3 change and the text items stay as they were.
                            items.get(e.getKey()).setImagePath(e.getValue());
                        }
                        publishQuestion(items);
                    } else {
                        ToastUtil.dismissLoading();
                        ToastUtil.showToast("图片上传失败");
                    }
                }
            });
        }
    }

    private void publishQuestion(final List<EditorItem> items) {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                // The bean is built inside onStart, so the user id and intent extras are read when
                // the request is made.
                AskMorePublishBean bean = buildPublishBean(items);
                result = JyyApiClient.getInstance().replyQuestion(bean);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // Only data equal to the string "true" counts as success. Any other value,
                // including null, shows the failure toast and leaves the screen open.
                if ("true".equals((String) result.getData())) {
                    IconToast.show(AskMoreQuestionActivity.this, R.drawable.icon_right, "发布成功");
                    setResult(CANCEL_INDEX);
                    CommonUtils.finishWithAnimation(AskMoreQuestionActivity.this);
                    // EventBus subscribers receive an EventBusBean carrying "askSuccess" after the
                    // screen starts finishing.
                    EventBus.getDefault().post(new EventBusBean("askSuccess"));
                } else {
                    IconToast.show(AskMoreQuestionActivity.this, R.drawable.icon_wrong, "发布失败");
                }
            }
        });
    }

    /**
     * Turns editor items into the request body, with at most one entry per item. Non-empty text
     * becomes type 0 with URL-encoded text; otherwise a non-empty image path becomes type 2 with
     * that path. Items with neither are dropped, and the list is then written as a JSON string
     * into content.
     */
    private AskMorePublishBean buildPublishBean(List<EditorItem> items) {
        AskMorePublishBean bean = new AskMorePublishBean();
        bean.setUserId(UserManager.getInstance().getUserId());
        // The tid comes from the launching intent; without that extra it is null.
        bean.setTid(getIntent().getStringExtra("tid"));
        List<ContentListBean> contentListBeen = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getText())) {
                // Text is URL-encoded before it goes into the JSON, while image paths are sent as
                // they are.
                String temp = EncodeUtils.urlEncode(items.get(i).getText());

                contentListBeen.add(new ContentListBean(0, temp));
            } else if (!TextUtils.isEmpty(items.get(i).getImagePath())) {
                String temp = items.get(i).getImagePath();
                contentListBeen.add(new ContentListBean(2, temp));
            }
        }
        String content = new Gson().toJson(contentListBeen);
        bean.setContent(content);
        return bean;

    }

    /**
     * Holds the image batch from the most recent picker result. It is cleared before each refill,
     * so earlier batches are not kept here.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Upper bound on images in the editor; onClick subtracts the images already present.
     */
    private int maxImageCount = 9;
    private ArrayList<ImageItem> pickedImages = null;
    /**
     * These are the request codes that onActivityResult checks. Only the grid code is used here to
     * start an activity.
     */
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
        // These picker size settings, 800 and 1000: the saved file is 800 x 800 pixels and the
        // crop frame 1000 x 1000.
        imagePicker.setOutPutX(800);
        imagePicker.setOutPutY(800);
        imagePicker.setFocusWidth(1000);
        imagePicker.setFocusHeight(1000);
    }

    @OnClick(R.id.iv_add_picture)
    public void onClick() {
        // The editor data is rebuilt here only to count its images.
        List<EditorItem> items = sreInput.buildEditData();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            EditorItem item = items.get(i);
            if (item.getImagePath() != null) {
                paths.add(item.getImagePath());
            }
        }
        // The limit is recomputed on every tap: with 3 images already in the editor, the picker
        // allows 9 - 3 = 6 more.
        ImagePicker.getInstance().setSelectLimit(maxImageCount - paths.size());
        // The grid's result comes back through onActivityResult with REQUEST_CODE_IMAGE_GRID.
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, REQUEST_CODE_IMAGE_GRID);  //这个界面选择图片，是为了获取图片的路径
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched on both result code and request code. Result codes other than 1004
        // and 1005 are ignored.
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
                    // Only the new batch is passed, so images already in the editor are not added
                    // again.
                    sreInput.addImages(paths);
                }
            }
        } else if (resultCode == 1005) {  //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_IMAGE_PREVIEW) {
                // This branch reads "extra_image_items" instead and otherwise inserts paths the
                // same way as the grid branch.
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
