/*
 * Shows one article, fetched by the id passed in the intent, with its author, time, text and
 * images, like and collect counts, and a preview of its comments. Each server call follows the
 * same pattern: onStart stores the API result in the listener's field, and onEnd reads it to
 * update both the bean and the views. Clicks route through onClick, which opens a share dialog or
 * a comment dialog, or toggles collect and like. Only the like, collect and comment actions
 * require a login. The comment dialog assigns the input, count and refresh views and sets the
 * adapter's listener. The reply callbacks and page loading then work through those views, with
 * replyMode deciding whether the send button posts a comment or a reply.
 */
package com.mirodex.jyy_android.view.homepage;

import android.app.Service;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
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
import com.mirodex.jyy_android.adapter.ArticleContentAdapter;
import com.mirodex.jyy_android.adapter.BottomCommentAdapter2;
import com.mirodex.jyy_android.adapter.CommentListAdapter;
import com.mirodex.jyy_android.api.ApiResult;
import com.mirodex.jyy_android.api.JyyApiClient;
import com.mirodex.jyy_android.bean.ArticleCommentBean;
import com.mirodex.jyy_android.bean.ArticleDetailsBean;
import com.mirodex.jyy_android.bean.ArticleDetailsContentBean;
import com.mirodex.jyy_android.bean.CommonModule;
import com.mirodex.jyy_android.utils.CommonUtils;
import com.mirodex.jyy_android.utils.UserManager;
import com.mirodex.jyy_android.view.base.BaseActivity;
import com.mirodex.jyy_android.view.mine.LoginActivity;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the comment adapter's listener, so taps on a comment's like or reply controls come
 * back to onPraise, onReply and onReplyToReply.
 */
