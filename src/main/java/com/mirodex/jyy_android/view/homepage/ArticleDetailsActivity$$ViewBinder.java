/*
 * Binds the article-details activity's views and click handlers to its fields, for ButterKnife to
 * use. bind looks up each view in the inflated layout, casts it to the field's type and assigns
 * it, then attaches a click listener to seven views, each forwarding to the activity's single
 * onClick method. unbind clears the same view fields so the activity stops holding views after it
 * is unbound. Fields must be bound before any code in the activity reads them.
 */
package com.mirodex.jyy_android.view.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirodex.jyy_android.R;
import com.mirodex.jyy_android.widgets.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets one binder serve ArticleDetailsActivity and any subclass, since every field
 * and onClick are reached through target.
 */
public class ArticleDetailsActivity$$ViewBinder<T extends ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, and each lookup overwrites it.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error message. So a layout missing any of these ids fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
    target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.mlv_content, "field 'mlvContent'");
    target.mlvContent = finder.castView(view, R.id.mlv_content, "field 'mlvContent'");
    view = finder.findRequiredView(source, R.id.mlv_comment, "field 'mlvComment'");
    target.mlvComment = finder.castView(view, R.id.mlv_comment, "field 'mlvComment'");
    // tv_view_all is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onClick'");
    target.tvViewAll = finder.castView(view, R.id.tv_view_all, "field 'tvViewAll'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls doClick, which forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.iv_praise, "field 'ivPraise'");
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
    target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.v_loading, "field 'vLoading'");
    // vLoading is declared as a plain View, so no cast is needed.
    target.vLoading = view;
    view = finder.findRequiredView(source, R.id.iv_no_comment, "field 'ivNoComment'");
    target.ivNoComment = finder.castView(view, R.id.iv_no_comment, "field 'ivNoComment'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
    // This view and the five after it get only a click handler and are not stored in any field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled. The click listeners set in bind stay on their views.
    target.tvTitle = null;
    target.tvArticleTitle = null;
    target.civHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.mlvContent = null;
    target.mlvComment = null;
    target.tvViewAll = null;
    target.tvComment = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.ivPraise = null;
    target.tvPraise = null;
    target.sv = null;
    target.vLoading = null;
    target.ivNoComment = null;
    target.tvNoComment = null;
  }
}
