/*
 * Pages through a column's articles in a ViewPager. launch packs the start position and a copy of
 * the list into the Intent. onCreate reads the list back and builds one ITBangDetailFragment per
 * position from that article's id, images, url and title, then jumps to the start position.
 * Because the adapter is a FragmentStatePagerAdapter, pages away from the current one can be
 * destroyed and rebuilt from their arguments as the user swipes.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.fragment.ITBangDetailFragment;
import com.jalsatix.tianjishuma.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * IT帮详情: one ITBangDetailFragment page per article of the column, opened at the tapped one.
 */
public class ITBangDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back_itbang_detail;
	private ViewPager viewpager_itbang_detail;
	private List<Article> articles;

	/**
	 * The list travels as a Serializable extra, so the pages keep their articles if the column
	 * screen loads more meanwhile.
	 */
	public static void launch(Activity from, int position, List<Article> articles) {
		Intent intent = new Intent(from, ITBangDetailActivity.class);
		intent.putExtra("position", position);
		// ArrayList is Serializable, so the extra can be put as Serializable whatever List type
		// the caller holds.
		intent.putExtra("articles", new ArrayList<Article>(articles));
		from.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_itbang_detail);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		// The unchecked cast is why onCreate carries @SuppressWarnings. Start this screen through
		// launch, which puts the 'articles' extra that the adapter depends on.
		articles = (List<Article>) getIntent().getSerializableExtra("articles");
		iv_back_itbang_detail = (ImageView) findViewById(R.id.iv_back_itbang_detail);
		viewpager_itbang_detail = (ViewPager) findViewById(R.id.viewpager_itbang_detail);
		iv_back_itbang_detail.setOnClickListener(this);
		viewpager_itbang_detail.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page's arguments hold only an int and strings copied from the article, so a
				// destroyed page can be recreated from its Bundle alone.
				Article article = articles.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("articleid", article.getArticleid());
				// articleImg takes articleimage_2 while img_url below takes articleimage, so the
				// fragment gets both images under different keys.
				bundle.putString("articleImg", article.getArticleimage_2());
				bundle.putString("url", article.getUrl());
				bundle.putString("title", article.getTitleName());
				bundle.putString("img_url", article.getArticleimage());
				ITBangDetailFragment fragment = new ITBangDetailFragment();
				fragment.setArguments(bundle);
				return fragment;
			}

			@Override
			public int getCount() {
				return articles.size();
			}
		});
		// Set after the adapter, so the index falls within its count. With no 'position' extra the
		// pager opens at 0. Position 3 of a ten-article list shows the fourth article first.
		viewpager_itbang_detail.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back_itbang_detail) {
			finish();
		}
	}
}
