/*
 * Wires the views of a news list row into the fields of a NewsAdapter.ViewHolder and later clears
 * them. bind walks a fixed series of resource ids, asking the ButterKnife finder to locate each
 * view under source and cast it to the type of the matching holder field, so the holder needs no
 * findViewById calls of its own. unbind sets the same thirty-one fields back to null. The two
 * methods must stay in step: every field assigned in bind is released in unbind, so a field added
 * to one must be added to the other.
 */
package com.jalsatix.tianjishuma.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jalsatix.tianjishuma.R;

/**
 * The type parameter lets one binder serve NewsAdapter.ViewHolder or any subclass of it, since
 * only the holder's own fields are read or written.
 */
public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the field given as
   * the third argument when the id is not found under source. The inflated row layout must
   * therefore contain every id listed here. The description strings appear only in such error
   * messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared field type. A mismatch, such as a TextView
    // placed where an ImageView field is declared, fails with the field description rather than a
    // bare cast error.
    view = finder.findRequiredView(source, R.id.iv_item_left, "field 'ivItemLeft'");
    target.ivItemLeft = finder.castView(view, R.id.iv_item_left, "field 'ivItemLeft'");
    view = finder.findRequiredView(source, R.id.tv_item_label, "field 'tvItemLabel'");
    target.tvItemLabel = finder.castView(view, R.id.tv_item_label, "field 'tvItemLabel'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.splite_line, "field 'spliteLine'");
    // spliteLine is declared as a plain View, so the found view is stored directly and no cast
    // step is needed.
    target.spliteLine = view;
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'tvItemTime'");
    target.tvItemTime = finder.castView(view, R.id.tv_item_time, "field 'tvItemTime'");
    view = finder.findRequiredView(source, R.id.iv_item_time, "field 'ivItemTime'");
    target.ivItemTime = finder.castView(view, R.id.iv_item_time, "field 'ivItemTime'");
    view = finder.findRequiredView(source, R.id.tv_item_comment, "field 'tvItemComment'");
    target.tvItemComment = finder.castView(view, R.id.tv_item_comment, "field 'tvItemComment'");
    view = finder.findRequiredView(source, R.id.iv_item_comment, "field 'ivItemComment'");
    target.ivItemComment = finder.castView(view, R.id.iv_item_comment, "field 'ivItemComment'");
    view = finder.findRequiredView(source, R.id.rl_item_time_small, "field 'rlItemTimeSmall'");
    target.rlItemTimeSmall = finder.castView(view, R.id.rl_item_time_small, "field 'rlItemTimeSmall'");
    // The adapter switches the visibility of the three item_layout_* containers per row type. All
    // three are still looked up on every bind, whichever one will end up shown.
    view = finder.findRequiredView(source, R.id.item_layout_one, "field 'itemLayoutOne'");
    target.itemLayoutOne = finder.castView(view, R.id.item_layout_one, "field 'itemLayoutOne'");
    view = finder.findRequiredView(source, R.id.tv_item_label_big, "field 'tvItemLabelBig'");
    target.tvItemLabelBig = finder.castView(view, R.id.tv_item_label_big, "field 'tvItemLabelBig'");
    view = finder.findRequiredView(source, R.id.tv_item_title_big, "field 'tvItemTitleBig'");
    target.tvItemTitleBig = finder.castView(view, R.id.tv_item_title_big, "field 'tvItemTitleBig'");
    view = finder.findRequiredView(source, R.id.iv_promote_image, "field 'ivPromoteImage'");
    target.ivPromoteImage = finder.castView(view, R.id.iv_promote_image, "field 'ivPromoteImage'");
    view = finder.findRequiredView(source, R.id.tv_item_time_big, "field 'tvItemTimeBig'");
    target.tvItemTimeBig = finder.castView(view, R.id.tv_item_time_big, "field 'tvItemTimeBig'");
    view = finder.findRequiredView(source, R.id.iv_item_time_big, "field 'ivItemTimeBig'");
    target.ivItemTimeBig = finder.castView(view, R.id.iv_item_time_big, "field 'ivItemTimeBig'");
    view = finder.findRequiredView(source, R.id.tv_item_comment_big, "field 'tvItemCommentBig'");
    target.tvItemCommentBig = finder.castView(view, R.id.tv_item_comment_big, "field 'tvItemCommentBig'");
    view = finder.findRequiredView(source, R.id.iv_item_comment_big, "field 'ivItemCommentBig'");
    target.ivItemCommentBig = finder.castView(view, R.id.iv_item_comment_big, "field 'ivItemCommentBig'");
    view = finder.findRequiredView(source, R.id.rl_item_time_big, "field 'rlItemTimeBig'");
    target.rlItemTimeBig = finder.castView(view, R.id.rl_item_time_big, "field 'rlItemTimeBig'");
    view = finder.findRequiredView(source, R.id.item_layout_two, "field 'itemLayoutTwo'");
    target.itemLayoutTwo = finder.castView(view, R.id.item_layout_two, "field 'itemLayoutTwo'");
    view = finder.findRequiredView(source, R.id.tv_item_label_three_imgs, "field 'tvItemLabelThreeImgs'");
    target.tvItemLabelThreeImgs = finder.castView(view, R.id.tv_item_label_three_imgs, "field 'tvItemLabelThreeImgs'");
    view = finder.findRequiredView(source, R.id.tv_item_title_three_imgs, "field 'tvItemTitleThreeImgs'");
    target.tvItemTitleThreeImgs = finder.castView(view, R.id.tv_item_title_three_imgs, "field 'tvItemTitleThreeImgs'");
    // The three picture views and their container item_image_layout are bound one by one; an id
    // missing for any of the three fails the whole bind.
    view = finder.findRequiredView(source, R.id.item_image_0, "field 'itemImage0'");
    target.itemImage0 = finder.castView(view, R.id.item_image_0, "field 'itemImage0'");
    view = finder.findRequiredView(source, R.id.item_image_1, "field 'itemImage1'");
    target.itemImage1 = finder.castView(view, R.id.item_image_1, "field 'itemImage1'");
    view = finder.findRequiredView(source, R.id.item_image_2, "field 'itemImage2'");
    target.itemImage2 = finder.castView(view, R.id.item_image_2, "field 'itemImage2'");
    view = finder.findRequiredView(source, R.id.item_image_layout, "field 'itemImageLayout'");
    target.itemImageLayout = finder.castView(view, R.id.item_image_layout, "field 'itemImageLayout'");
    view = finder.findRequiredView(source, R.id.tv_item_time_three_imgs, "field 'tvItemTimeThreeImgs'");
    target.tvItemTimeThreeImgs = finder.castView(view, R.id.tv_item_time_three_imgs, "field 'tvItemTimeThreeImgs'");
    view = finder.findRequiredView(source, R.id.iv_item_time_three_imgs, "field 'ivItemTimeThreeImgs'");
    target.ivItemTimeThreeImgs = finder.castView(view, R.id.iv_item_time_three_imgs, "field 'ivItemTimeThreeImgs'");
    view = finder.findRequiredView(source, R.id.tv_item_comment_three_imgs, "field 'tvItemCommentThreeImgs'");
    target.tvItemCommentThreeImgs = finder.castView(view, R.id.tv_item_comment_three_imgs, "field 'tvItemCommentThreeImgs'");
    view = finder.findRequiredView(source, R.id.iv_item_comment_three_imgs, "field 'ivItemCommentThreeImgs'");
    target.ivItemCommentThreeImgs = finder.castView(view, R.id.iv_item_comment_three_imgs, "field 'ivItemCommentThreeImgs'");
    view = finder.findRequiredView(source, R.id.rl_item_time_three, "field 'rlItemTimeThree'");
    target.rlItemTimeThree = finder.castView(view, R.id.rl_item_time_three, "field 'rlItemTimeThree'");
    view = finder.findRequiredView(source, R.id.item_layout_three, "field 'itemLayoutThree'");
    target.itemLayoutThree = finder.castView(view, R.id.item_layout_three, "field 'itemLayoutThree'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views. After this, any read of
   * a holder field yields null until bind runs again on a view.
   */
  @Override public void unbind(T target) {
    target.ivItemLeft = null;
    target.tvItemLabel = null;
    target.tvItemTitle = null;
    target.spliteLine = null;
    target.tvItemTime = null;
    target.ivItemTime = null;
    target.tvItemComment = null;
    target.ivItemComment = null;
    target.rlItemTimeSmall = null;
    target.itemLayoutOne = null;
    target.tvItemLabelBig = null;
    target.tvItemTitleBig = null;
    target.ivPromoteImage = null;
    target.tvItemTimeBig = null;
    target.ivItemTimeBig = null;
    target.tvItemCommentBig = null;
    target.ivItemCommentBig = null;
    target.rlItemTimeBig = null;
    target.itemLayoutTwo = null;
    target.tvItemLabelThreeImgs = null;
    target.tvItemTitleThreeImgs = null;
    target.itemImage0 = null;
    target.itemImage1 = null;
    target.itemImage2 = null;
    target.itemImageLayout = null;
    target.tvItemTimeThreeImgs = null;
    target.ivItemTimeThreeImgs = null;
    target.tvItemCommentThreeImgs = null;
    target.ivItemCommentThreeImgs = null;
    target.rlItemTimeThree = null;
    target.itemLayoutThree = null;
  }
}
