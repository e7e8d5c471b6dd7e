/*
 * Binds ITBangDetailFragment's layout views to its fields. bind looks up each id in the source
 * view through the ButterKnife finder and casts the result into the matching target field, and
 * unbind nulls the same seventeen fields. bind must run before the fragment touches any of these
 * fields, and after unbind they all read null.
 */
package com.jalsatix.tianjishuma.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.view.LoadImageView;

/**
 * T is bounded to ITBangDetailFragment so the binder can assign its package-visible fields
 * directly; those fields therefore cannot be private.
 */
public class ITBangDetailFragment$$ViewBinder<T extends ITBangDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView fail, and a view of the wrong
   * class makes castView fail, each naming the quoted field. The local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_itbang_detail_title_image, "field 'lvItbangDetailTitleImage'");
    target.lvItbangDetailTitleImage = finder.castView(view, R.id.lv_itbang_detail_title_image, "field 'lvItbangDetailTitleImage'");
    view = finder.findRequiredView(source, R.id.iv_itbang_img_share, "field 'ivItbangImgShare'");
    target.ivItbangImgShare = finder.castView(view, R.id.iv_itbang_img_share, "field 'ivItbangImgShare'");
    view = finder.findRequiredView(source, R.id.iv_itbang_img_comment, "field 'ivItbangImgComment'");
    target.ivItbangImgComment = finder.castView(view, R.id.iv_itbang_img_comment, "field 'ivItbangImgComment'");
    view = finder.findRequiredView(source, R.id.tv_itbang_detail_title, "field 'tvItbangDetailTitle'");
    target.tvItbangDetailTitle = finder.castView(view, R.id.tv_itbang_detail_title, "field 'tvItbangDetailTitle'");
    view = finder.findRequiredView(source, R.id.lv_itbang_detail_title, "field 'lvItbangDetailTitle'");
    target.lvItbangDetailTitle = finder.castView(view, R.id.lv_itbang_detail_title, "field 'lvItbangDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_itbang_tag, "field 'tvItbangTag'");
    target.tvItbangTag = finder.castView(view, R.id.tv_itbang_tag, "field 'tvItbangTag'");
    view = finder.findRequiredView(source, R.id.tv_itbang_timestamp, "field 'tvItbangTimestamp'");
    target.tvItbangTimestamp = finder.castView(view, R.id.tv_itbang_timestamp, "field 'tvItbangTimestamp'");
    view = finder.findRequiredView(source, R.id.rl_itbang_detail_time, "field 'rlItbangDetailTime'");
    target.rlItbangDetailTime = finder.castView(view, R.id.rl_itbang_detail_time, "field 'rlItbangDetailTime'");
    view = finder.findRequiredView(source, R.id.wv_itbang_detail_content, "field 'wvItbangDetailContent'");
    target.wvItbangDetailContent = finder.castView(view, R.id.wv_itbang_detail_content, "field 'wvItbangDetailContent'");
    view = finder.findRequiredView(source, R.id.sv_itbang_detail, "field 'svItbangDetail'");
    target.svItbangDetail = finder.castView(view, R.id.sv_itbang_detail, "field 'svItbangDetail'");
    view = finder.findRequiredView(source, R.id.itbang_detail_pb_dialog, "field 'itbangDetailPbDialog'");
    target.itbangDetailPbDialog = finder.castView(view, R.id.itbang_detail_pb_dialog, "field 'itbangDetailPbDialog'");
    view = finder.findRequiredView(source, R.id.iv_loadinf_fail, "field 'ivLoadinfFail'");
    target.ivLoadinfFail = finder.castView(view, R.id.iv_loadinf_fail, "field 'ivLoadinfFail'");
    view = finder.findRequiredView(source, R.id.tv_loading_fail_tips1, "field 'tvLoadingFailTips1'");
    target.tvLoadingFailTips1 = finder.castView(view, R.id.tv_loading_fail_tips1, "field 'tvLoadingFailTips1'");
    view = finder.findRequiredView(source, R.id.iv_try_again, "field 'ivTryAgain'");
    target.ivTryAgain = finder.castView(view, R.id.iv_try_again, "field 'ivTryAgain'");
    view = finder.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain'");
    target.tvTryAgain = finder.castView(view, R.id.tv_try_again, "field 'tvTryAgain'");
    view = finder.findRequiredView(source, R.id.rl_try_again, "field 'rlTryAgain'");
    target.rlTryAgain = finder.castView(view, R.id.rl_try_again, "field 'rlTryAgain'");
    // This id differs from the LinearLayout bound first (iv_ versus lv_ prefix). The ImageView
    // bound here is the one the fragment loads the article image into.
    view = finder.findRequiredView(source, R.id.iv_itbang_detail_title_image, "field 'ivItbangDetailTitleImage'");
    target.ivItbangDetailTitleImage = finder.castView(view, R.id.iv_itbang_detail_title_image, "field 'ivItbangDetailTitleImage'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the fragment holds no views once
   * this runs.
   */
  @Override public void unbind(T target) {
    target.lvItbangDetailTitleImage = null;
    target.ivItbangImgShare = null;
    target.ivItbangImgComment = null;
    target.tvItbangDetailTitle = null;
    target.lvItbangDetailTitle = null;
    target.tvItbangTag = null;
    target.tvItbangTimestamp = null;
    target.rlItbangDetailTime = null;
    target.wvItbangDetailContent = null;
    target.svItbangDetail = null;
    target.itbangDetailPbDialog = null;
    target.ivLoadinfFail = null;
    target.tvLoadingFailTips1 = null;
    target.ivTryAgain = null;
    target.tvTryAgain = null;
    target.rlTryAgain = null;
    target.ivItbangDetailTitleImage = null;
  }
}
