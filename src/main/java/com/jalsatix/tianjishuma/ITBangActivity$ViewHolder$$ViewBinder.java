/*
 * Fills the nine view fields of ITBangActivity.ViewHolder from the inflated list header, and
 * clears them again in unbind. bind looks up each id with findRequiredView and casts it with
 * castView. Unlike the activity's binder, it attaches no click listeners; the activity sets those
 * on the holder's layouts itself after each successful load. The holder's constructor runs bind
 * against the header view, so every id here must exist in that header layout, or construction
 * fails with the field named in the message.
 */
package com.jalsatix.tianjishuma;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ITBangActivity$ViewHolder$$ViewBinder<T extends ITBangActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the header View handed to ButterKnife.bind(this, view), so ids are looked up only
   * inside that view's tree and not in the activity's content view.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView must match the declared field type; all three "comment" ids are TextView fields,
    // even where the name starts with iv.
    view = finder.findRequiredView(source, R.id.tv_include_headview_item1, "field 'tvIncludeHeadviewItem1'");
    target.tvIncludeHeadviewItem1 = finder.castView(view, R.id.tv_include_headview_item1, "field 'tvIncludeHeadviewItem1'");
    view = finder.findRequiredView(source, R.id.iv_include_comment_item1, "field 'ivIncludeCommentItem1'");
    target.ivIncludeCommentItem1 = finder.castView(view, R.id.iv_include_comment_item1, "field 'ivIncludeCommentItem1'");
    view = finder.findRequiredView(source, R.id.lv_include_headview_item1, "field 'lvIncludeHeadviewItem1'");
    target.lvIncludeHeadviewItem1 = finder.castView(view, R.id.lv_include_headview_item1, "field 'lvIncludeHeadviewItem1'");
    view = finder.findRequiredView(source, R.id.tv_include_headview_item2, "field 'tvIncludeHeadviewItem2'");
    target.tvIncludeHeadviewItem2 = finder.castView(view, R.id.tv_include_headview_item2, "field 'tvIncludeHeadviewItem2'");
    view = finder.findRequiredView(source, R.id.iv_include_comment_item2, "field 'ivIncludeCommentItem2'");
    target.ivIncludeCommentItem2 = finder.castView(view, R.id.iv_include_comment_item2, "field 'ivIncludeCommentItem2'");
    view = finder.findRequiredView(source, R.id.lv_include_headview_item2, "field 'lvIncludeHeadviewItem2'");
    target.lvIncludeHeadviewItem2 = finder.castView(view, R.id.lv_include_headview_item2, "field 'lvIncludeHeadviewItem2'");
    // The activity fills this image from the third article's image URL and reads no other field
    // for it.
    view = finder.findRequiredView(source, R.id.iv_headview_right, "field 'ivHeadviewRight'");
    target.ivHeadviewRight = finder.castView(view, R.id.iv_headview_right, "field 'ivHeadviewRight'");
    view = finder.findRequiredView(source, R.id.iv_headview_right_comment, "field 'ivHeadviewRightComment'");
    target.ivHeadviewRightComment = finder.castView(view, R.id.iv_headview_right_comment, "field 'ivHeadviewRightComment'");
    view = finder.findRequiredView(source, R.id.lv_headview_right, "field 'lvHeadviewRight'");
    target.lvHeadviewRight = finder.castView(view, R.id.lv_headview_right, "field 'lvHeadviewRight'");
  }

  /**
   * Sets all nine fields to null; any code that reads one of them afterwards will throw a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvIncludeHeadviewItem1 = null;
    target.ivIncludeCommentItem1 = null;
    target.lvIncludeHeadviewItem1 = null;
    target.tvIncludeHeadviewItem2 = null;
    target.ivIncludeCommentItem2 = null;
    target.lvIncludeHeadviewItem2 = null;
    target.ivHeadviewRight = null;
    target.ivHeadviewRightComment = null;
    target.lvHeadviewRight = null;
  }
}
