/*
 * Shows one marketing company's title, description, picture and picture banner, and lets the user
 * share it to WeChat or book a reservation with a name and phone number. After initContentLayout
 * binds the views, initView sets them up and starts loadMarketing, whose end starts loadPromoter,
 * so the two requests run one after the other under a single loading indicator. loadPromoter picks
 * the company whose id matches the stored promoterId and keeps it in promoter, which the share
 * dialog later reads. The reservation dialog stores its two input fields in etName and etPhone,
 * and submitReservation reads them when it sends the order.
 */
package com.mirodex.jyy_android.view.mine;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DisplayUtil;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AdvertisementBean;
import com.mirodex.jyy_android.bean.MarketingAssistantBean;
import com.mirodex.jyy_android.bean.MarketingAssistantTwoBean;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.BannerView;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MarketingAssistantActivity extends BaseActivity {

    @Bind(R.id.tb_title_bar)
    TitleBar tbTitleBar;
    @Bind(R.id.bv_adv)
    BannerView bvAdv;
    @Bind(R.id.tv_marketing_title)
    TextView tvMarketingTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_extra)
    TextView tvExtra;
    @Bind(R.id.v_bg)
    View vBg;

    /**
     * The company whose id matched the stored promoterId; it stays null until loadPromoter finds a
     * match, which is why the share handler checks for null.
     */
    private MarketingAssistantTwoBean promoter;
    /**
     * etName and etPhone are reassigned each time the reservation dialog builds its views, so
     * submitReservation must only run after that dialog has been shown at least once.
     */
    private EditText etName;
    private EditText etPhone;

    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        setContentView(R.layout.activity_marketing_assistant);
        // Binding has to follow setContentView, because findRequiredView searches the inflated
        // layout and throws when a view is not there yet.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initBanner();

        tvExtra.setText(Html.fromHtml("<font color=\"#000000\">◎家居营销服务由</font>" + "<font color=\"#F12525\">悦家宝</font>" + "<font color=\"#000000\">信息科技有限公司提供</font>"));
        // Loading starts only after the title bar, banner and footer are set up, because its
        // callbacks write into these views.
        loadMarketing();
    }

    private void initTitleBar() {
        tbTitleBar.setTitleText("营销助手");
        tbTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.finishWithAnimation(MarketingAssistantActivity.this);
            }
        });
    }

    private void initBanner() {
        bvAdv.setAllowAutoRoll(true);
        bvAdv.setPointGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // Only the bottom margin is non-zero: 20 dp converted to pixels for this screen's density.
        bvAdv.setPointMargin(0, 0, 0, DisplayUtil.dpToPx(this, 20.0F), Gravity.BOTTOM);
        bvAdv.setFocusable(true);
        bvAdv.setFocusableInTouchMode(true);
        bvAdv.requestFocus();
        bvAdv.setOnPageClickListener(pageClickListener);
    }

    /**
     * The handler body is empty, so tapping a banner page has no effect.
     */
    private BannerView.OnPageClickListener pageClickListener = new BannerView.OnPageClickListener() {
        @Override
        public void onPageClick(AdvertisementBean adv) {

        }
    };

    public void loadMarketing() {
        // This loading indicator is not dismissed here; it stays up until loadPromoter's onEnd.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;
            @Override
            public void onStart() {
                // onStart stores the response in result and onEnd reads it, so onEnd relies on
                // onStart having run first.
                result = ApiClient.getInstance().getMarketingAssistant();
            }

            @Override
            public void onEnd() {
                // This local shadows the promoter field and leaves it untouched; only loadPromoter
                // sets the field.
                MarketingAssistantBean promoter = (MarketingAssistantBean) result.getData();
                
                // The company list is requested only once the first request has ended, which
                // chains the two calls in a fixed order.
                loadPromoter();
            }
        });
    }
    
    public void loadPromoter() {
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;
            @Override
            public void onStart() {
                result = ApiClient.getInstance().getMarketingCompanies();
            }

            @Override
            public void onEnd() {
                // Ends the loading begun in loadMarketing and hides vBg whether or not any company
                // matches.
                ToastUtil.dismissLoading();
                vBg.setVisibility(View.GONE);
                
                // The cast is unchecked; a response that is not a list of
                // MarketingAssistantTwoBean fails when an element is read, not here.
                List<MarketingAssistantTwoBean> promoterTwoBeen = (List<MarketingAssistantTwoBean>) result.getData();
                for (int i = 0; i < promoterTwoBeen.size(); i++) {
                    // The stored promoterId defaults to "" when absent. The loop does not stop at
                    // a match, so with ids "3","7","7" and promoterId "7" the views are filled
                    // twice and the entry at index 2 wins; with no match, promoter and the views
                    // keep their previous contents.
                    if (promoterTwoBeen.get(i).getId().equals(PreferenceUtils.getString("promoterId", ""))) {
                        promoter = promoterTwoBeen.get(i);
                        tvMarketingTitle.setText(promoter.getTitle());
                        tvContent.setText(promoter.getDesc());
                        Glide.with(MarketingAssistantActivity.this).load(promoter.getBanner()).placeholder(R.drawable.img_preloading_3).into(ivPicture);
                        
                        // Each picture URL is wrapped in its own AdvertisementBean, so a company
                        // with three pics gets a banner of three pages.
                        List<AdvertisementBean> lis = new ArrayList<>();
                        for (int j = 0; j < promoter.getPics().size(); j++) {
                            AdvertisementBean adv = new AdvertisementBean();
                            adv.setAppAdvertisementUrl(promoter.getPics().get(j));
                            lis.add(adv);
                        }
                        
                        // lis is never null here; the isEmpty check means a company without
                        // pictures leaves the banner as it was.
                        if (lis != null && !lis.isEmpty()) {
                            bvAdv.setItems(lis, R.drawable.icon_white, R.drawable.icon_translucent);
                        }
                    }
                }
            }
        });
    }

    public void submitReservation() {
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {

            ApiResult result;
            @Override
            public void onStart() {
                // The promoter id and both input texts are read at request time, from the
                // EditTexts of the most recently built reservation dialog; the phone is passed
                // before the name.
                result = ApiClient.getInstance().insertOrder(PreferenceUtils.getString("promoterId", ""),
                        etPhone.getText().toString(), etName.getText().toString());
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                
                // The response data is unboxed as a boolean and picks the success or failure
                // toast.
                boolean isSuccess = (boolean) result.getData();
                if (isSuccess) {
                    IconToast.show(MarketingAssistantActivity.this, R.drawable.icon_right, "预约成功");
                } else {
                    IconToast.show(MarketingAssistantActivity.this, R.drawable.icon_wrong, "预约失败");
                }
            }
        });
    }

    @OnClick({R.id.iv_share, R.id.btn_reservation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // The share sheet hides its QQ and friend options, so WeChat is the only share
                // target offered.
                NiceDialog.init().setLayoutId(R.layout.layout_share_article).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
                        LinearLayout llShareQq = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_qq);
                        LinearLayout llShareWechat = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_wechat);
                        LinearLayout llShareFriend = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_friend);
                        llShareQq.setVisibility(View.GONE);
                        llShareFriend.setVisibility(View.GONE);
                        TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);

                        llShareWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing is shared while promoter is still null, for example
                                // before loadPromoter has matched a company.
                                if (promoter == null) {
                                    dialog.dismiss();
                                    return;
                                }
                                com.umeng.socialize.media.UMMin web = new com.umeng.socialize.media.UMMin("");
                                // The first picture becomes the share icon when there is one.
                                if (promoter.getPics() != null && !promoter.getPics().isEmpty()) {
                                    web.setThumb(new UMImage(MarketingAssistantActivity.this, promoter.getPics().get(0)));//设置图标
                                }
                                web.setTitle(promoter.getTitle());//设置标题
                                web.setDescription(promoter.getDesc());//设置描述
                                web.setPath("/pages/company/company?id={YOUR_WX_APP_ID}");//小程序页面路径
                                web.setUserName("YOUR_MINI_PROGRAM_ID");//小程序原始ID

                                // The share goes to the WeChat platform and reports back through
                                // shareListener; the dialog closes right after the share is
                                // started.
                                new ShareAction(MarketingAssistantActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                                dialog.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                        .setOutCancel(true)
                        .setShowBottom(true)
                        .show(getSupportFragmentManager());
                break;
            case R.id.btn_reservation:
                // This dialog ignores taps outside it, so it closes only through the close icon or
                // a submit that passes validation.
                NiceDialog.init().setLayoutId(R.layout.layout_marketing_assistant_reservation).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(com.othershe.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
                        ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                        TextView tvProvide = (TextView) holder.getConvertView().findViewById(R.id.tv_provide);
                        etName = (EditText) holder.getConvertView().findViewById(R.id.edt_name);
                        etPhone = (EditText) holder.getConvertView().findViewById(R.id.edt_phone);
                        Button btnReservation = (Button) holder.getConvertView().findViewById(R.id.btn_reservation);

                        tvProvide.setText(Html.fromHtml("<font color=\"#000000\">◎家居营销服务由</font>" + "<font color=\"#F12525\">悦家宝</font>" + "<font color=\"#000000\">信息科技有限公司提供</font>"));
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        
                        btnReservation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in order and stop at the first failure: an empty name
                                // gives the name message even if the phone is also invalid, and
                                // only a non-empty name plus a phone accepted by isMobileNumber
                                // submits.
                                if (TextUtils.isEmpty(etName.getText().toString())) {
                                    ToastUtil.showToast("请输入姓名");
                                } else if (!ValidateUtil.isMobileNumber(etPhone.getText().toString())) {
                                    ToastUtil.showToast("请输入有效的手机号码");
                                } else {
                                    // The dialog is dismissed before submitting, but etName and
                                    // etPhone still hold its EditTexts, so submitReservation can
                                    // read their text.
                                    dialog.dismiss();
                                    submitReservation();
                                }
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setShowBottom(true)
                .setMargin(25)
                .show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }
    
    /**
     * 监听回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        // Only errors give feedback, with the error's message appended to the toast; start,
        // success and cancel do nothing.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MarketingAssistantActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
