/*
 * Connects the search screen's layout to SearchArticlesActivity. bind looks up eight views by
 * resource id in the given source and stores each in the target field of the same name. It also
 * sends clicks on the back button, the search text and the delete icon to the target's single
 * onclick method. unbind clears the same eight fields, so the target stops holding the views.
 */
package com.jalsatix.tianjishuma;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

public class SearchArticlesActivity$$ViewBinder<T extends com.jalsatix.tianjishuma.SearchArticlesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description if the id is not in
   * the source, and castView fails with a message if the view has the wrong type. So a layout that
   * lacks one of these ids, or has the wrong view type, stops binding at that view instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_articles_back, "field 'ivSearchArticlesBack' and method 'onclick'");
    target.ivSearchArticlesBack = finder.castView(view, R.id.iv_search_articles_back, "field 'ivSearchArticlesBack'");
    // The DebouncingOnClickListener drops a second click that fires straight after the first. It
    // then passes the view to target.onclick, which branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serach_articles, "field 'tvSerachArticles' and method 'onclick'");
    target.tvSerachArticles = finder.castView(view, R.id.tv_serach_articles, "field 'tvSerachArticles'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The search icon and every view below it are only stored; none of them gets a click listener.
    view = finder.findRequiredView(source, R.id.iv_search_articles, "field 'ivSearchArticles'");
    target.ivSearchArticles = finder.castView(view, R.id.iv_search_articles, "field 'ivSearchArticles'");
    view = finder.findRequiredView(source, R.id.iv_search_articles_delete, "field 'ivSearchArticlesDelete' and method 'onclick'");
    target.ivSearchArticlesDelete = finder.castView(view, R.id.iv_search_articles_delete, "field 'ivSearchArticlesDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_articles_content, "field 'etSearchArticlesContent'");
    target.etSearchArticlesContent = finder.castView(view, R.id.et_search_articles_content, "field 'etSearchArticlesContent'");
    view = finder.findRequiredView(source, R.id.title_bar_search_articles, "field 'titleBarSearchArticles'");
    target.titleBarSearchArticles = finder.castView(view, R.id.title_bar_search_articles, "field 'titleBarSearchArticles'");
    view = finder.findRequiredView(source, R.id.listview_search_articles, "field 'listviewSearchArticles'");
    target.listviewSearchArticles = finder.castView(view, R.id.listview_search_articles, "field 'listviewSearchArticles'");
    view = finder.findRequiredView(source, R.id.pd_search_articles, "field 'pdSearchArticles'");
    target.pdSearchArticles = finder.castView(view, R.id.pd_search_articles, "field 'pdSearchArticles'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released, but the click listeners set in bind stay
    // attached to their views.
    target.ivSearchArticlesBack = null;
    target.tvSerachArticles = null;
    target.ivSearchArticles = null;
    target.ivSearchArticlesDelete = null;
    target.etSearchArticlesContent = null;
    target.titleBarSearchArticles = null;
    target.listviewSearchArticles = null;
    target.pdSearchArticles = null;
  }
}