public class ArticleDetailsActivity extends BaseActivity implements CommentListAdapter.CommentActionListener{
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_article_title)
	TextView tvArticleTitle;
	@Bind(R.id.civ_head)
	CircleImageView civHead;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.mlv_content)
	MyListView mlvContent;
	@Bind(R.id.mlv_comment)
	MyListView mlvComment;
	@Bind(R.id.tv_view_all)
	TextView tvViewAll;
	@Bind(R.id.tv_comment)
	TextView tvComment;
	@Bind(R.id.iv_collection)
	ImageView ivCollection;
	@Bind(R.id.tv_collection)
	TextView tvCollection;
	@Bind(R.id.iv_praise)
	ImageView ivPraise;
	@Bind(R.id.tv_praise)
	TextView tvPraise;
	@Bind(R.id.sv)
	ScrollView sv;
	@Bind(R.id.v_loading)
	View vLoading;
	@Bind(R.id.iv_no_comment)
	ImageView ivNoComment;
	@Bind(R.id.tv_no_comment)
	TextView tvNoComment;
	/**
	 * These two lists are handed to the content adapter once, then cleared and refilled in place,
	 * so the adapter always sees the current article.
	 */
	private List<ArticleDetailsContentBean> contentItems = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
	/**
	 * Taken from the intent's contentid extra in initView and sent with every article, like,
	 * collect and comment request.
	 */
	private String contentId = "";
	private ArticleDetailsBean articleDetails;
	private ArticleContentAdapter contentAdapter;

	/**
	 * Holds the first comment page from the last loadComments, and its total labels the comment
	 * dialog.
	 */
	private ArticleCommentBean commentResponse;
	/**
	 * Next comment page to request. loadComments resets it to 1, and every non-empty page raises
	 * it by one. For example, after the first load it is 2, and two successful load-mores fetch
	 * pages 2 and 3 and leave it at 4.
	 */
	private int commentPage = 1;
	/**
	 * This field and the input and count views below are assigned only while the comment dialog is
	 * built.
	 */
	private TwinklingRefreshLayout refreshLayout;
	/**
	 * Backs commentAdapter in the dialog. loadComments replaces its contents with page 1, and
	 * loadMoreComments appends later pages.
	 */
	private List<ArticleCommentBean.DataBean> comments = new ArrayList<>();	//全部评论列表
	private CommentListAdapter commentAdapter;
	private EditText commentInput;
	private TextView commentCountView;
	/**
	 * Set to 1 by the reply callbacks and back to 0 when the dialog opens or a send succeeds.
	 */
	private int replyMode = 0;  //0：评论，1：回复
	/**
	 * These three describe the reply target. onReply clears the parent id, and onReplyToReply
	 * supplies one.
	 */
	private String replyCommentId;
	private String replyUserName;
	private String replyParentId;

	@Override
	protected void initContentLayout() {
		super.initContentLayout();
		setContentView(R.layout.activity_article_details);
		// Binding must follow setContentView so the views exist. Registering here is paired with
		// unregistering in onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		super.initView();
		contentId = getIntent().getStringExtra("contentid");
        loadArticle();
		loadComments();
		initAdapter();
		// The loading placeholder stays up and the scroll view stays hidden until loadArticle gets
		// a successful result.
		vLoading.setVisibility(View.VISIBLE);
		sv.setVisibility(View.GONE);
		// Built over the shared comments list; the comment dialog attaches it to its list view.
		commentAdapter = new CommentListAdapter(this, comments);
	}

    private void initAdapter() {
        contentAdapter = new ArticleContentAdapter(this, contentItems, imageUrls);
        mlvContent.setAdapter(contentAdapter);
    }

	/**
	 * Runs each time the comment dialog is built, on that dialog's refresh layout. Pull-down
	 * refresh is off and only bottom load-more is on. The load starts half a second after the
	 * trigger, and loadMoreComments ends the spinner.
	 */
	private void initRefresh() {
		refreshLayout.setBottomView(new LoadingView(this));
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setEnableOverScroll(true);
		refreshLayout.setAutoLoadMore(true);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreComments();
					}
				}, 500);

			}
		});
	}

	private void loadArticle() {
		// The loading indicator is dismissed in onEnd whether or not the request succeeded.
		ToastUtil.showLoading(this, "");
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;
			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().getArticleDetail(contentId);
			}

			@Override
			public void onEnd() {
				ToastUtil.dismissLoading();
				// On failure the placeholder stays visible and the content stays hidden.
				if (result.isSuccess()) {
                    vLoading.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
					articleDetails = (ArticleDetailsBean) result.getData();
					if (articleDetails != null) {
						// A non-zero tagId extra takes precedence over the article's own tag. An
						// id matching no case leaves the title text as the layout set it.
						if (getIntent().getIntExtra("tagId", 0) != 0) {
							switch (getIntent().getIntExtra("tagId", 0)) {
								case 1: tvTitle.setText("建材");
									break;
								case 483: tvTitle.setText("家具");
									break;
								case 481: tvTitle.setText("软装");
									break;
								case 6: tvTitle.setText("文章详情");
									break;
							}
						} else {
							switch (articleDetails.getTagid()) {
								case 1: tvTitle.setText("建材");
									break;
								case 483: tvTitle.setText("家具");
									break;
								case 481: tvTitle.setText("软装");
									break;
							}
						}

						tvArticleTitle.setText(articleDetails.getTitle());
						Glide.with(ArticleDetailsActivity.this)
								.load(articleDetails.getHeadImage()).centerCrop()
								.dontAnimate()
								.placeholder(R.drawable.img_head)
								.into(civHead);
						tvName.setText(articleDetails.getNickName());

						// created is in seconds, so it is scaled to milliseconds for DateUtils.
						// The cast applies before the multiplication, so the product is computed
						// as a long; for example, 1600000000 becomes 1600000000000.
						long time = (long) articleDetails.getCreated() * 1000;

						// Tested newest first: today shows hour and minute, yesterday adds a
						// prefix, earlier this year shows month and day, and anything older shows
						// the full date.
						if (time > DateUtils.startOfDay(new Date())) {
							tvTime.setText(DateUtils.formatWithPattern(time, "HH:mm"));
						} else if (time < DateUtils.startOfDay(new Date()) && time > DateUtils.startOfYesterday(new Date())) {
							tvTime.setText("昨天  " + DateUtils.formatWithPattern(time, "HH:mm"));
						} else if (time < DateUtils.startOfYesterday(new Date()) && time > DateUtils.startOfYear(new Date())) {
							tvTime.setText(DateUtils.formatWithPattern(time, "MM-dd"));
						} else {
							tvTime.setText(DateUtils.formatWithPattern(time, "yyyy-MM-dd"));
						}

                        contentItems.clear();
                        imageUrls.clear();

                        // Splits the article into ordered parts. Each image part goes into both
                        // lists, so imageUrls holds the article's images in reading order. For
                        // example, text, image A, text, image B yields four content items and the
                        // URLs A then B.
                        for (ArticleDetailsBean.SplitContentBean bean : articleDetails.getSplitContent()) {
                            if (bean.getType().equals("image")) {
                                imageUrls.add(bean.getValue());
								contentItems.add(new ArticleDetailsContentBean("picture", bean.getValue()));
                            } else {
                                contentItems.add(new ArticleDetailsContentBean("text", bean.getValue()));
                            }
                        }
                        contentAdapter.notifyDataSetChanged();

						// A zero count shows the plain label instead of the number, and
						// postComment relies on this to tell the two apart.
						if (articleDetails.getReplys() == 0) {
							tvComment.setText("评论");
						} else {
							tvComment.setText(articleDetails.getReplys() + "");
						}

						// With no likes the icon is grey whatever isLike says. Otherwise isLike
						// chooses the red or grey state.
						if (articleDetails.getLikeCount() == 0) {
							tvPraise.setText("点赞");
							ivPraise.setImageResource(R.drawable.icon_praise);
							tvPraise.setTextColor(Color.parseColor("#999999"));
						} else {
							tvPraise.setText(articleDetails.getLikeCount() + "");
							if (articleDetails.getIsLike() == 0) {
								ivPraise.setImageResource(R.drawable.icon_praise);
								tvPraise.setTextColor(Color.parseColor("#999999"));
							} else {
								ivPraise.setImageResource(R.drawable.icon_praise_red);
								tvPraise.setTextColor(Color.parseColor("#FF2943"));
							}
						}

						if (articleDetails.getCollectCount() == 0) {
							tvCollection.setText("收藏");
							ivCollection.setImageResource(R.drawable.icon_collection);
							tvCollection.setTextColor(Color.parseColor("#999999"));
						} else {
							tvCollection.setText(articleDetails.getCollectCount() + "");
							if (articleDetails.getIsCollect() == 0) {
								ivCollection.setImageResource(R.drawable.icon_collection);
								tvCollection.setTextColor(Color.parseColor("#999999"));
							} else {
								ivCollection.setImageResource(R.drawable.icon_collection_yellow);
								tvCollection.setTextColor(Color.parseColor("#FFD000"));
							}
						}
						// Returns the view to the top, which matters when the article is reloaded
						// after a login event.
						sv.smoothScrollTo(0, 0);
						sv.setFocusable(true);
					}
				}
			}
		});
	}

	/**
	 * Only the string "true" counts as success. The count is then raised locally rather than
	 * re-fetched, and any other result leaves the view unchanged.
	 */
	private void likeArticle() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().likeArticle(contentId);
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					String res = (String)result.getData();
					if ("true".equals(res)) {
						articleDetails.setLikeCount(articleDetails.getLikeCount() + 1);
						articleDetails.setIsLike(1);
						ivPraise.setImageResource(R.drawable.icon_praise_red);
						tvPraise.setTextColor(Color.parseColor("#FF2943"));
						tvPraise.setText(articleDetails.getLikeCount() + "");
					}
				}
			}
		});
	}

	/**
	 * The server's answer is a collect id, stored on the bean because cancelCollect needs it
	 * later. An empty id is treated as failure.
	 */
	private void collectArticle() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().collectActivity(contentId, articleDetails.getTitle(), articleDetails.getDetailUrl());
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					String collectId = (String)result.getData();
					if (!TextUtils.isEmpty(collectId)) {
						articleDetails.setCollectId(collectId);
						articleDetails.setCollectCount(articleDetails.getCollectCount() + 1);
						articleDetails.setIsCollect(1);
						ivCollection.setImageResource(R.drawable.icon_collection_yellow);
						tvCollection.setTextColor(Color.parseColor("#FFD000"));
						tvCollection.setText(articleDetails.getCollectCount() + "");
					} else {
						ToastUtil.showToast("收藏失败");
					}
				}
			}
		});
	}

	/**
	 * Uses the collect id saved by collectArticle or delivered with the article. A result of 1
	 * lowers the count, and a count back to zero restores the plain label.
	 */
	private void cancelCollect() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().deleteAttention(contentId, articleDetails.getCollectId());
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					int res = (int)result.getData();
					if (res == 1) {
						articleDetails.setCollectCount(articleDetails.getCollectCount() - 1);
						articleDetails.setIsCollect(0);
						ivCollection.setImageResource(R.drawable.icon_collection);
						tvCollection.setTextColor(Color.parseColor("#999999"));
						if (articleDetails.getCollectCount() == 0) {
							tvCollection.setText("收藏");
						} else {
							tvCollection.setText(articleDetails.getCollectCount() + "");
						}
					} else {
						ToastUtil.showToast("取消收藏失败");
					}
				}
			}
		});
	}

	/**
	 * Always restarts from page 1. An empty or missing page shows the no-comment views and leaves
	 * the comments list as it was. A non-empty page replaces the list and moves commentPage to 2.
	 */
	private void loadComments() {
		commentPage = 1;
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;
			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().getArticleComments(contentId, commentPage);
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					commentResponse = (ArticleCommentBean) result.getData();
					if (commentResponse.getData() == null || commentResponse.getData().size() == 0) {
						ivNoComment.setVisibility(View.VISIBLE);
						tvNoComment.setVisibility(View.VISIBLE);
						mlvComment.setVisibility(View.GONE);
						tvViewAll.setVisibility(View.GONE);
					} else {
						ivNoComment.setVisibility(View.GONE);
						tvNoComment.setVisibility(View.GONE);
						mlvComment.setVisibility(View.VISIBLE);
						tvViewAll.setVisibility(View.VISIBLE);
						tvViewAll.setText("查看全部" + commentResponse.getTotal() + "条评论");
						// The preview list gets a new adapter over the response's own list,
						// separate from the comments list that the dialog shows.
						BottomCommentAdapter2 bottomCommentAdapter = new BottomCommentAdapter2(ArticleDetailsActivity.this, commentResponse.getData());
						mlvComment.setAdapter(bottomCommentAdapter);
						comments.clear();
						comments.addAll(commentResponse.getData());
						commentAdapter.notifyDataSetChanged();
						commentPage++;
					}
				}
			}
		});
	}

	/**
	 * Requests commentPage and appends the page to the dialog list. An empty page leaves
	 * commentPage unchanged, so the next load-more asks for the same page again.
	 */
	private void loadMoreComments() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;
			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().getArticleComments(contentId, commentPage);
			}

			@Override
			public void onEnd() {
				// The spinner is stopped before checking the result, so it also ends on failure.
				refreshLayout.finishLoadmore();
				if (result.isSuccess()) {
					ArticleCommentBean response = (ArticleCommentBean) result.getData();
					if (response.getData() != null && response.getData().size() != 0) {
						comments.addAll(response.getData());
						commentAdapter.notifyDataSetChanged();
						commentPage++;
					}
				}
			}
		});
	}

	/**
	 * Only the string "1" counts as success. Every comment in the list whose id matches is
	 * updated, and the adapter is then refreshed once.
	 */
	private void likeComment(final String commentId) {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().addCommentEvent(commentId);
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					String res = (String)result.getData();
					if ("1".equals(res)) {
						for (int i = 0; i < comments.size(); i++) {
							if (comments.get(i).getId().equals(commentId)) {
								comments.get(i).setLikeCount(comments.get(i).getLikeCount() + 1);
								comments.get(i).setLiked(true);
							}
						}
						commentAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast("点赞失败");
					}
				}
			}
		});
	}

	/**
	 * Sends whatever text the input holds when onStart runs. On success it returns to comment
	 * mode, clears the input and reloads page 1. The counts are raised locally: the plain label
	 * becomes "1", and a number such as "4" becomes "5", with the dialog title following it.
	 */
	private void postComment() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().addComment(commentInput.getText().toString(), contentId, articleDetails.getTitle());
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					int res = (int)result.getData();
					if (res == 1) {
						ToastUtil.showToast("评论成功");
						replyMode = 0;
						commentInput.setText("");
						commentInput.setHint("别害羞，一起来讨论吧！");
						loadComments();
						if (tvComment.getText().toString().equals("评论")) {
							tvComment.setText("1");
							commentCountView.setText("1条评论");
						} else {
							tvComment.setText((Integer.parseInt(tvComment.getText().toString()) + 1) + "");
							// Reads tvComment again after the line above raised it, so the title
							// matches the new number.
							commentCountView.setText((Integer.parseInt(tvComment.getText().toString())) + "条评论");
						}
					} else {
						ToastUtil.showToast("评论失败");
					}
				}
			}
		});
	}

	/**
	 * Posts to the target chosen by the last reply callback. Unlike postComment, it leaves the
	 * comment count labels unchanged.
	 */
	private void postReply() {
		new TaskRunner().execute(new TaskListener() {
			ApiResult result;

			@Override
			public void onStart() {
				result = JyyApiClient.getInstance().replyComment(commentInput.getText().toString(),
						replyCommentId, articleDetails.getTitle(), replyUserName, replyParentId);
			}

			@Override
			public void onEnd() {
				if (result.isSuccess()) {
					int res = (int)result.getData();
					if (res == 1) {
						ToastUtil.showToast("评论成功");
						replyMode = 0;
						commentInput.setText("");
						commentInput.setHint("别害羞，一起来讨论吧！");
						loadComments();
					} else {
						ToastUtil.showToast("评论失败");
					}
				}
			}
		});
	}

	/**
	 * Every click bound in the view binder arrives here and is dispatched by view id.
	 */
	@OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_view_all, R.id.tv_to_comment,
			R.id.ll_comment, R.id.ll_collection, R.id.ll_praise})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				CommonUtils.finishWithAnimation(this);
				break;
			case R.id.iv_share:
				// The share link, title, summary and app icon are built once per dialog and reused
				// for QQ, WeChat and Moments. Each button dismisses the dialog after starting the
				// share. A tap before the details have loaded does nothing.
				if (articleDetails == null) {
					break;
				}
				NiceDialog.init().setLayoutId(R.layout.layout_share_article)
						.setConvertListener(new ViewConvertListener() {
							@Override
							public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
								LinearLayout qq = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_qq);
								LinearLayout wechat = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_wechat);
								LinearLayout friend = (LinearLayout)holder.getConvertView().findViewById(R.id.ll_share_friend);
								TextView cancel = (TextView)holder.getConvertView().findViewById(R.id.tv_cancel);

								// Built once per dialog from the loaded article, then shared by
								// all three share buttons.
								final UMWeb web = new UMWeb(articleDetails.getDetailUrl());
								web.setTitle(articleDetails.getTitle());
								web.setDescription(articleDetails.getSummary());
								web.setThumb(new UMImage(ArticleDetailsActivity.this, R.mipmap.icon_app));

								qq.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										new ShareAction(ArticleDetailsActivity.this)
												.setPlatform(SHARE_MEDIA.QQ)
												.setCallback(shareListener)
												.withMedia(web)
												.share();
										dialog.dismiss();
									}
								});

								wechat.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										new ShareAction(ArticleDetailsActivity.this)
												.setPlatform(SHARE_MEDIA.WEIXIN)
												.setCallback(shareListener)
												.withMedia(web)
												.share();
										dialog.dismiss();
									}
								});

								friend.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										new ShareAction(ArticleDetailsActivity.this)
												.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
												.setCallback(shareListener)
												.withMedia(web)
												.share();
										dialog.dismiss();
									}
								});

								cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});

							}
						}).setOutCancel(true)
						.setShowBottom(true)
						.show(getSupportFragmentManager());
				break;
			case R.id.tv_view_all:
			case R.id.tv_to_comment:
			case R.id.ll_comment:
				// The view-all link, the comment prompt and the comment button all open the same
				// dialog. A logged-out user is sent to the login screen instead.
				if (UserManager.getInstance().isLoggedIn()) {
					NiceDialog.init().setLayoutId(R.layout.layout_site_message)
							.setConvertListener(new ViewConvertListener() {
								@Override
								public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
									ImageView close = (ImageView) holder.getConvertView().findViewById(R.id.iv_close);
									// These fields are reassigned each time the dialog is built,
									// so later callbacks always use the views of the newest
									// dialog.
									commentCountView = (TextView) holder.getConvertView().findViewById(R.id.tv_title);
									ListView listView = (ListView) holder.getConvertView().findViewById(R.id.lv_message);
									commentInput = (EditText) holder.getConvertView().findViewById(R.id.edt_input);
									TextView send = (TextView)holder.getConvertView().findViewById(R.id.tv_send);
									refreshLayout = (TwinklingRefreshLayout) holder.getConvertView().findViewById(R.id.trl_refresh_message);

									// Must run after refreshLayout is assigned above, since
									// initRefresh configures it.
									initRefresh();

									if (commentResponse != null) {
										commentCountView.setText(commentResponse.getTotal() + "条评论");
									}
									commentInput.setHint("别害羞，一起来讨论吧！");
									// Opening the dialog always starts in comment mode, dropping
									// any reply target chosen earlier.
									replyMode = 0;
									// This is the only place the adapter's listener is set, so the
									// reply callbacks can only fire after commentInput has been
									// assigned.
									commentAdapter.setListener(ArticleDetailsActivity.this);

									listView.setAdapter(commentAdapter);

									close.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											dialog.dismiss();
										}
									});

									send.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// Blank input is rejected with a prompt, and nothing
											// is sent.
											if (CommonUtils.anyBlank(commentInput.getText().toString())) {
												ToastUtil.showToast("请输入内容");
											} else {
												if (replyMode == 1) {
													postReply();
												} else {
													postComment();
												}
											}
										}
									});

								}
							}).setHeight(500)
							.setOutCancel(true)
							.setShowBottom(true)
							.show(getSupportFragmentManager());
				} else {
					CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
				}
				break;
			case R.id.ll_collection:
				if (UserManager.getInstance().isLoggedIn()) {
					// The article's collect flag decides whether this tap adds or removes the
					// collect.
					if (articleDetails.getIsCollect() == 0) {
						collectArticle();
					} else {
						cancelCollect();
					}
				} else {
					CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
				}
				break;
			case R.id.ll_praise:
				if (UserManager.getInstance().isLoggedIn()) {
					// A tap only adds a like; when the article is already liked, nothing happens.
					if (articleDetails.getIsLike() == 0) {
						likeArticle();
					}
				} else {
					CommonUtils.startActivityWithAnimation(this, LoginActivity.class);
				}

				break;
		}
	}

	/**
	 * Only a failure is reported, with the library's error message appended to the toast text.
	 * Start, result and cancel are ignored.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Toast.makeText(ArticleDetailsActivity.this, "分享失败"+throwable.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};

	/**
	 * Any posted CommonModule that is not a logout reloads the article, which refreshes the like
	 * and collect state for the current user.
	 */
	@Subscribe
	public void onEvent(CommonModule event) {
		if (!event.isLogout()) {
		    loadArticle();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initContentLayout, so events stop reaching this activity
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPraise(String commentId) {
		likeComment(commentId);
	}

	@Override
	public void onReply(String commentId, String userName) {
		commentInput.setHint("回复 " + userName);
		replyCommentId = commentId;
		replyUserName = userName;
		replyParentId = "";
		((InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示键盘
		commentInput.requestFocus();
		commentInput.performClick();
		replyMode = 1;
	}

	@Override
	public void onReplyToReply(String replyId, String userName, String parentId) {
		commentInput.setHint("回复 " + userName);
		replyCommentId = replyId;
		replyUserName = userName;
		replyParentId = parentId;
		((InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示键盘
		commentInput.requestFocus();
		commentInput.performClick();
		replyMode = 1;
	}
}
