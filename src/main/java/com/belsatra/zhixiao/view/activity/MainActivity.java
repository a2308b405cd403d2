/*
 * Shows the home screen as three swipeable tabs in a ViewPager with a sliding underline bar under
 * the tab labels, and checks for updates on start. Tapping a label and swiping a page both go
 * through resetTab, which greys all three labels before the chosen one is highlighted. The bar is
 * sized to one third of the screen width in initData and moved on each scroll by a translation
 * matrix. The back key quits only when pressed twice within QUIT_DUR.
 */
package com.belsatra.zhixiao.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.zhixiao.MainConfig;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.utils.CheckUpdateUtils;
import com.belsatra.zhixiao.controller.utils.ToastUtil;
import com.belsatra.zhixiao.view.adapter.MainTabAdapter;

/**
 * @ClassName: MainActivity
 * 
 * @Description: 主页面
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	// tab标识
	private ImageView img_tabLine;
	private TextView tv_download;
	private TextView tv_information;
	private TextView tv_about_us;
	// 分页控件
	private ViewPager viewPager;
	// 分页adapter
	private MainTabAdapter adapter;

	// 屏幕宽度
	private DisplayMetrics dm = new DisplayMetrics();

	private int tabWidth;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps after this line run in order: views must exist before initData scales the bar
		// into img_tabLine, and the pager must be found before its adapter is bound.
		super.onCreate(savedInstanceState);
		context = this;
		overridePendingTransition(R.anim.anim_activity_none,
				R.anim.anim_activity_none);

		setContentView(R.layout.activity_main);

		initView();
		initData();
		bindViewpagerView();
		new CheckUpdateUtils(this).doCheckUpdate(false);
	}

	/**
	 * @Description: 初始化view
	 * 
	 */
	private void initView() {
		// viewPager
		viewPager = (ViewPager) findViewById(R.id.vp_main);

		// 每次切换时，调用的方法
		viewPager.setOnPageChangeListener(changeListener);

		// 横条
		img_tabLine = (ImageView) findViewById(R.id.img_tabLine);

		// 下载
		tv_download = (TextView) findViewById(R.id.tv_download);
		// The first tab starts highlighted because the pager opens on page 0.
		tv_download.setTextColor(getResources().getColor(
				R.color.text_common_color));
		tv_download.setOnClickListener(this);

		// 资讯
		tv_information = (TextView) findViewById(R.id.tv_information);
		tv_information.setOnClickListener(this);

		tv_about_us = (TextView) findViewById(R.id.tv_about_us);
		tv_about_us.setOnClickListener(this);

	}

	/**
	 * @Description: 初始化数据
	 * 
	 */
	private void initData() {
		// 获取屏幕宽度
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// For example, a 1080 px wide screen gives 360 px per tab, which the bar image is scaled
		// to, 24 px high.
		tabWidth = dm.widthPixels / 3;
		// 将横条图片缩放为一个tab的宽度
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_top_tab);
		Bitmap bmpScale = Bitmap.createScaledBitmap(bitmap, tabWidth, 24, true);
		img_tabLine.setImageBitmap(bmpScale);
	}

	/**
	 * @Description: 绑定viewpager信息
	 * 
	 */
	private void bindViewpagerView() {
		adapter = new MainTabAdapter(getSupportFragmentManager());
		// With only three pages, a limit of 3 keeps every tab's page alive instead of rebuilding
		// it on swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
	}

	/**
	 * @Description: 单击监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Each case greys all labels, highlights the tapped one and moves the pager to its index
		// (0, 1 or 2).
		switch (v.getId()) {
		/** 下载安卓客户端 */
		case R.id.tv_download:
			resetTab();
			tv_download.setTextColor(getResources().getColor(
					R.color.text_common_color));
			viewPager.setCurrentItem(0);
			break;

		/** 资讯模块 */
		case R.id.tv_information:
			resetTab();
			tv_information.setTextColor(getResources().getColor(
					R.color.text_common_color));
			viewPager.setCurrentItem(1);
			break;

		/** 关于我们模块 */
		case R.id.tv_about_us:
			resetTab();
			tv_about_us.setTextColor(getResources().getColor(
					R.color.text_common_color));
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// This keeps label colours in step when the user swipes instead of tapping.
			switch (position) {
			/** 下载安卓客户端 */
			case 0:
				resetTab();
				tv_download.setTextColor(getResources().getColor(
						R.color.text_common_color));
				viewPager.setCurrentItem(0);
				break;
			/** 资讯模块 */
			case 1:
				resetTab();
				tv_information.setTextColor(getResources().getColor(
						R.color.text_common_color));
				viewPager.setCurrentItem(1);
				break;

			/** 关于我们模块 */
			case 2:
				resetTab();
				tv_about_us.setTextColor(getResources().getColor(
						R.color.text_common_color));
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// 记录底部横条的跳转位置
			Matrix matrix = new Matrix();
			// position is the page on the left and positionOffset the fraction (0 to 1) scrolled
			// toward the next one. For example, page 1 at 0.5 with a tabWidth of 360 puts the bar at
			// 360 + 180 = 540 px. Any other index keeps a base offset of 0.
			switch (position) {
			case 0:
				matrix.setTranslate(0, 0);// 开始的偏移量
				break;

			case 1:
				matrix.setTranslate(tabWidth, 0);// 开始的偏移量
				break;

			case 2:
				matrix.setTranslate(tabWidth * 2, 0);// 开始的偏移量
				break;
			}

			// The fraction scrolled toward the next page becomes extra pixels added after the base
			// offset.
			float dis = positionOffset * tabWidth;

			matrix.postTranslate(dis, 0.0f); // 随滑动比例追加的偏移量

			img_tabLine.setImageMatrix(matrix);

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * @Description: 重置tab颜色
	 * 
	 */
	private void resetTab() {
		// Sets every label to the note colour so that only the one set afterwards stands out.
		tv_download.setTextColor(getResources().getColor(
				R.color.text_note_color));
		tv_information.setTextColor(getResources().getColor(
				R.color.text_note_color));
		tv_about_us.setTextColor(getResources()
				.getColor(R.color.text_note_color));
	}

	// 两次按返回键的最大时间间隔
	private static final long QUIT_DUR = 3000;
	/**
	 * Starts at 0, so the first back press always counts as outside the window and only shows the
	 * toast.
	 */
	private long quitTime = 0;

	@Override
	public void onBackPressed() {
		// The activity closes only when isNeedQuit allows it, after MainConfig.exit is called.
		if (isNeedQuit()) {
			MainConfig.exit();
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the exit animation whenever the activity finishes, whether from back or
		// elsewhere.
		overridePendingTransition(R.anim.anim_activity_stay,
				R.anim.anim_activity_main_out);
	}

	/**
	 * For example, a press at 10000 ms records the time and shows the toast, and a second press at
	 * 12500 ms is 2500 ms later, under 3000, so it returns true.
	 */
	private boolean isNeedQuit() {
		boolean isQuit = true;
		if (System.currentTimeMillis() - quitTime < QUIT_DUR) {
			isQuit = true;
		} else {
			quitTime = System.currentTimeMillis();
			isQuit = false;
			ToastUtil.showShortToast("再按一次退出程序");
		}
		return isQuit;
	}
}
