/*
 * Shows one case's details. The case id from the intent is sent to the API client, and on success
 * the response fills the header, the owner block, the videos, the design and construction lists
 * and the fact rows. Until then a loading view covers the page and the scroll view is hidden.
 * onClick later reads the stored response, caseDetails, to pass owner data to the foreman's case
 * list or to the contact screen. Video players are released on pause and get first chance at the
 * back key.
 */
package com.mirodex.jyy_android.view.foreman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.ToastUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.adapter.DesignRoundAdapter;
import com.mirodex.jyy_android.adapter.SiteVideoAdapter;
import com.mirodex.jyy_android.adapter.StageDiagramAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.DecApiClient;
import com.mirodex.jyy_android.bean.CaseDetailsBean;
import com.mirodex.jyy_android.bean.CaseDetailsVideoBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.MyListView;
import com.mirodex.jyy_android.widgets.MyScrollView;
import com.mirodex.jyy_android.widgets.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailsActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_case_name)
    TextView tvCaseName;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_foreman)
    TextView tvForeman;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.tv_concept_content)
    TextView tvConceptContent;
    @Bind(R.id.tv_video)
    TextView tvVideo;
    @Bind(R.id.mlv_video)
    MyListView mlvVideo;
    @Bind(R.id.mlv_stage_diagram)
    MyListView mlvStageDiagram;
    @Bind(R.id.mlv_stage_construction)
    MyListView mlvStageConstruction;
    @Bind(R.id.tv_house_type)
    TextView tvHouseType;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_style)
    TextView tvStyle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.sv)
    MyScrollView sv;
    @Bind(R.id.v_loading)
    View vLoading;
    @Bind(R.id.rl_case_owner)
    RelativeLayout rlCaseOwner;

    /**
     * Null until onEnd's success branch stores the response; onClick reads it to build its
     * intents.
     */
    private CaseDetailsBean caseDetails;
    /**
     * Backing lists for the three adapters; onEnd clears and refills each one in place, then calls
     * that adapter's notifyDataSetChanged.
     */
    private List<CaseDetailsVideoBean> videoList = new ArrayList<>();
    private SiteVideoAdapter videoAdapter;
    private List<CaseDetailsBean.DecCaseHomeDesignListBean> homeDesignList = new ArrayList<>();
    private DesignRoundAdapter stageDiagramAdapter;
    private List<CaseDetailsBean.DecCaseConstructionListBean> constructionList = new ArrayList<>();
    private StageDiagramAdapter stageConstructionAdapter;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_case_details);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTitleBar();
        // Each adapter is created once here, before loading starts, with the list it will later
        // display.
        setupVideoList();
        setupStageDiagram();
        setupStageConstruction();
        // The loading view is shown and the scroll view hidden right after the request starts;
        // only a successful onEnd reverses this.
        loadCaseDetails();
        vLoading.setVisibility(View.VISIBLE);
        sv.setVisibility(View.GONE);
        sv.setImageView(ivPicture);
    }

    private void setupTitleBar() {
        tbTitleBar.setTitleText("案例详情");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(CaseDetailsActivity.this);
            }
        });
    }

    private void setupVideoList() {
        videoAdapter = new SiteVideoAdapter(this, videoList);
        mlvVideo.setAdapter(videoAdapter);
    }

    private void setupStageDiagram() {
        stageDiagramAdapter = new DesignRoundAdapter(this, homeDesignList);
        mlvStageDiagram.setAdapter(stageDiagramAdapter);
    }

    private void setupStageConstruction() {
        stageConstructionAdapter = new StageDiagramAdapter(this, constructionList);
        mlvStageConstruction.setAdapter(stageConstructionAdapter);
    }

    private void loadCaseDetails() {
        // Shows the loading dialog, which onEnd dismisses once the request returns, whether it
        // succeeds or fails.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;

            @Override
            public void onStart() {
                // The case id is read from the same "caseId" extra that AllCaseActivity sets when
                // a row is tapped.
                String caseId = getIntent().getStringExtra("caseId");
                result = DecApiClient.getInstance().getCaseDetail(caseId);
            }

            @Override
            public void onEnd() {
                // On failure the dialog closes and a message is shown; the loading view stays up
                // and caseDetails stays null.
                if (result.isSuccess()) {
                    ToastUtil.dismissLoading();
                    vLoading.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);

                    // Cast from the untyped result data; every later step reads nested beans of
                    // this response.
                    caseDetails = (CaseDetailsBean) result.getData();
                    // The cover image loads from its origin URL into ivPicture, and a placeholder
                    // drawable shows until Glide delivers it.
                    com.bumptech.glide.Glide.with(CaseDetailsActivity.this)
                            .load(caseDetails.getDecCaseVOResponse().getDecCase().getCoverImgOrigin())
                            .placeholder(R.drawable.img_preloading_3).into(ivPicture);
                    tvCaseName.setText(caseDetails.getDecCaseVOResponse().getDecCase().getCaseName());

                    // A null or empty video string hides both the video title and the list;
                    // otherwise the string is parsed as JSON.
                    if (TextUtils.isEmpty(caseDetails.getDecCaseVOResponse().getDecCase().getVideo())) {
                        tvVideo.setVisibility(View.GONE);
                        mlvVideo.setVisibility(View.GONE);
                    } else {
                        tvVideo.setVisibility(View.VISIBLE);
                        mlvVideo.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type, so Gson builds
                        // CaseDetailsVideoBean items; this local list shadows the field, which is
                        // why the next lines use the qualified name.
                        List videoList = gson.fromJson(
                                caseDetails.getDecCaseVOResponse().getDecCase().getVideo(),
                                new TypeToken<List<CaseDetailsVideoBean>>() {}.getType());
                        CaseDetailsActivity.this.videoList.clear();
                        CaseDetailsActivity.this.videoList.addAll(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }

                    // The owner block is hidden when shop info is missing; the click handlers
                    // below check it as well.
                    if (caseDetails.getDecShopInfo() != null) {
                        rlCaseOwner.setVisibility(View.VISIBLE);
                        // The avatar is center-cropped and set without Glide's fade animation, and
                        // a default head image shows until it loads.
                        com.bumptech.glide.Glide.with(CaseDetailsActivity.this)
                                .load(caseDetails.getDecShopInfo().getUserImgUrl())
                                .centerCrop()
                                .dontAnimate()
                                .placeholder(R.drawable.img_head)
                                .into(civHead);
                        tvForeman.setText(caseDetails.getDecShopInfo().getUserName());
                        // The rating gets a text suffix, so a rating of 4 becomes "4级口碑".
                        tvGrade.setText(caseDetails.getDecShopInfo().getWordOfMouthRating() + "级口碑");
                    } else {
                        rlCaseOwner.setVisibility(View.GONE);
                    }

                    tvHouseType.setText(caseDetails.getDecCaseVOResponse().getDecCase().getHouseTypeName());
                    // Area and price get unit suffixes appended, so an area of 90 becomes "90㎡".
                    tvArea.setText(caseDetails.getDecCaseVOResponse().getDecCase().getDecArea() + "㎡");
                    // Looks for the display value whose dictionary code equals the case's design
                    // style. If several match, the last one wins; if none match, tvStyle keeps its
                    // layout text.
                    for (CaseDetailsBean.SopDesignStyleListBean sopDesignStyleListBean : caseDetails.getSopDesignStyleList()) {
                        if (sopDesignStyleListBean.getDictItemCode().equals(caseDetails.getDecCaseVOResponse().getDecCase().getDesignStyle())) {
                            tvStyle.setText(sopDesignStyleListBean.getDictItemValue());
                        }
                    }
                    tvPrice.setText(caseDetails.getDecCaseVOResponse().getDecCase().getPrice() + "万");

                    // Maps the mode code to a label: "z1" and "z2" each get their own text, and
                    // every other code falls to the third label.
                    if (caseDetails.getDecCaseVOResponse().getDecCase().getDecMode().equals("z1")) {
                        tvType.setText("清包");
                    } else if (caseDetails.getDecCaseVOResponse().getDecCase().getDecMode().equals("z2")) {
                        tvType.setText("半包");
                    } else {
                        tvType.setText("全包");
                    }

                    tvConceptContent.setText(caseDetails.getDecCaseVOResponse().getDecCase().getCaseIntroduction());

                    // The design and construction lists are replaced, not merged, and each is
                    // followed by a notify so its list view redraws.
                    homeDesignList.clear();
                    homeDesignList.addAll(caseDetails.getDecCaseHomeDesignList());
                    stageDiagramAdapter.notifyDataSetChanged();

                    constructionList.clear();
                    constructionList.addAll(caseDetails.getDecCaseConstructionList());
                    stageConstructionAdapter.notifyDataSetChanged();

                    // Scrolls back to the top once the lists are filled in.
                    sv.smoothScrollTo(0, 0);
                    sv.setFocusable(true);
                } else {
                    ToastUtil.dismissLoading();
                    Toast.makeText(CaseDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Both ids arrive from the click listeners set at bind time; each case builds an intent from
     * caseDetails and opens it with the shared animation helper.
     */
    @OnClick({R.id.tv_case, R.id.tv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_case:
                Intent intentCase = new Intent(CaseDetailsActivity.this, AllCaseActivity.class);
                // Without shop info the foremanId extra is left out, so AllCaseActivity reads null
                // and sends that value with its requests.
                if (caseDetails.getDecShopInfo() != null) {
                    intentCase.putExtra("foremanId", caseDetails.getDecShopInfo().getUserId());
                }
                CommonUtils.startActivityWithAnimation(CaseDetailsActivity.this, intentCase);
                break;
            case R.id.tv_call:
                Intent intentCall = new Intent(CaseDetailsActivity.this, ContactForemanActivity.class);
                // The phone is read from shop info inside the null check that follows.

                if (caseDetails.getDecShopInfo() != null) {
                    intentCall.putExtra("phone", caseDetails.getDecShopInfo().getContactPhone());
                    intentCall.putExtra("foremanId", caseDetails.getDecShopInfo().getUserId());
                    intentCall.putExtra("headImage", caseDetails.getDecShopInfo().getUserImgUrl());
                    intentCall.putExtra("name", caseDetails.getDecShopInfo().getUserName());
                    intentCall.putExtra("grade", caseDetails.getDecShopInfo().getWordOfMouthRating());
                } else {
                    // Without shop info the contact screen gets empty strings for phone, image,
                    // name and grade, and no foremanId extra.
                    intentCall.putExtra("phone", "");
                    intentCall.putExtra("headImage", "");
                    intentCall.putExtra("name", "");
                    intentCall.putExtra("grade", "");
                }

                CommonUtils.startActivityWithAnimation(CaseDetailsActivity.this, intentCall);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has used the key itself, and in that case the
        // activity is not finished.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player whenever the activity leaves the foreground, so videos
        // do not keep playing behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
