/*
 * Shows one question, chosen by the "tid" intent extra, with its author, creation time, rich
 * content split into text and picture rows, and its answers. It also offers sharing, asking a
 * follow-up and collecting or uncollecting. initView starts loadQuestionDetails, which on success
 * fills the content and answer lists, formats the time and then calls loadAuthorInfo, because the
 * author lookup needs the loaded theme data. For logged-in users, onResume fetches the collect
 * state into collectState, which toggleCollect sends and flips. An "askSuccess" event bus message
 * reloads the details; registration happens in initContentLayout and is undone in onDestroy.
 */
package com.mirodex.jyy_android.view.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DateUtils;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.AnswerDetailsAdapter;
import com.mirodex.jyy_android.adapter.QuestionContentAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.EventBusBean;
import com.mirodex.jyy_android.bean.QuestionDetailsBean;
import com.mirodex.jyy_android.bean.QuestionDetailsContentBean;
import com.mirodex.jyy_android.bean.QuestionDetailsUserBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.view.publish.AskMoreQuestionActivity;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问题详情
 */
public class QuestionDetailsActivity extends BaseActivity {
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mlv_content)
    MyListView mlvContent;
    @Bind(R.id.mlv_answer)
    MyListView mlvAnswer;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.tv_collection)
    TextView tvCollection;
    @Bind(R.id.v_loading)
    View vLoading;
    @Bind(R.id.ll_no_answer)
    LinearLayout llNoAnswer;
    private AnswerDetailsAdapter answerAdapter;
    private QuestionContentAdapter contentAdapter;
    private QuestionDetailsBean questionDetails;
    /**
     * The answer, content, picture url and user lists are cleared and refilled in place on each
     * load, then the adapters built from them are notified.
     */
    private List<QuestionDetailsBean.AnswerDataListBean> answers = new ArrayList<>();
    private List<QuestionDetailsContentBean> contents = new ArrayList<>();
    /**
     * Holds just the picture urls, in the order their picture rows appear in contents.
     */
    private List<String> pictureUrls = new ArrayList<>();
    private List<QuestionDetailsUserBean> users = new ArrayList<>();
    /**
     * Holds the value sent to operateFavorite on the next collect tap: "false" while the question
     * is shown as collected, "true" while it is not. It stays null until loadCollectState
     * succeeds, and toggleCollect does nothing while it is null.
     */
    private String collectState = null;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        // Needed for onEvent to receive messages; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both adapters are attached before the first load, so the load only has to refill their
        // lists and notify them.
        initContentAdapter();
        initAnswerAdapter();
        loadQuestionDetails();
        // A successful loadQuestionDetails is the only place that hides the loading view and shows
        // the scroll view again.
        vLoading.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
    }

    private void initContentAdapter() {
        contentAdapter = new QuestionContentAdapter(this, contents, pictureUrls);
        mlvContent.setAdapter(contentAdapter);
    }

    private void initAnswerAdapter() {
        answerAdapter = new AnswerDetailsAdapter(this, answers,users);
        mlvAnswer.setAdapter(answerAdapter);
    }

    /**
     * onStart fetches the question for the "tid" extra and onEnd applies it to the views. A failed
     * result only dismisses the loading indicator and leaves every view as it was.
     */
    private void loadQuestionDetails() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getQuestionDetail(getIntent().getStringExtra("tid"));
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                if (result.isSuccess()) {
                    vLoading.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
                    questionDetails = (QuestionDetailsBean) result.getData();
                    //更新答案列表
                    answers.clear();
                    // A null answer list is treated as empty, which shows the no-answer panel.
                    if(questionDetails.getAnswer_data_list() != null){
                        answers.addAll(questionDetails.getAnswer_data_list());
                    }
                    if(answers.size()==0){
                        llNoAnswer.setVisibility(View.VISIBLE);
                    }else {
                        llNoAnswer.setVisibility(View.GONE);
                    }
                    answerAdapter.notifyDataSetChanged();
                    //令人头大的内容列表
                    tvTitle.setText(Html.fromHtml(questionDetails.getTheme_data().getSubject()));
                    contents.clear();
                    pictureUrls.clear();
                    if(questionDetails.getQuestion_data() != null){
                        // The content HTML is cut at each closing paragraph tag, and each piece
                        // becomes one row. For "<p>Hi</p><p><img src=\"a.jpg\"></p>" the pieces
                        // are "<p>Hi" and "<p><img src=\"a.jpg\">". The first becomes the text row
                        // "Hi"; the second becomes a picture row with the first url
                        // CommonUtils.getImageUrls returns. String.split drops the empty piece
                        // after the final tag.
                        String[] contentSplit = questionDetails.getQuestion_data().getContent().split("</p>");
                        for (int i = 0; i < contentSplit.length; i++) {
                            // Pieces marked fromWeixin="2" take the url straight from the src
                            // attribute. Other pieces containing "img src" go through
                            // CommonUtils.getImageUrls.
                            if(contentSplit[i].contains("fromWeixin=\"2\"")) {
                                // The URL is cut from just after the src attribute's opening
                                // quote up to its closing quote, whatever the attribute order or
                                // closing tag form.
                                int start = contentSplit[i].indexOf("src=\"") + 5;
                                String url = contentSplit[i].substring(start, contentSplit[i].indexOf("\"", start));
                                contents.add(new QuestionDetailsContentBean("picture", url));
                                // Picture urls are added to both lists together, keeping
                                // pictureUrls in step with the picture rows.
                                pictureUrls.add(url);
                            }else if(contentSplit[i].contains("img src") && !contentSplit[i].contains("fromWeixin=\"2\"")){
                                List<String> urls = CommonUtils.getImageUrls(contentSplit[i]);
                                String url = urls.get(0);
                                contents.add(new QuestionDetailsContentBean("picture", url));
                                pictureUrls.add(url);
                            } else {
                                // Html.fromHtml strips the tags and every newline is then removed,
                                // so each paragraph shows as a single line.
                                String string = String.valueOf(Html.fromHtml(contentSplit[i]));
                                string = string.replace("\n", "");
                                contents.add(new QuestionDetailsContentBean("text", string));
                            }
                        }
                        contentAdapter.notifyDataSetChanged();
                    }
                    //更新时间
                    long time = questionDetails.getTheme_data().getGmtCreated();
                    // The creation time is compared against the start of today, of yesterday and
                    // of this year. A time later today shows as hours and minutes, such as 09:30.
                    // A time from yesterday shows the prefix plus hours and minutes. An earlier
                    // time this year shows as month and day. Anything older shows the full
                    // year-month-day date.
                    if(time > DateUtils.startOfDay(new Date())){
                        tvTime.setText(DateUtils.formatWithPattern(time,"HH:mm"));
                    }else if(time<DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())){
                        tvTime.setText("昨天  " + DateUtils.formatWithPattern(time,"HH:mm"));
                    }else if(time<DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())){
                        tvTime.setText(DateUtils.formatWithPattern(time,"MM-dd"));
                    }else {
                        tvTime.setText(DateUtils.formatWithPattern(time,"yyyy-MM-dd"));
                    }
                    // Every successful load, including reloads from onEvent, returns the page to
                    // the top.
                    sv.smoothScrollTo(0,0);//去到顶部
                    sv.setFocusable(true);//会有焦点转移
                    // Runs only after a successful load, because loadAuthorInfo compares user ids
                    // with the loaded theme's author id.
                    loadAuthorInfo();
                }

            }
        });
    }

    /**
     * Fetches the users tied to the question. The result feeds both the answer adapter and the
     * header avatar and name.
     */
    private void loadAuthorInfo() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().getQuestionUsers(getIntent().getStringExtra("tid"));
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    List<QuestionDetailsUserBean> mUsers = (List<QuestionDetailsUserBean>) result.getData();
                    users.clear();
                    users.addAll(mUsers);
                    answerAdapter.notifyDataSetChanged();
                    // Each user whose id equals the theme's author id sets the avatar and name, so
                    // with several matches the last one wins. With no match, the header keeps what
                    // it had.
                    for (int i = 0; i < users.size(); i++) {
                        if(users.get(i).getUserId().equals(questionDetails.getTheme_data().getAuthorid())){
                            if(QuestionDetailsActivity.this != null){
                                // The default head image is shown while loading and also if the
                                // image fails to load.
                                com.bumptech.glide.Glide.with(QuestionDetailsActivity.this).load(users.get(i).getHeadImageUrl()).centerCrop().dontAnimate().error(R.drawable.img_head).placeholder(R.drawable.img_head).into(civHead);
                                tvName.setText(users.get(i).getNickName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * One handler for all four ids wired by the view binder, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_ask, R.id.ll_collection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.iv_share:
                // Shares are built from the title already shown and the loaded summary, so a tap
                // before the details have loaded does nothing.
                if (questionDetails == null) {
                    break;
                }
                // The link ends with the question's tid. All three share rows in the dialog send
                // this same media object, titled with the title text already on screen.
                final UMWeb webMedia = new UMWeb("http://m.decor.example/jianli/content/"+getIntent().getStringExtra("tid"));
                webMedia.setTitle(tvTitle.getText().toString());
                webMedia.setDescription(questionDetails.getTheme_data().getSummary());
                webMedia.setThumb(new UMImage(this, R.mipmap.icon_app));
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_share_article)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(com.othershe.nicedialog.ViewHolder holder, final BaseNiceDialog dialog) {
                                // The rows are looked up in the inflated share layout. Each
                                // platform row shares with shareListener as its callback and then
                                // closes the dialog.
                                final LinearLayout llQQ = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_qq);
                                final LinearLayout llWX = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_wechat);
                                final LinearLayout llWXF = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_friend);
                                final TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);
                                llQQ.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new ShareAction(QuestionDetailsActivity.this)
                                                .setPlatform(SHARE_MEDIA.QQ)
                                                .setCallback(shareListener)
                                                .withMedia(webMedia)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                llWX.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new ShareAction(QuestionDetailsActivity.this)
                                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .withMedia(webMedia)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                llWXF.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        new ShareAction(QuestionDetailsActivity.this)
                                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .setCallback(shareListener)
                                                .withMedia(webMedia)
                                                .share();
                                        dialog.dismiss();
                                    }
                                });
                                // Cancel only closes the dialog without sharing.
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.tv_ask:
                // Asking a follow-up requires a login. The follow-up screen gets the shown title
                // and the tid. A logged-out user is sent to LoginActivity instead.
                if(UserManager.getInstance().isLoggedIn()){
                    Intent intent = new Intent(QuestionDetailsActivity.this,AskMoreQuestionActivity.class);
                    intent.putExtra("questionTitle",tvTitle.getText().toString());
                    intent.putExtra("tid",getIntent().getStringExtra("tid"));
                    CommonUtils.startActivityForResultWithAnimation(this,intent,100);
                } else {
                    CommonUtils.startActivity(QuestionDetailsActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_collection:
                // Collecting also requires a login, and toggleCollect still waits for collectState
                // to be loaded.
                if(UserManager.getInstance().isLoggedIn()){
                    toggleCollect();
                } else {
                    CommonUtils.startActivity(QuestionDetailsActivity.this, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Asks whether the logged-in user has collected this question and shows the matching icon,
     * label and colour.
     */
    private void loadCollectState() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                result = JyyApiClient.getInstance().isCollected(
                        UserManager.getInstance().getUserId(),
                        getIntent().getStringExtra("tid"));
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    boolean isCollect = (boolean) result.getData();
                    if (isCollect) {
                        ivCollection.setImageResource(R.drawable.icon_collection_yellow);
                        tvCollection.setText("已收藏");
                        tvCollection.setTextColor(Color.parseColor("#FFD000"));
                    } else {
                        ivCollection.setImageResource(R.drawable.icon_collection);
                        tvCollection.setText("收藏");
                        tvCollection.setTextColor(Color.parseColor("#999999"));
                    }
                    // collectState is set to the opposite action: a collected question gets
                    // "false" and an uncollected one gets "true".
                    if (isCollect) {
                        collectState = "false";//取消收藏
                    } else {
                        collectState = "true";//去收藏
                    }
                }
            }
        });
    }

    /**
     * Does nothing until loadCollectState has succeeded and set collectState; a failed request
     * leaves the icon and collectState unchanged.
     */
    private void toggleCollect() {
        if (collectState == null) {
            return;
        }
        new TaskRunner().execute(new TaskListener() {
            ApiResult result;

            @Override
            public void onStart() {
                // collectState is read when the request is built, and read again in onEnd to
                // choose the new look.
                result = JyyApiClient.getInstance().operateFavorite(
                        UserManager.getInstance().getUserId(),
                        getIntent().getStringExtra("tid"),
                        collectState);
            }

            @Override
            public void onEnd() {
                if (result.isSuccess()) {
                    boolean isSuccess = (boolean) result.getData();
                    // The new look follows the value just sent. After sending "true", the
                    // collected look shows and collectState becomes "false"; after "false", the
                    // reverse happens.
                    if (collectState.equals("true")){
                        ivCollection.setImageResource(R.drawable.icon_collection_yellow);
                        tvCollection.setText("已收藏");
                        tvCollection.setTextColor(Color.parseColor("#FFD000"));
                        collectState = "false";
                    }else {
                        ivCollection.setImageResource(R.drawable.icon_collection);
                        tvCollection.setText("收藏");
                        tvCollection.setTextColor(Color.parseColor("#999999"));
                        collectState = "true";
                    }
                }
            }
        });

    }

    @Subscribe
    public void onEvent(EventBusBean msg) {
        // Any other message is ignored. Because loadQuestionDetails clears its lists before
        // refilling, a reload does not duplicate rows.
        if(msg.getMsg().equals("askSuccess")){
            loadQuestionDetails();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from LoginActivity signed in loads
        // the collect state. While logged out, no request is made.
        if(UserManager.getInstance().isLoggedIn()){
            loadCollectState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initContentLayout, so onEvent is no longer called for
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only onError acts, showing a long toast with the failure text followed by the throwable's
     * message. Start, result and cancel callbacks do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(QuestionDetailsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
