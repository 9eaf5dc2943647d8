/*
 * Shows the promoter's company page: an image banner, a title and description, tabs with a preview
 * picture each, and share, reservation, case-link and back actions. initView starts two chained
 * requests, banners first and then the company list. The company list step puts the company whose
 * id matches the stored promoterId into companyBean. companyBean and the selected tab index in
 * position are then read by the tab listener and the click handlers, several of which skip their
 * work while companyBean is null. The reservation dialog fills edtName and edtPhone, which
 * submitReservation reads when it sends the order.
 */
package com.mirodex.jyy_android.view.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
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
import com.othershe.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.obnotor.listener.TaskListener;
import com.obnotor.listener.TaskRunner;
import com.obnotor.util.DisplayUtil;
import com.obnotor.util.ToastUtil;
import com.obnotor.util.ValidateUtil;
import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.api.ApiClient;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.bean.AdvertisementBean;
import com.mirodex.jyy_android.bean.CompanyBean;
import com.mirodex.jyy_android.bean.CompanyDataBean;
import com.mirodex.jyy_android.utils.PreferenceUtils;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.widgets.BannerView;
import com.mirodex.jyy_android.widgets.IconToast;
import com.mirodex.jyy_android.widgets.gallery.GlideFileLoader;
import com.mirodex.jyy_android.widgets.gallery.ImagePreviewer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends BaseActivity {
    @Bind(R.id.bv_adv)
    BannerView bvAdv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tl_tab)
    TabLayout tlTab;
    @Bind(R.id.iv_picture)
    ImageView ivPicture;
    @Bind(R.id.tv_extra)
    TextView tvExtra;
    @Bind(R.id.v_bg)
    View vBg;
    /**
     * Company whose id matches the stored promoterId. It stays null until getCompany finds one,
     * and if several match, the last one wins.
     */
    private CompanyBean companyBean;

    /**
     * Index of the selected tab. It picks which gallery's first picture is shown and which gallery
     * the full-screen preview opens. It starts at the first tab.
     */
    private int position = 0;
    /**
     * Full-screen image previewer built once in initView and reused by every picture click.
     */
    private ImagePreviewer completeImageView;

    /**
     * Assigned by the reservation dialog each time it is built. submitReservation reads their
     * text, so it may only run after that dialog has been shown.
     */
    private EditText edtName;
    private EditText edtPhone;


    @Override
    protected void initContentLayout() {
        super.initContentLayout();
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views inside it.
        setContentView(R.layout.activity_promotion);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initBanner();
        // Shows the loading indicator and starts the request chain; the title, tabs and pictures
        // fill in once the company list arrives.
        getCompanyData();

        tvExtra.setText(Html.fromHtml("<font color=\"#000000\">◎质量共建服务由</font><font color=\"#34C083\">星辰</font><font color=\"#000000\">信息科技有限公司提供</font>"));
        completeImageView = new ImagePreviewer(this, new GlideFileLoader());
        // Each selection stores the tab index and loads the first image of that tab's gallery into
        // ivPicture, with a placeholder while it loads. Reselecting the current tab loads the same
        // image again.
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                Glide.with(PromotionActivity.this).load(companyBean.getTabs().get(position).getGallery().get(0)).placeholder(R.drawable.img_preloading_3).into(ivPicture);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Glide.with(PromotionActivity.this).load(companyBean.getTabs().get(position).getGallery().get(0)).placeholder(R.drawable.img_preloading_3).into(ivPicture);
            }
        });

    }

    private void initBanner() {
        bvAdv.setAllowAutoRoll(true);
        bvAdv.setPointGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Places the indicator dots at the right, 20dp above the banner's bottom edge.
        bvAdv.setPointMargin(0, 0, 0, DisplayUtil.dpToPx(this, 20), Gravity.BOTTOM);
        bvAdv.setFocusable(true);
        bvAdv.setFocusableInTouchMode(true);
        bvAdv.requestFocus();
        bvAdv.setOnPageClickListener(onPageClickListener);
    }

    /**
     * Banner page clicks are received but nothing is done with them.
     */
    private BannerView.OnPageClickListener onPageClickListener = new BannerView.OnPageClickListener() {
        @Override
        public void onPageClick(AdvertisementBean advertisementBean) {

        }
    };

    public void getCompanyData() {
        // The indicator is shown here but dismissed only in getCompany, so it stays up across both
        // requests.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult apiResult;

            @Override
            public void onStart() {
                apiResult = ApiClient.getInstance().getCompanyData();
            }

            @Override
            public void onEnd() {
                // Each banner URL becomes an AdvertisementBean with only its image URL set. For
                // example, two URLs give a two-page banner drawn with the two dot drawables.
                CompanyDataBean companyDataBean = (CompanyDataBean) apiResult.getData();
                List<AdvertisementBean> advertisementBeans = new ArrayList<>();
                for (int i = 0; i < companyDataBean.getBanners().size(); i++) {
                    AdvertisementBean advertisementBean = new AdvertisementBean();
                    advertisementBean.setAppAdvertisementUrl(companyDataBean.getBanners().get(i));
                    advertisementBeans.add(advertisementBean);
                }
                // An empty banner list leaves the banner as it was.
                if (advertisementBeans != null && !advertisementBeans.isEmpty())
                    bvAdv.setItems(advertisementBeans, R.drawable.icon_white, R.drawable.icon_translucent);
                // The company list is requested only after the banner step finishes, so the two
                // requests run one after the other.
                getCompany();
            }
        });
    }

    public void getCompany() {
        new TaskRunner().execute(new TaskListener() {
            ApiResult apiResult;

            @Override
            public void onStart() {
                apiResult = ApiClient.getInstance().getCompanies();
            }

            @Override
            public void onEnd() {
                // The loading indicator and the cover view vBg are removed whether or not a
                // matching company is found.
                ToastUtil.dismissLoading();
                vBg.setVisibility(View.GONE);
                List<CompanyBean> companyBeans = (List<CompanyBean>) apiResult.getData();
                for (int i = 0; i < companyBeans.size(); i++) {
                    // Compares each company id with the promoterId saved in preferences, using an
                    // empty string as the default. If nothing matches, companyBean stays null and
                    // the page keeps empty text and no tabs.
                    if (companyBeans.get(i).getId().equals(PreferenceUtils.getString("promoterId", ""))) {
                        companyBean = companyBeans.get(i);
                        tvTitle.setText(companyBean.getTitle());
                        tvContent.setText(companyBean.getDesc());
                        // Adding the first tab to an empty TabLayout selects it. That fires the
                        // listener set in initView, which loads that tab's first picture.
                        for (int j = 0; j < companyBean.getTabs().size(); j++) {
                            tlTab.addTab(tlTab.newTab().setText(companyBean.getTabs().get(j).getName()));
                        }

                        // Posting defers the resizing until the new tab views have been attached
                        // and laid out, so their text widths can usually be read directly.
                        tlTab.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Reaches the design library TabLayout's private strip of tab
                                    // views, and each tab's text view, by reflection. If a field
                                    // name is not found, the exception is caught and printed, and
                                    // any tabs not yet resized keep the library's sizing.
                                    Field field = tlTab.getClass().getDeclaredField("mTabStrip");
                                    field.setAccessible(true);
                                    LinearLayout linearLayout = (LinearLayout) field.get(tlTab);
                                    int dp5 = DisplayUtil.dpToPx(PromotionActivity.this, 5);

                                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                        View view = linearLayout.getChildAt(i);

                                        Field textViewField = view.getClass().getDeclaredField("mTextView");
                                        textViewField.setAccessible(true);
                                        TextView mTextView = (TextView) textViewField.get(view);
                                        // Clearing the tab's own padding lets its width equal the
                                        // text width exactly.
                                        view.setPadding(0, 0, 0, 0);

                                        //测量 mTextView 的宽度，tab 宽度与文字宽度一致
                                        int width = mTextView.getWidth();
                                        if (width == 0) {
                                            // A width of zero means the text has not been laid out
                                            // yet. Measuring with two zero specs, which mean
                                            // UNSPECIFIED, gives its natural width instead.
                                            mTextView.measure(0, 0);
                                            width = mTextView.getMeasuredWidth();
                                        }

                                        //设置tab左右间距
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                        // Each tab becomes as wide as its label, with 5dp of
                                        // margin on each side. On a 3x density screen, a 120px
                                        // label takes 15 + 120 + 15 = 150px of the strip.
                                        params.width = width;
                                        params.leftMargin = dp5;
                                        params.rightMargin = dp5;
                                        view.setLayoutParams(params);
                                        view.invalidate();
                                    }

                                } catch (NoSuchFieldException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }


            }
        });
    }

    public void submitReservation() {
        // Follows the same loading pattern as getCompanyData; the indicator is dismissed in onEnd.
        ToastUtil.showLoading(this, "");
        new TaskRunner().execute(new TaskListener() {
            ApiResult apiResult;

            @Override
            public void onStart() {
                // Sends the stored promoterId together with the phone number and name typed into
                // the reservation dialog.
                apiResult = ApiClient.getInstance().insertOrder(PreferenceUtils.getString("promoterId", ""), edtPhone.getText().toString(), edtName.getText().toString());
            }

            @Override
            public void onEnd() {
                ToastUtil.dismissLoading();
                // The result data is treated as a Boolean that chooses between the success and
                // failure icon toasts.
                if ((boolean) apiResult.getData()) {
                    IconToast.show(PromotionActivity.this, R.drawable.icon_right, "预约成功");
                } else {
                    IconToast.show(PromotionActivity.this, R.drawable.icon_wrong, "预约失败");
                }
            }
        });
    }

    /**
     * Share callbacks; only failures are reported, as a long toast with the error message
     * appended.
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
            Toast.makeText(PromotionActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * One handler for every clickable id bound on this screen, dispatching on the clicked view's
     * id.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.btn_reservation, R.id.btn_see_case, R.id.iv_picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CommonUtils.finishWithAnimation(this);
                break;
            case R.id.iv_share:
                // Opens a bottom share dialog that closes when the user taps outside it.
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_share_article)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                LinearLayout shareQQ = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_qq);
                                LinearLayout shareWechat = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_wechat);
                                LinearLayout shareFriend = (LinearLayout) holder.getConvertView().findViewById(R.id.ll_share_friend);

                                TextView tvCancel = (TextView) holder.getConvertView().findViewById(R.id.tv_cancel);

                                // Hides the QQ and friend rows, so only the WeChat entry and
                                // cancel stay visible.
                                shareQQ.setVisibility(View.GONE);
                                shareFriend.setVisibility(View.GONE);

                                shareWechat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Builds a WeChat mini-program share whose web page URL
                                        // ends with the logged-in user's mobile number.
                                        UMMin web = new UMMin("http://promo.example/zlgjzs/jnm.html?promoter=" + UserManager.getInstance().getUser().getMobileNum());
                                        // Without a loaded company there is no share picture, so
                                        // the dialog just closes without sharing.
                                        if (companyBean == null) {
                                            dialog.dismiss();
                                            return;
                                        }
                                        web.setThumb(new UMImage(PromotionActivity.this, companyBean.getSharePic()));
                                        web.setTitle("装修工地不用盯，手机直接在家看，快来%PH%报名吧！");
                                        web.setPath("/pages/company/company?id={WECHAT_APP_ID}");
                                        web.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID");//微信小程序原始ID
                                        // Shares to WeChat with results reported through
                                        // shareListener, then closes the dialog.
                                        new ShareAction(PromotionActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                                        dialog.dismiss();
                                    }
                                });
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
            case R.id.btn_reservation:
                // The reservation dialog is a bottom sheet with a margin of 25. Tapping outside
                // does not close it, so it ends only through the close icon or a valid submit.
                NiceDialog.init()
                        .setLayoutId(R.layout.layout_reservation)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                                ImageView ivClose = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
                                TextView tvProvide = (TextView) holder.getConvertView().findViewById(R.id.tv_provide);
                                // These replace the activity's fields each time the dialog is
                                // built, so submitReservation always reads the latest dialog.
                                edtName = (EditText) holder.getConvertView().findViewById(R.id.edt_name);
                                edtPhone = (EditText) holder.getConvertView().findViewById(R.id.edt_phone);
                                Button btnReservation = (Button) holder.getConvertView().findViewById(R.id.btn_reservation);

                                tvProvide.setText(Html.fromHtml("<font color=\"#000000\">◎质量共建服务由</font><font color=\"#34C083\">星辰</font><font color=\"#000000\">信息科技有限公司提供</font>"));
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                btnReservation.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The name must be non-empty and the phone must pass
                                        // ValidateUtil's mobile check. With an empty name, only
                                        // the name toast shows and the phone is not checked.
                                        if (TextUtils.isEmpty(edtName.getText().toString())) {
                                            ToastUtil.showToast("请输入姓名");
                                        } else if (!ValidateUtil.isMobileNumber(edtPhone.getText().toString())) {
                                            ToastUtil.showToast("请输入有效的手机号码");
                                        } else {
                                            // Only valid input closes the dialog and sends the
                                            // order.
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
            case R.id.btn_see_case:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // With no company loaded, the click does nothing. Otherwise the case link opens
                // with ACTION_VIEW, letting the system choose an app that can show it.
                if (companyBean == null) break;
                Uri content_url = Uri.parse(companyBean.getCaseLink());
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.iv_picture:
                if (companyBean == null) break;
                // Previews the whole gallery of the selected tab, starting at its first image.
                completeImageView.showUrls(companyBean.getTabs().get(position).getGallery(), 0);
                completeImageView.show2();
                break;
        }
    }
}
