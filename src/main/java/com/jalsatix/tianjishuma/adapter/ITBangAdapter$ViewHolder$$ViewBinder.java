/*
 * Fills the widget fields of an ITBangAdapter.ViewHolder from an inflated row view, and clears
 * them again. bind looks up each of the 27 views by resource id in source and casts it to the type
 * of the field it is stored in. unbind sets those same fields back to null. ButterKnife.bind(this,
 * view) in the ViewHolder constructor finds this class by the holder's class name, so the class
 * name, the holder's field names and the ids used here have to stay in step.
 */
package com.jalsatix.tianjishuma.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsatix.tianjishuma.R;

/**
 * T is bounded to ITBangAdapter.ViewHolder so the fields can be written directly. Those fields
 * have no access modifier in the holder, and this works because this class sits in the same
 * package.
 */
public class ITBangAdapter$ViewHolder$$ViewBinder<T extends ITBangAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched in two steps. findRequiredView fails with an exception if source has no
   * view with that id, and castView fails if the view is not of the field's type. In both cases
   * the quoted description names the field in the message. The local view is reused for every
   * lookup, and fields are set in order, so an exception partway leaves the earlier fields set and
   * the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_include_first_one_headview, "field 'ivIncludeFirstOneHeadview'");
    target.ivIncludeFirstOneHeadview = finder.castView(view, R.id.iv_include_first_one_headview, "field 'ivIncludeFirstOneHeadview'");
    view = finder.findRequiredView(source, R.id.tv_include_first_one_title, "field 'tvIncludeFirstOneTitle'");
    target.tvIncludeFirstOneTitle = finder.castView(view, R.id.tv_include_first_one_title, "field 'tvIncludeFirstOneTitle'");
    view = finder.findRequiredView(source, R.id.tv_include_first_one_comment, "field 'tvIncludeFirstOneComment'");
    target.tvIncludeFirstOneComment = finder.castView(view, R.id.tv_include_first_one_comment, "field 'tvIncludeFirstOneComment'");
    // The container views are bound alongside their children. ITBangAdapter attaches click
    // listeners to the five layout_*_item views and to rlItemThird, one per article slot.
    view = finder.findRequiredView(source, R.id.layout_first_item, "field 'layoutFirstItem'");
    target.layoutFirstItem = finder.castView(view, R.id.layout_first_item, "field 'layoutFirstItem'");
    view = finder.findRequiredView(source, R.id.iv_include_first_two_headview, "field 'ivIncludeFirstTwoHeadview'");
    target.ivIncludeFirstTwoHeadview = finder.castView(view, R.id.iv_include_first_two_headview, "field 'ivIncludeFirstTwoHeadview'");
    view = finder.findRequiredView(source, R.id.tv_include_first_two_title, "field 'tvIncludeFirstTwoTitle'");
    target.tvIncludeFirstTwoTitle = finder.castView(view, R.id.tv_include_first_two_title, "field 'tvIncludeFirstTwoTitle'");
    view = finder.findRequiredView(source, R.id.tv_include_first_two_comment, "field 'tvIncludeFirstTwoComment'");
    target.tvIncludeFirstTwoComment = finder.castView(view, R.id.tv_include_first_two_comment, "field 'tvIncludeFirstTwoComment'");
    view = finder.findRequiredView(source, R.id.layout_second_item, "field 'layoutSecondItem'");
    target.layoutSecondItem = finder.castView(view, R.id.layout_second_item, "field 'layoutSecondItem'");
    view = finder.findRequiredView(source, R.id.iv_include_first_three_headview, "field 'ivIncludeFirstThreeHeadview'");
    target.ivIncludeFirstThreeHeadview = finder.castView(view, R.id.iv_include_first_three_headview, "field 'ivIncludeFirstThreeHeadview'");
    view = finder.findRequiredView(source, R.id.tv_include_first_three_title, "field 'tvIncludeFirstThreeTitle'");
    target.tvIncludeFirstThreeTitle = finder.castView(view, R.id.tv_include_first_three_title, "field 'tvIncludeFirstThreeTitle'");
    view = finder.findRequiredView(source, R.id.tv_include_first_three_comment, "field 'tvIncludeFirstThreeComment'");
    target.tvIncludeFirstThreeComment = finder.castView(view, R.id.tv_include_first_three_comment, "field 'tvIncludeFirstThreeComment'");
    view = finder.findRequiredView(source, R.id.layout_third_item, "field 'layoutThirdItem'");
    target.layoutThirdItem = finder.castView(view, R.id.layout_third_item, "field 'layoutThirdItem'");
    view = finder.findRequiredView(source, R.id.ll_item_first, "field 'llItemFirst'");
    target.llItemFirst = finder.castView(view, R.id.ll_item_first, "field 'llItemFirst'");
    view = finder.findRequiredView(source, R.id.iv_include_second_one_headview, "field 'ivIncludeSecondOneHeadview'");
    target.ivIncludeSecondOneHeadview = finder.castView(view, R.id.iv_include_second_one_headview, "field 'ivIncludeSecondOneHeadview'");
    view = finder.findRequiredView(source, R.id.tv_include_second_one_title, "field 'tvIncludeSecondOneTitle'");
    target.tvIncludeSecondOneTitle = finder.castView(view, R.id.tv_include_second_one_title, "field 'tvIncludeSecondOneTitle'");
    view = finder.findRequiredView(source, R.id.tv_include_seond_one_comment, "field 'tvIncludeSeondOneComment'");
    target.tvIncludeSeondOneComment = finder.castView(view, R.id.tv_include_seond_one_comment, "field 'tvIncludeSeondOneComment'");
    view = finder.findRequiredView(source, R.id.layout_four_item, "field 'layoutFourItem'");
    target.layoutFourItem = finder.castView(view, R.id.layout_four_item, "field 'layoutFourItem'");
    view = finder.findRequiredView(source, R.id.iv_include_second_two_headview, "field 'ivIncludeSecondTwoHeadview'");
    target.ivIncludeSecondTwoHeadview = finder.castView(view, R.id.iv_include_second_two_headview, "field 'ivIncludeSecondTwoHeadview'");
    view = finder.findRequiredView(source, R.id.tv_include_second_two_title, "field 'tvIncludeSecondTwoTitle'");
    target.tvIncludeSecondTwoTitle = finder.castView(view, R.id.tv_include_second_two_title, "field 'tvIncludeSecondTwoTitle'");
    view = finder.findRequiredView(source, R.id.tv_include_seond_two_comment, "field 'tvIncludeSeondTwoComment'");
    target.tvIncludeSeondTwoComment = finder.castView(view, R.id.tv_include_seond_two_comment, "field 'tvIncludeSeondTwoComment'");
    view = finder.findRequiredView(source, R.id.layout_five_item, "field 'layoutFiveItem'");
    target.layoutFiveItem = finder.castView(view, R.id.layout_five_item, "field 'layoutFiveItem'");
    view = finder.findRequiredView(source, R.id.ll_item_second, "field 'llItemSecond'");
    target.llItemSecond = finder.castView(view, R.id.ll_item_second, "field 'llItemSecond'");
    // The last group binds the single third-slot item. Its container field is a RelativeLayout
    // rather than a LinearLayout, and castView checks the found view against that type.
    view = finder.findRequiredView(source, R.id.iv_third_headview, "field 'ivThirdHeadview'");
    target.ivThirdHeadview = finder.castView(view, R.id.iv_third_headview, "field 'ivThirdHeadview'");
    view = finder.findRequiredView(source, R.id.tv_third_title, "field 'tvThirdTitle'");
    target.tvThirdTitle = finder.castView(view, R.id.tv_third_title, "field 'tvThirdTitle'");
    view = finder.findRequiredView(source, R.id.tv_third_descrition, "field 'tvThirdDescrition'");
    target.tvThirdDescrition = finder.castView(view, R.id.tv_third_descrition, "field 'tvThirdDescrition'");
    view = finder.findRequiredView(source, R.id.tv_third_comment, "field 'tvThirdComment'");
    target.tvThirdComment = finder.castView(view, R.id.tv_third_comment, "field 'tvThirdComment'");
    view = finder.findRequiredView(source, R.id.rl_item_third, "field 'rlItemThird'");
    target.rlItemThird = finder.castView(view, R.id.rl_item_third, "field 'rlItemThird'");
  }

  /**
   * Clears every field that bind sets, in the same order, so the holder stops referencing the
   * row's views. It does not touch the views themselves or any listeners already set on them.
   * After this call, any access through the holder's fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivIncludeFirstOneHeadview = null;
    target.tvIncludeFirstOneTitle = null;
    target.tvIncludeFirstOneComment = null;
    target.layoutFirstItem = null;
    target.ivIncludeFirstTwoHeadview = null;
    target.tvIncludeFirstTwoTitle = null;
    target.tvIncludeFirstTwoComment = null;
    target.layoutSecondItem = null;
    target.ivIncludeFirstThreeHeadview = null;
    target.tvIncludeFirstThreeTitle = null;
    target.tvIncludeFirstThreeComment = null;
    target.layoutThirdItem = null;
    target.llItemFirst = null;
    target.ivIncludeSecondOneHeadview = null;
    target.tvIncludeSecondOneTitle = null;
    target.tvIncludeSeondOneComment = null;
    target.layoutFourItem = null;
    target.ivIncludeSecondTwoHeadview = null;
    target.tvIncludeSecondTwoTitle = null;
    target.tvIncludeSeondTwoComment = null;
    target.layoutFiveItem = null;
    target.llItemSecond = null;
    target.ivThirdHeadview = null;
    target.tvThirdTitle = null;
    target.tvThirdDescrition = null;
    target.tvThirdComment = null;
    target.rlItemThird = null;
  }
}
