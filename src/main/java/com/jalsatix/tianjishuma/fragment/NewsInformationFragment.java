/*
 * Builds the news tab in onCreateView: one NewsItemFragment per entry of
 * JSONUtil.newsInfromations, each given its index under the key "categaryId", plus a matching tab
 * TextView in ll_channel_news. Tapping a tab moves viewpager_news to that page, and any page
 * change, by swipe or tap, runs onPageSelected, which marks only that tab as selected and scrolls
 * the strip to center it. setMenuImage, loadCommentCountList and onClick use the views and the
 * fragments list set in onCreateView, so they need it to have run first.
 */
package com.jalsatix.tianjishuma.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatix.tianjishuma.MainActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.SearchArticlesActivity;
import com.jalsatix.tianjishuma.tool.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯: the news tab. One NewsItemFragment page per channel of JSONUtil.newsInfromations, under a
 * tab strip with the channel names.
 */
public class NewsInformationFragment extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/** 栏目名称, in the order of JSONUtil.newsInfromations */
	private static final String[] channelNames = new String[] { "头条", "业界", "手机", "电脑",
			"影像", "智能硬件", "游戏", "互联网", "家电", "汽车科技", "评测", "软件" };
	private ImageView iv_category_news;
	private ImageView iv_article_search;
	private TextView title_news;
	private HorizontalScrollView hsv_channel_news;
	private LinearLayout ll_channel_news;
	private ViewPager viewpager_news;
	private List<NewsItemFragment> fragments;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the layout root's own layout params.
		View v = inflater.inflate(R.layout.fragment_news_information, null);
		iv_category_news = (ImageView) v.findViewById(R.id.iv_category_news);
		iv_article_search = (ImageView) v.findViewById(R.id.iv_article_search);
		title_news = (TextView) v.findViewById(R.id.title_news);
		hsv_channel_news = (HorizontalScrollView) v.findViewById(R.id.hsv_channel_news);
		ll_channel_news = (LinearLayout) v.findViewById(R.id.ll_channel_news);
		viewpager_news = (ViewPager) v.findViewById(R.id.viewpager_news);
		iv_category_news.setOnClickListener(this);
		iv_article_search.setOnClickListener(this);
		title_news.setOnClickListener(this);

		fragments = new ArrayList<NewsItemFragment>();
		// channelNames[i] is read for every index, so it must hold at least as many names as
		// newsInfromations has entries.
		for (int i = 0; i < JSONUtil.newsInfromations.length; i++) {
			NewsItemFragment fragment = new NewsItemFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("categaryId", i);
			fragment.setArguments(bundle);
			fragments.add(fragment);

			// Passing the strip as parent with false gives the tab the strip's layout params
			// without attaching it; addView below attaches it.
			TextView tab = (TextView) inflater.inflate(R.layout.channel_item, ll_channel_news, false);
			tab.setText(channelNames[i]);
			// A final copy of the index is needed for the anonymous listener to capture.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewpager_news.setCurrentItem(position);
				}
			});
			ll_channel_news.addView(tab);
		}
		// onPageSelected does not run for the page shown first, so tab 0 is marked here; this
		// needs at least one channel, since getChildAt(0) is null otherwise.
		ll_channel_news.getChildAt(0).setSelected(true);
		// The adapter hands out the prebuilt pages from fragments by position, and the child
		// manager keeps them nested in this fragment.
		viewpager_news.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		viewpager_news.setOnPageChangeListener(this);
		return v;
	}

	/**
	 * 设置左边侧滑菜单图标
	 */
	public void setMenuImage(boolean isOpen) {
		if (isOpen) {
			iv_category_news.setImageResource(R.drawable.iv_menu_open);
		} else {
			iv_category_news.setImageResource(R.drawable.iv_menu_close);
		}
	}

	/**
	 * 刷新当前栏目的评论数
	 */
	public void loadCommentCountList() {
		// Only the page now shown reloads its comment counts; the other pages keep theirs.
		fragments.get(viewpager_news.getCurrentItem()).loadCommentCountList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_news:
			MainActivity.showMenu();
			break;
		case R.id.iv_article_search:
			SearchArticlesActivity.launch(getActivity());
			break;
		case R.id.title_news:// 标题点击返回顶部
			// Scrolls only the page now shown back to its top.
			fragments.get(viewpager_news.getCurrentItem()).setlistViewScrollTop();
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Clearing every other tab keeps exactly one tab selected.
		for (int i = 0; i < ll_channel_news.getChildCount(); i++) {
			ll_channel_news.getChildAt(i).setSelected(i == position);
		}
		View tab = ll_channel_news.getChildAt(position);
		// The scroll target puts the tab's center at the strip's center: with tab left 500, tab
		// width 120 and strip width 720, it is 500 - (720 - 120) / 2 = 200, so the visible span
		// 200 to 920 centers on 560, the tab's middle.
		hsv_channel_news.smoothScrollTo(tab.getLeft() - (hsv_channel_news.getWidth() - tab.getWidth()) / 2, 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
