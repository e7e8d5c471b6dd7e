/*
 * Runs the main screen: a bottom bar of four tabs that swap fragments inside one container, plus a
 * left sliding menu that shows the login state and links to account pages. onCreate prepares
 * preferences, the fragment manager and the image loader, then initView selects the first tab and
 * initSlidingMenu builds the menu and fills it from saved login data. Every click, on a tab or a
 * menu item, goes through onClick. That method opens a fragment transaction, hides the known
 * fragments, then either shows the chosen tab or starts another activity, and finally reports an
 * analytics event named by EVENT_TAG. currentFragmentPosition records which tab is showing, so the
 * menu's open and close callbacks can update that fragment's menu icon.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.jalsatix.tianjishuma.app.AppApplication;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.fragment.HotProductFragment;
import com.jalsatix.tianjishuma.fragment.LiveFragment;
import com.jalsatix.tianjishuma.fragment.NewsInformationFragment;
import com.jalsatix.tianjishuma.fragment.PictureFragment;
import com.jalsatix.tianjishuma.slidingmenu.lib.SlidingMenu;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.tool.SharedConfig;
import com.jalsatix.tianjishuma.view.RoundImageView;

import java.util.regex.Pattern;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tab positions, stored in currentFragmentPosition and read by setButton and setOpenState.
	 */
	private static final int ITEM_1 = 1;
	private static final int ITEM_2 = 2;
	private static final int ITEM_3 = 3;
	private static final int ITEM_4 = 4;
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	/**
	 * Static so that showMenu can toggle it without an instance; initSlidingMenu assigns it.
	 */
	protected static SlidingMenu localSlidingMenu;

	private static final String TAG = "MainActivity";
	/**
	 * Holds the event name of the latest click; onClick sets it inside the switch and reports it
	 * after the switch.
	 */
	private static String EVENT_TAG = "";
	private LinearLayout buttom_bar_group, ll_exit_login;
	private RelativeLayout rl_bottom_news, rl_bottom_hot, rl_bottom_live,
			rl_bottom_pic, layout_left_menu, rl_my_comment, rl_my_history,
			rl_my_feedback, rl_my_about;
	private ImageView buttom_news, buttom_hot, buttom_live, buttom_pic;
	private TextView tv_news, tv_hot, tv_live, tv_pic, tv_login_nickname;
	private RoundImageView iv_headview, iv_headview_default;
	/** 定义自带的碎片管理器 */
	private FragmentManager mFragmentManager;

	/** 底部四个标签对应的碎片 */
	private NewsInformationFragment newsInforFragmnet;
	private HotProductFragment hotProductFragmnet;
	private LiveFragment liveFragmnet;
	private PictureFragment pictureFragment;
	/** 定义当前按钮 */
	private View currentButton;
	/** 用来记录当前fragment并初始化与新闻资讯一样 */
	private int currentFragmentPosition = ITEM_1;
	/**
	 * Result code that makes onActivityResult reload the login data into the menu.
	 */
	public static final int NOTIFY_LOGIN = 100;
	private SharedPreferences shared;
	protected ImageLoader imageLoader;// universalimageloader的管理类来展示图片
	DisplayImageOptions options;// 专门用于用于配置诸如图片，加载动画，加载策略.
	private boolean isLogin = false;
	private CyanSdk sdk;
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * is always more than 2000 ms after it.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		BaseTools.setStateBarColor(MainActivity.this, R.drawable.bg_top_status);
		UmengUpdateAgent.update(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// onClick and initLoginData both read login flags from these preferences.
		shared = new SharedConfig(this).GetConfig();// 获取SharedPreferences

		mFragmentManager = getSupportFragmentManager();// 获取全局碎片管理器
		imageLoader = ImageLoader.getInstance();// 加载ImageLoader实例
		options = Options.getHeadViewOptions();// 加载配置管理类实例
		// Must come after shared and mFragmentManager are set, because initView's performClick
		// runs onClick at once, and onClick reads shared and begins a transaction.
		initView();

		initLeftSlidingMenu();
	}

	protected void initLeftSlidingMenu() {
		localSlidingMenu = initSlidingMenu();
	}

	private void initView() {
		buttom_bar_group = (LinearLayout) findViewById(R.id.buttom_bar_group);
		rl_bottom_news = (RelativeLayout) findViewById(R.id.rl_bottom_news);
		buttom_news = (ImageView) findViewById(R.id.buttom_news);
		tv_news = (TextView) findViewById(R.id.tv_news);
		rl_bottom_hot = (RelativeLayout) findViewById(R.id.rl_bottom_hot);
		buttom_hot = (ImageView) findViewById(R.id.buttom_hot);
		tv_hot = (TextView) findViewById(R.id.tv_hot);
		rl_bottom_live = (RelativeLayout) findViewById(R.id.rl_bottom_live);
		buttom_live = (ImageView) findViewById(R.id.buttom_live);
		tv_live = (TextView) findViewById(R.id.tv_live);
		rl_bottom_pic = (RelativeLayout) findViewById(R.id.rl_bottom_picture);
		buttom_pic = (ImageView) findViewById(R.id.buttom_picture);
		tv_pic = (TextView) findViewById(R.id.tv_picture);

		rl_bottom_news.setOnClickListener(this);
		rl_bottom_hot.setOnClickListener(this);
		rl_bottom_live.setOnClickListener(this);
		rl_bottom_pic.setOnClickListener(this);

		// Runs onClick synchronously for the news tab, which adds its fragment and marks the tab
		// selected, so the screen opens on tab 1.
		rl_bottom_news.performClick();
	}

	/**
	 * Builds the menu and stores it in the static field. initSlidingMenuView runs last because its
	 * view lookups need the layout that setMenu installs.
	 */
	public SlidingMenu initSlidingMenu() {
		sdk = CyanSdk.getInstance(MainActivity.this);
		localSlidingMenu = new SlidingMenu(this);
		// 设置左右滑菜单
		localSlidingMenu.setMode(0);
		// 设置要使菜单滑动，触碰屏幕的范围
		localSlidingMenu.setTouchModeAbove(0);
		// 设置滑动菜单视图的宽度
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		localSlidingMenu.setFadeDegree(0f);
		localSlidingMenu.attachToActivity(this, 1);
		localSlidingMenu.setMenu(R.layout.left_drawer_fragment);

		// 设置触摸屏幕的模式
		localSlidingMenu.setTouchModeBehind(0);
		localSlidingMenu.setBackgroundImage(R.drawable.bg_left_drawer);
		localSlidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The menu grows from 0.75 to full size as it opens; at percentOpen 0.5 the scale
				// is 0.75 + 0.125 = 0.875, pivoting at a point half a width left of the canvas.
				float scale = (float) (0.75D + 0.25D * percentOpen);
				canvas.scale(scale, scale, -canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		});
		localSlidingMenu.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The content shrinks from 1.0 to 0.75 as the menu opens, pivoting at the middle
				// of its left edge; at 0.5 it is 0.875.
				float scale = (float) (1 - 0.25 * percentOpen);
				canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
			}
		});
		// Open and close events are forwarded to setOpenState so the visible tab can change its
		// menu icon.
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {
				setOpenState(true);
			}
		});

		localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				setOpenState(false);
			}
		});
		// 初始化SlidingMenu中的视图
		initSlidingMenuView();
		return localSlidingMenu;
	}

	/**
	 * Picks the fragment from currentFragmentPosition. The null checks cover tabs whose fragment
	 * has not yet been created or attached.
	 */
	private void setOpenState(boolean isOpen) {
		if (currentFragmentPosition == ITEM_1) {
			if (newsInforFragmnet != null) {
				newsInforFragmnet.setMenuImage(isOpen);
			}
		} else if (currentFragmentPosition == ITEM_2) {
			if (hotProductFragmnet != null) {
				hotProductFragmnet.setMenuImage(isOpen);
			}
		} else if (currentFragmentPosition == ITEM_3) {
			if (liveFragmnet != null) {
				liveFragmnet.setMenuImage(isOpen);
			}
		} else if (currentFragmentPosition == ITEM_4) {
			if (pictureFragment != null) {
				pictureFragment.setMenuImage(isOpen);
			}
		}
	}

	/**
	 * All lookups go through localSlidingMenu because these views belong to the menu layout, not
	 * to the main content.
	 */
	private void initSlidingMenuView() {
		// 创建左侧侧滑菜单中的视图
		iv_headview = (RoundImageView) localSlidingMenu
				.findViewById(R.id.iv_headview);// 圆角头像
		iv_headview_default = (RoundImageView) localSlidingMenu
				.findViewById(R.id.iv_headview_default);// 默认头像
		tv_login_nickname = (TextView) localSlidingMenu
				.findViewById(R.id.tv_login_nickname);// 登录|昵称
		ll_exit_login = (LinearLayout) localSlidingMenu
				.findViewById(R.id.ll_exit_login);// 退出登錄
		layout_left_menu = (RelativeLayout) localSlidingMenu
				.findViewById(R.id.layout_left_menu);// 整体布局
		rl_my_comment = (RelativeLayout) localSlidingMenu
				.findViewById(R.id.rl_my_comment);// 我的评论
		rl_my_history = (RelativeLayout) localSlidingMenu
				.findViewById(R.id.rl_my_history);// 浏览历史
		rl_my_feedback = (RelativeLayout) localSlidingMenu
				.findViewById(R.id.rl_my_feedback);// 意见反馈
		rl_my_about = (RelativeLayout) localSlidingMenu
				.findViewById(R.id.rl_my_about);// 关于我们
		// 各个监听
		tv_login_nickname.setOnClickListener(this);// 登錄 | 昵称
		ll_exit_login.setOnClickListener(this);// 退出登录
		rl_my_comment.setOnClickListener(this);// 我的评论
		rl_my_history.setOnClickListener(this);// 浏览历史
		rl_my_feedback.setOnClickListener(this);// 意见反馈
		rl_my_about.setOnClickListener(this);// 关于我们
		iv_headview_default.setOnClickListener(this);// 默认头像
		// 初始化登陆信息
		initLoginData();
	}

	// 显示slidingmenu
	public static void showMenu() {
		// Null until initSlidingMenu has run; toggle closes the menu if it is open and opens it if
		// it is closed.
		if (localSlidingMenu != null) {
			localSlidingMenu.toggle();
		}
	}

	// 登陆信息
	private void initLoginData() {
		// Called when the menu is built, after logout, and when a NOTIFY_LOGIN result arrives, so
		// the menu always reflects the stored flags.
		isLogin = shared.getBoolean("isLogin", false);
		if (isLogin) {
			// 昵称
			String nickName = shared.getString("nickName", "");
			String img_url = shared.getString("img_url", "");
			// 11位纯数字昵称中间四位打码
			if (nickName.length() == 11 && isNumeric(nickName)) {
				nickName = nickName.substring(0, 3) + "****"
						+ nickName.substring(7, nickName.length());
			}
			tv_login_nickname.setText(nickName);
			// When logged in, the nickname is no longer clickable, so it starts login only in the
			// logged-out state.
			tv_login_nickname.setClickable(false);
			// 设置头像
			iv_headview.setVisibility(View.VISIBLE);
			iv_headview_default.setVisibility(View.GONE);
			// The image loader fetches the avatar from the saved URL into the round view, using
			// the head-view display options.
			imageLoader.displayImage(img_url, iv_headview, options);
			ll_exit_login.setVisibility(View.VISIBLE);
		} else {
			// Resets the round avatar to the default drawable so an earlier user's image is not
			// left in it.
			iv_headview.setImageResource(R.drawable.headview_00);
			iv_headview.setVisibility(View.GONE);
			iv_headview_default.setVisibility(View.VISIBLE);
			tv_login_nickname.setText("点击登录");
			tv_login_nickname.setClickable(true);
			ll_exit_login.setVisibility(View.GONE);
		}
	}

	// 判断字符串是否全为数字
	public static boolean isNumeric(String str) {
		// matches() requires the whole string to be digits; an empty string also matches, but the
		// caller first requires a length of 11.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Push and analytics hooks, paired one for one with the calls in onPause.
		JPushInterface.onResume(this);
		/** 友盟统计 */
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		/** 百度统计 */
		StatService.onResume(this);
		/** 百分点统计 */
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		/** 友盟统计 */
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		/** 百度统计 */
		StatService.onPause(this);
		/** 百分点统计 */
		BfdAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the application-wide flag when this activity goes away.
		AppApplication.isActive = false;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (newsInforFragmnet == null && fragment instanceof NewsInformationFragment) {
			newsInforFragmnet = (NewsInformationFragment) fragment;
		} else if (hotProductFragmnet == null && fragment instanceof HotProductFragment) {
			hotProductFragmnet = (HotProductFragment) fragment;
		} else if (liveFragmnet == null && fragment instanceof LiveFragment) {
			liveFragmnet = (LiveFragment) fragment;
		} else if (pictureFragment == null && fragment instanceof PictureFragment) {
			pictureFragment = (PictureFragment) fragment;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key; the menu key is consumed and nothing else happens.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			// Example: a press at t=10000 shows the toast; a press at 11500 (1500 ms later)
			// finishes the activity, while one at 12500 shows the toast again. If the menu is
			// open, the press only closes it and mExitTime is not updated.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				if (localSlidingMenu.isMenuShowing()) {
					localSlidingMenu.showContent();
				} else {
					Toast.makeText(MainActivity.this, "再按一次退出天极数码", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				}
			} else {
				finish();
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Disables the chosen tab's icon and label and enables the other three. It then re-enables the
	 * previously clicked container and disables the new one, so the current tab does not respond
	 * to taps.
	 */
	private void setButton(View v, int position) {
		if (position == ITEM_1) {
			buttom_news.setEnabled(false);
			buttom_hot.setEnabled(true);
			buttom_live.setEnabled(true);
			buttom_pic.setEnabled(true);

			tv_news.setEnabled(false);
			tv_hot.setEnabled(true);
			tv_live.setEnabled(true);
			tv_pic.setEnabled(true);
		} else if (position == ITEM_2) {
			buttom_news.setEnabled(true);
			buttom_hot.setEnabled(false);
			buttom_live.setEnabled(true);
			buttom_pic.setEnabled(true);

			tv_news.setEnabled(true);
			tv_hot.setEnabled(false);
			tv_live.setEnabled(true);
			tv_pic.setEnabled(true);
		} else if (position == ITEM_3) {
			buttom_news.setEnabled(true);
			buttom_hot.setEnabled(true);
			buttom_pic.setEnabled(true);
			buttom_live.setEnabled(false);

			tv_news.setEnabled(true);
			tv_hot.setEnabled(true);
			tv_pic.setEnabled(true);
			tv_live.setEnabled(false);
		} else if (position == ITEM_4) {
			buttom_pic.setEnabled(false);
			buttom_news.setEnabled(true);
			buttom_hot.setEnabled(true);
			buttom_live.setEnabled(true);

			tv_news.setEnabled(true);
			tv_hot.setEnabled(true);
			tv_live.setEnabled(true);
			tv_pic.setEnabled(false);
		}
		if (currentButton != null) {
			if (currentButton.getId() != v.getId()) {
				currentButton.setEnabled(true);
			}
		}
		v.setEnabled(false);
		currentButton = v;
	}

	/**
	 * Hides every fragment created so far, so only the one shown afterwards stays visible.
	 */
	private void hideFragments(FragmentTransaction ft) {
		if (newsInforFragmnet != null) {
			ft.hide(newsInforFragmnet);
		}

		if (hotProductFragmnet != null) {
			ft.hide(hotProductFragmnet);
		}

		if (liveFragmnet != null) {
			ft.hide(liveFragmnet);
		}

		if (pictureFragment != null) {
			ft.hide(pictureFragment);
		}
	}

	@Override
	public void onClick(View v) {
		// Read again on each click because the login activity or a logout can change the stored
		// flag while this activity is alive.
		isLogin = shared.getBoolean("isLogin", false);
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);// 先隐藏所有碎片
		switch (v.getId()) {
		// 侧拉菜单的监听
		case R.id.iv_headview_default:// 头像
			EVENT_TAG = "event_tx";
			Intent headIntent = new Intent(MainActivity.this, LoginActivity.class);
			// Request code 1; onActivityResult decides what to do by the result code alone.
			startActivityForResult(headIntent, 1);
			break;
		case R.id.tv_login_nickname:// 登录
			EVENT_TAG = "event_login";
			Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
			startActivityForResult(loginIntent, 1);
			break;
		case R.id.ll_exit_login:// 退出登录
			EVENT_TAG = "event_exit_login";
			Toast.makeText(MainActivity.this, "退出登录成功!", Toast.LENGTH_SHORT).show();
			// commit writes the cleared values synchronously before initLoginData redraws the menu
			// in its logged-out state.
			SharedPreferences.Editor editor = shared.edit();
			editor.putBoolean("isLogin", false);
			editor.putString("nickName", "");
			editor.putString("img_url", "");
			editor.commit();
			initLoginData();
			break;
		case R.id.rl_my_comment:// 我的评论
			EVENT_TAG = "event_my_comment";
			// Comments and history need a login; without one, the login screen opens for a result
			// instead.
			if (isLogin) {
				Intent myCommentIntent = new Intent(MainActivity.this, MyCommentActivity.class);
				startActivity(myCommentIntent);
			} else {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.rl_my_history:
			EVENT_TAG = "event_my_history";// 浏览历史
			if (isLogin) {
				Intent myHistoryIntent = new Intent(MainActivity.this, MyHistoryActivity.class);
				startActivity(myHistoryIntent);
			} else {
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.rl_my_feedback:// 意见反馈
			EVENT_TAG = "event_feedback";
			Intent feedBackIntent = new Intent(MainActivity.this, FeedBackActivity.class);
			startActivity(feedBackIntent);

			break;
		case R.id.rl_my_about:// 关于我们
			EVENT_TAG = "event_abous_us";
			Intent aboutUsIntent = new Intent(MainActivity.this, AbousUsActivity.class);
			startActivity(aboutUsIntent);
			break;
		// 切换界面的监听
		case R.id.rl_bottom_news:
			EVENT_TAG = "event_zx";
			// A tab's fragment is created and added with a tag on its first click only; later
			// clicks just show it again. The other three tabs follow the same pattern.
			if (newsInforFragmnet == null) {
				newsInforFragmnet = new NewsInformationFragment();
				ft.add(R.id.fl_content, newsInforFragmnet, "newsInforFragmnet");
			} else {
				ft.show(newsInforFragmnet);
			}
			currentFragmentPosition = ITEM_1;
			setButton(v, ITEM_1);
			// The transaction is committed only in the four tab cases.
			ft.commit();
			break;
		case R.id.rl_bottom_hot:
			EVENT_TAG = "event_ccp";
			if (hotProductFragmnet == null) {
				hotProductFragmnet = new HotProductFragment();
				ft.add(R.id.fl_content, hotProductFragmnet, "hotProductFragmnet");
			} else {
				ft.show(hotProductFragmnet);
			}
			currentFragmentPosition = ITEM_2;
			setButton(v, ITEM_2);
			ft.commit();
			break;
		case R.id.rl_bottom_live:
			EVENT_TAG = "event_fbh";
			if (liveFragmnet == null) {
				liveFragmnet = new LiveFragment();
				ft.add(R.id.fl_content, liveFragmnet, "liveFragmnet");
			} else {
				ft.show(liveFragmnet);
			}
			currentFragmentPosition = ITEM_3;
			setButton(v, ITEM_3);
			ft.commit();
			break;
		case R.id.rl_bottom_picture:
			EVENT_TAG = "event_ts";
			if (pictureFragment == null) {
				pictureFragment = new PictureFragment();
				ft.add(R.id.fl_content, pictureFragment, "pictureFragment");
			} else {
				ft.show(pictureFragment);
			}
			currentFragmentPosition = ITEM_4;
			setButton(v, ITEM_4);
			ft.commit();
			break;
		default:
			break;
		}

		/** 友盟事件统计 */
		MobclickAgent.onEvent(MainActivity.this, EVENT_TAG);
		/** 百度事件统计 */
		StatService.onEvent(MainActivity.this, EVENT_TAG, EVENT_TAG, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code rather than on the request code.
		switch (resultCode) {
		case NOTIFY_LOGIN:
			initLoginData();
			break;
		case Constants.RELOAD_COMMENT_LIST:// 新闻的评论数量
			newsInforFragmnet.loadCommentCountList();
			break;
		}
	}
	

}
