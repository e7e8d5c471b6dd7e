/*
 * Wires twelve view fields of ITBangActivity to views found by id in the given source, and sends
 * clicks on the back icon and the retry panel to the activity's onClick. bind looks up each id
 * with findRequiredView, which fails with the given description string when the id is absent.
 * castView then fits the view to the field's declared type. unbind clears the same twelve fields
 * to null. bind must run before the activity reads any of these fields, and after unbind every one
 * of them is null.
 */
package com.jalsatix.tianjishuma;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class ITBangActivity$$ViewBinder<T extends com.jalsatix.tianjishuma.ITBangActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onClick, so an error for a missing id also tells
    // that the click binding could not be made.
    view = finder.findRequiredView(source, R.id.iv_back_itbang, "field 'ivBackItbang' and method 'onClick'");
    target.ivBackItbang = finder.castView(view, R.id.iv_back_itbang, "field 'ivBackItbang'");
    // The debouncing listener filters rapid repeat taps before passing the view on to
    // target.onClick, which chooses its action by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on, the fields only receive views; only the back icon and rlTryAgain get
    // listeners.
    view = finder.findRequiredView(source, R.id.tv_title_itbang, "field 'tvTitleItbang'");
    target.tvTitleItbang = finder.castView(view, R.id.tv_title_itbang, "field 'tvTitleItbang'");
    view = finder.findRequiredView(source, R.id.iv_headview_itbang, "field 'ivHeadviewItbang'");
    target.ivHeadviewItbang = finder.castView(view, R.id.iv_headview_itbang, "field 'ivHeadviewItbang'");
    view = finder.findRequiredView(source, R.id.listview_itbang, "field 'listviewItbang'");
    target.listviewItbang = finder.castView(view, R.id.listview_itbang, "field 'listviewItbang'");
    view = finder.findRequiredView(source, R.id.title_bar_itbang, "field 'titleBarItbang'");
    target.titleBarItbang = finder.castView(view, R.id.title_bar_itbang, "field 'titleBarItbang'");
    view = finder.findRequiredView(source, R.id.pb_dialog_itbang, "field 'pbDialogItbang'");
    target.pbDialogItbang = finder.castView(view, R.id.pb_dialog_itbang, "field 'pbDialogItbang'");
    view = finder.findRequiredView(source, R.id.iv_loadinf_fail, "field 'ivLoadinfFail'");
    target.ivLoadinfFail = finder.castView(view, R.id.iv_loadinf_fail, "field 'ivLoadinfFail'");
    view = finder.findRequiredView(source, R.id.tv_loading_fail_tips1, "field 'tvLoadingFailTips1'");
    target.tvLoadingFailTips1 = finder.castView(view, R.id.tv_loading_fail_tips1, "field 'tvLoadingFailTips1'");
    view = finder.findRequiredView(source, R.id.iv_try_again, "field 'ivTryAgain'");
    target.ivTryAgain = finder.castView(view, R.id.iv_try_again, "field 'ivTryAgain'");
    view = finder.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain'");
    target.tvTryAgain = finder.castView(view, R.id.tv_try_again, "field 'tvTryAgain'");
    // This is the same onClick target as the back icon; onClick tells the two apart by id and runs
    // a refresh for this one.
    view = finder.findRequiredView(source, R.id.rl_try_again, "field 'rlTryAgain' and method 'onClick'");
    target.rlTryAgain = finder.castView(view, R.id.rl_try_again, "field 'rlTryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_loading_fail_itbang, "field 'rlLoadingFailItbang'");
    target.rlLoadingFailItbang = finder.castView(view, R.id.rl_loading_fail_itbang, "field 'rlLoadingFailItbang'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references afterwards; the two
   * click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivBackItbang = null;
    target.tvTitleItbang = null;
    target.ivHeadviewItbang = null;
    target.listviewItbang = null;
    target.titleBarItbang = null;
    target.pbDialogItbang = null;
    target.ivLoadinfFail = null;
    target.tvLoadingFailTips1 = null;
    target.ivTryAgain = null;
    target.tvTryAgain = null;
    target.rlTryAgain = null;
    target.rlLoadingFailItbang = null;
  }
}
