/*
 * Final step of publishing an article: the user picks one tag, confirms, and the content blocks
 * from the intent are sent. publishArticle maps image paths by block index, uploads them if there
 * are any, swaps each path for the returned URL, then calls uploadArticle. uploadArticle builds
 * the request with buildParams and publishes it. Each request runs in a TaskRunner, with onStart
 * making the call and onEnd handling the stored result. The loading toast shown in publishArticle
 * is dismissed in each branch of both onEnd methods and in onDestroy. The intent must carry
 * "editList" and "title".
 */
package com.mirodex.jyy_android.view.publish;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.EncodeUtils;
import com.obnotor.util.ToastUtil;
import com.obnotor.ui.alertview.AlertView;
import com.obnotor.ui.alertview.OnItemClickListener;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.PublishArticleContentBean;
import com.mirodex.jyy_android.bean.PublishArticleParams;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.main.MainActivity;
import com.mirodex.jyy_android.widgets.TagChoise.FlowTagLayout;
import com.mirodex.jyy_android.widgets.TagChoise.OnTagSelectedListener;
import com.mirodex.jyy_android.widgets.TagChoise.TagAdapter;
import com.mirodex.jyy_android.widgets.TitleBar;
import com.mirodex.jyy_android.widgets.IconToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTagActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.ftl_tag)
    FlowTagLayout ftlTag;

    private AlertView alertView;
    private TagAdapter<String> tagAdapter;
    /**
     * List positions matter: the tag listener maps position 0 and position 1 to fixed server tag
     * ids.
     */
    private List<String> tagNames = Arrays.asList("家具", "软装");
    /**
     * 0 means no tag chosen yet; the publish button refuses to continue while it is 0.
     */
    private int selectedTagId = 0;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_add_tag);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initTagLayout();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("添加标签");
        //返回
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(AddTagActivity.this);
            }
        });
        // 发布
        tbTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTagId == 0) {
                    ToastUtil.showToast("请选择标签后重试");
                } else {
                    // The dialog is built on first use and reused for every later publish tap.
                    if (alertView == null) {
                        alertView = new AlertView("提示", "确认发布", "取消",
                                new String[]{"发布"}, null, AddTagActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only a position other than -1 publishes; -1 is not treated as
                                // confirmation.
                                if (position != -1) {
                                    publishArticle();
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

    private void initTagLayout() {
        tagAdapter = new TagAdapter<>(this, -1);
        ftlTag.setAdapter(tagAdapter);
        ftlTag.setTagCheckedMode(1);
        tagAdapter.addItems(tagNames);
        //标签选中listener
        ftlTag.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onTagsSelected(FlowTagLayout layout, List<Integer> selectedList) {

                // Only the first selected index is used: 0 sets 483 and 1 sets 481. An empty
                // selection leaves selectedTagId as it was.
                if (selectedList.size() > 0) {
                    switch (selectedList.get(0)) {
                        case 0://家具
                            selectedTagId = 483;
                            break;
                        case 1://软装
                            selectedTagId = 481;
                            break;
                    }
                }
            }
        });
    }

    /**
     * 发布文章
     */
    private void publishArticle() {

        // Ordered content blocks, each holding either input text or a local image path.
        List<PublishArticleContentBean> articles = (List<PublishArticleContentBean>) getIntent().getSerializableExtra("editList");
        //文章内容， 设置图片和url对应的map文章
        Map<Integer, String> imageMap = new HashMap<>();
        // Keys are block indices, so each uploaded URL can later be written back into the block it
        // came from.
        for (int i = 0; i < articles.size(); i++) {
            PublishArticleContentBean bean = articles.get(i);
            if (bean.getImagePath() != null) {
                imageMap.put(i, bean.getImagePath());
            }
        }

        ToastUtil.showLoading(this,"文章发布中...");
        // With no images, the upload step is skipped and the article goes straight to publishing.
        if (imageMap.isEmpty()) {//没有图片, 直接上传文章
            uploadArticle(articles);
        } else {
            TaskRunner runner = new TaskRunner();
            runner.execute(new TaskListener() {
                ApiResult result;

                @Override
                public void onStart() {
                    // The result is kept in a field so onEnd can read it after the request
                    // finishes.
                    result = JyyApiClient.getInstance().uploadImages(imageMap);
                }

                @Override
                public void onEnd() {
                    // The data is a map from block index to uploaded URL; an empty map counts as a
                    // failed upload. Blocks whose index is absent keep their local path.
                    Map<Integer, String> hasUploadedImage = (Map<Integer, String>) result.getData();
                    //遍历内容，有图片将记录为网址，以便上传文章
                    if (!hasUploadedImage.isEmpty()) {
                        for (Map.Entry<Integer, String> entry : hasUploadedImage.entrySet()) {
                            int key = entry.getKey();
                            String value = entry.getValue();//图片上传后返回的url
                            articles.get(key).setImagePath(value);
                        }
                        uploadArticle(articles);
                    } else {
                        ToastUtil.dismissLoading();
                        ToastUtil.showToast("图片上传失败");
                    }
                }
            });
        }
    }

    /**
     * 上传文章
     */
    private void uploadArticle(final List<PublishArticleContentBean> articles) {
        TaskRunner runner = new TaskRunner();
        runner.execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // The params are built inside onStart, after any image paths have been replaced
                // with URLs.
                PublishArticleParams params = buildParams(articles);
                result = JyyApiClient.getInstance().publishArticle(params);
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // The server signals success with the string "true"; calling equals on the literal
                // also turns a null result into the failure branch.
                if ("true".equals((String) result.getData())) {
                    IconToast.show(AddTagActivity.this, R.drawable.icon_right, "发布成功");
                    CommonUtils.startActivityWithAnimation(AddTagActivity.this, MainActivity.class);
                } else {
                    IconToast.show(AddTagActivity.this, R.drawable.icon_wrong, "发布失败");
                }
            }
        });
    }

    /**
     * 发布文章参数构建
     *
     * @return 发布文章参数
     */
    private PublishArticleParams buildParams(List<PublishArticleContentBean> editList) {
        PublishArticleParams params = new PublishArticleParams();

        // Only the title is URL-encoded; tags and content are sent as built.
        params.setUserId(UserManager.getInstance().getUserId());
        params.setTitle(EncodeUtils.urlEncode(getIntent().getStringExtra("title")));
        // The tag id is sent as its decimal text, for example 483 becomes "483".
        params.setTags(selectedTagId+"");

        String Content = "";
        // A block adds its text if it has any, otherwise its image; a block with both adds only
        // text. Blocks are joined without separators, so text "a b" followed by image u gives
        // a&nbsp;b<img src="u">.
        for (int i = 0; i < editList.size(); i++) {//遍历看文章内容中是否有图片，有图片加入内容，后台接收图片时使用图片的网址形式
            if (!TextUtils.isEmpty(editList.get(i).getInputStr())) {
                // Text is HTML-escaped first, and spaces become &nbsp; so runs of spaces survive
                // HTML rendering.
                Content += TextUtils.htmlEncode(editList.get(i).getInputStr()).replace(" ", "&nbsp;");
            } else if (!TextUtils.isEmpty(editList.get(i).getImagePath())) {
                // By this point the path is the uploaded URL written back in publishArticle, and
                // it is inserted into the src attribute as is.
                Content += "<img src=\"" + editList.get(i).getImagePath() + "\">" ;
            }
        }

        params.setContent(Content);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading toast when the screen is destroyed, including while a request is
        // still running.
        ToastUtil.dismissLoading();
    }
}
