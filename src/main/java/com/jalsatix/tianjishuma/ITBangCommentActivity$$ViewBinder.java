/*
 * Wires the comment screen's layout into ITBangCommentActivity. bind looks up each view by
 * resource id in source, stores it in the matching field of the target, and hooks the navigation
 * icon to the activity's onClick. unbind nulls those same fields again. ButterKnife.bind(this) in
 * the activity's onCreate drives bind after setContentView, so every id must already exist in the
 * inflated layout. The binder keeps no state of its own; the target's fields are the only thing it
 * writes.
 */
package com.jalsatix.tianjishuma;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableScrollView;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyListView;

/**
 * The type parameter T lets this binder fill subclasses of the activity. It writes the inherited
 * fields directly rather than by reflection, which is why those fields are package-private and
 * must not become private.
 */
public class ITBangCommentActivity$$ViewBinder<T extends ITBangCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds all 33 views in one pass. When an id is absent from source, findRequiredView throws an
   * error that names the quoted field. A layout missing any one of these ids therefore fails here
   * at startup, rather than leaving a null field that crashes later. The quoted strings serve only
   * as error text. castView then converts the view to the field's declared type and also names the
   * field if that type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one id serves both a field and a listener, so its description names both. The view
    // stays in the shared local so the listener can be attached after the cast.
    view = finder.findRequiredView(source, R.id.iv_itbang_comment_nav, "field 'ivItbangCommentNav' and method 'onClick'");
    target.ivItbangCommentNav = finder.castView(view, R.id.iv_itbang_comment_nav, "field 'ivItbangCommentNav'");
    // Debouncing ignores clicks that arrive before a re-enable posted on the main thread has run.
    // Two taps in quick succession therefore reach onClick, and so exit, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passes the clicked view on, so the activity's switch on view.getId() selects the
        // iv_itbang_comment_nav case.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_itbang_comment_nav, "field 'rlItbangCommentNav'");
    target.rlItbangCommentNav = finder.castView(view, R.id.rl_itbang_comment_nav, "field 'rlItbangCommentNav'");
    view = finder.findRequiredView(source, R.id.iv_itbang_comment_share, "field 'ivItbangCommentShare'");
    target.ivItbangCommentShare = finder.castView(view, R.id.iv_itbang_comment_share, "field 'ivItbangCommentShare'");
    view = finder.findRequiredView(source, R.id.iv_itbang_comment_fold, "field 'ivItbangCommentFold'");
    target.ivItbangCommentFold = finder.castView(view, R.id.iv_itbang_comment_fold, "field 'ivItbangCommentFold'");
    view = finder.findRequiredView(source, R.id.tv_itbang_comment_count, "field 'tvItbangCommentCount'");
    target.tvItbangCommentCount = finder.castView(view, R.id.tv_itbang_comment_count, "field 'tvItbangCommentCount'");
    view = finder.findRequiredView(source, R.id.rl_itbang_comment_bottom, "field 'rlItbangCommentBottom'");
    target.rlItbangCommentBottom = finder.castView(view, R.id.rl_itbang_comment_bottom, "field 'rlItbangCommentBottom'");
    view = finder.findRequiredView(source, R.id.view_bottom_gray, "field 'viewBottomGray'");
    target.viewBottomGray = finder.castView(view, R.id.view_bottom_gray, "field 'viewBottomGray'");
    view = finder.findRequiredView(source, R.id.iv_indict_load, "field 'ivIndictLoad'");
    target.ivIndictLoad = finder.castView(view, R.id.iv_indict_load, "field 'ivIndictLoad'");
    view = finder.findRequiredView(source, R.id.state_text, "field 'stateText'");
    target.stateText = finder.castView(view, R.id.state_text, "field 'stateText'");
    view = finder.findRequiredView(source, R.id.state_load, "field 'stateLoad'");
    target.stateLoad = finder.castView(view, R.id.state_load, "field 'stateLoad'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
    target.headView = finder.castView(view, R.id.head_view, "field 'headView'");
    view = finder.findRequiredView(source, R.id.tv_itbang_comment_title, "field 'tvItbangCommentTitle'");
    target.tvItbangCommentTitle = finder.castView(view, R.id.tv_itbang_comment_title, "field 'tvItbangCommentTitle'");
    view = finder.findRequiredView(source, R.id.iv_itbang_comment_image, "field 'ivItbangCommentImage'");
    target.ivItbangCommentImage = finder.castView(view, R.id.iv_itbang_comment_image, "field 'ivItbangCommentImage'");
    view = finder.findRequiredView(source, R.id.rl_itbang_comment_title, "field 'rlItbangCommentTitle'");
    target.rlItbangCommentTitle = finder.castView(view, R.id.rl_itbang_comment_title, "field 'rlItbangCommentTitle'");
    // The split fields are declared as plain View, so the found view is stored without castView,
    // and no cast can fail for them.
    view = finder.findRequiredView(source, R.id.view_itbang_comment_split1, "field 'viewItbangCommentSplit1'");
    target.viewItbangCommentSplit1 = view;
    view = finder.findRequiredView(source, R.id.view_itbang_comment_split2, "field 'viewItbangCommentSplit2'");
    target.viewItbangCommentSplit2 = view;
    // listview_itbang_comment must inflate as MyListView for this cast to pass. Later,
    // sv_itbang_comment_list must likewise inflate as PullableScrollView.
    view = finder.findRequiredView(source, R.id.listview_itbang_comment, "field 'listviewItbangComment'");
    target.listviewItbangComment = finder.castView(view, R.id.listview_itbang_comment, "field 'listviewItbangComment'");
    view = finder.findRequiredView(source, R.id.rl_itbang_comment_content, "field 'rlItbangCommentContent'");
    target.rlItbangCommentContent = finder.castView(view, R.id.rl_itbang_comment_content, "field 'rlItbangCommentContent'");
    view = finder.findRequiredView(source, R.id.iv_itbang_splite_no, "field 'ivItbangSpliteNo'");
    target.ivItbangSpliteNo = finder.castView(view, R.id.iv_itbang_splite_no, "field 'ivItbangSpliteNo'");
    view = finder.findRequiredView(source, R.id.iv_itbang_edit_no_comment, "field 'ivItbangEditNoComment'");
    target.ivItbangEditNoComment = finder.castView(view, R.id.iv_itbang_edit_no_comment, "field 'ivItbangEditNoComment'");
    view = finder.findRequiredView(source, R.id.tv_itbang_no_comment, "field 'tvItbangNoComment'");
    target.tvItbangNoComment = finder.castView(view, R.id.tv_itbang_no_comment, "field 'tvItbangNoComment'");
    view = finder.findRequiredView(source, R.id.iv_itbang_arrow_no_comment, "field 'ivItbangArrowNoComment'");
    target.ivItbangArrowNoComment = finder.castView(view, R.id.iv_itbang_arrow_no_comment, "field 'ivItbangArrowNoComment'");
    view = finder.findRequiredView(source, R.id.rl_itbang_no_comment_list, "field 'rlItbangNoCommentList'");
    target.rlItbangNoCommentList = finder.castView(view, R.id.rl_itbang_no_comment_list, "field 'rlItbangNoCommentList'");
    // The resource id has a double underscore and the field name has none. The layout must declare
    // the id as written here, while the activity refers to the field name.
    view = finder.findRequiredView(source, R.id.rl__itbang_comment_list_body, "field 'rlItbangCommentListBody'");
    target.rlItbangCommentListBody = finder.castView(view, R.id.rl__itbang_comment_list_body, "field 'rlItbangCommentListBody'");
    view = finder.findRequiredView(source, R.id.sv_itbang_comment_list, "field 'svItbangCommentList'");
    target.svItbangCommentList = finder.castView(view, R.id.sv_itbang_comment_list, "field 'svItbangCommentList'");
    view = finder.findRequiredView(source, R.id.pullup_icon, "field 'pullupIcon'");
    target.pullupIcon = finder.castView(view, R.id.pullup_icon, "field 'pullupIcon'");
    view = finder.findRequiredView(source, R.id.loading_icon, "field 'loadingIcon'");
    target.loadingIcon = finder.castView(view, R.id.loading_icon, "field 'loadingIcon'");
    view = finder.findRequiredView(source, R.id.loadstate_tv, "field 'loadstateTv'");
    target.loadstateTv = finder.castView(view, R.id.loadstate_tv, "field 'loadstateTv'");
    view = finder.findRequiredView(source, R.id.loadstate_iv, "field 'loadstateIv'");
    target.loadstateIv = finder.castView(view, R.id.loadstate_iv, "field 'loadstateIv'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmoreView'");
    target.loadmoreView = finder.castView(view, R.id.loadmore_view, "field 'loadmoreView'");
    // pl_refresh_itbang_comment must inflate as PullToRefreshLayout, because the activity
    // registers itself as its refresh listener right after binding.
    view = finder.findRequiredView(source, R.id.pl_refresh_itbang_comment, "field 'plRefreshItbangComment'");
    target.plRefreshItbangComment = finder.castView(view, R.id.pl_refresh_itbang_comment, "field 'plRefreshItbangComment'");
    // pb_itbang_dialog must be a LoadImageView, since the activity calls showLoad and hindLoad on
    // it.
    view = finder.findRequiredView(source, R.id.pb_itbang_dialog, "field 'pbItbangDialog'");
    target.pbItbangDialog = finder.castView(view, R.id.pb_itbang_dialog, "field 'pbItbangDialog'");
    view = finder.findRequiredView(source, R.id.rl_itbang_comment_list, "field 'rlItbangCommentList'");
    target.rlItbangCommentList = finder.castView(view, R.id.rl_itbang_comment_list, "field 'rlItbangCommentList'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer holds
   * references to its views once unbound.
   */
  @Override public void unbind(T target) {
    target.ivItbangCommentNav = null;
    target.rlItbangCommentNav = null;
    target.ivItbangCommentShare = null;
    target.ivItbangCommentFold = null;
    target.tvItbangCommentCount = null;
    target.rlItbangCommentBottom = null;
    target.viewBottomGray = null;
    target.ivIndictLoad = null;
    target.stateText = null;
    target.stateLoad = null;
    target.headView = null;
    target.tvItbangCommentTitle = null;
    target.ivItbangCommentImage = null;
    target.rlItbangCommentTitle = null;
    target.viewItbangCommentSplit1 = null;
    target.viewItbangCommentSplit2 = null;
    target.listviewItbangComment = null;
    target.rlItbangCommentContent = null;
    target.ivItbangSpliteNo = null;
    target.ivItbangEditNoComment = null;
    target.tvItbangNoComment = null;
    target.ivItbangArrowNoComment = null;
    target.rlItbangNoCommentList = null;
    target.rlItbangCommentListBody = null;
    target.svItbangCommentList = null;
    target.pullupIcon = null;
    target.loadingIcon = null;
    target.loadstateTv = null;
    target.loadstateIv = null;
    target.loadmoreView = null;
    target.plRefreshItbangComment = null;
    target.pbItbangDialog = null;
    target.rlItbangCommentList = null;
  }
}
