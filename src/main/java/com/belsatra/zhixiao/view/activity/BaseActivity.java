package com.belsatra.zhixiao.view.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.R;

/**
 * Base of the app's activities. The tips helpers work on any layout that contains rl_tips, the
 * title bar helper on one that includes layout_title_bar.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Same as BaseFragment.showTipsView, for the activity's own layout.
	 */
	public void showTipsView(String notice) {
		LinearLayout rl_tips = (LinearLayout) findViewById(R.id.rl_tips);
		if (rl_tips != null) {
			rl_tips.setVisibility(View.VISIBLE);
			ImageView iv_tips_icon = (ImageView) findViewById(R.id.iv_tips_icon);
			iv_tips_icon.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_tips_text)).setText(notice);
			if (notice.equals(getString(R.string.network_or_server_error))) {
				iv_tips_icon.setBackgroundResource(R.drawable.icon_network_error);
			}
		}
	}

	public void hideTipsView() {
		View rl_tips = findViewById(R.id.rl_tips);
		if (rl_tips != null) {
			rl_tips.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题栏，rightIconResId 为 -1 时不显示右边按钮
	 */
	public void updateSubTitleBar(String title, int rightIconResId, View.OnClickListener onRightClick) {
		((TextView) findViewById(R.id.tv_title_bar_title)).setText(title);
		ImageView iv_right = (ImageView) findViewById(R.id.iv_title_bar_right);
		if (rightIconResId == -1) {
			iv_right.setVisibility(View.GONE);
		} else {
			iv_right.setImageResource(rightIconResId);
			iv_right.setOnClickListener(onRightClick);
			iv_right.setVisibility(View.VISIBLE);
		}
	}
}
