/*
 * Base class for fragments: subclasses supply three setup hooks, and shared helpers show or hide a
 * tips panel (rl_tips) inside a given root view. showTipsView sets the notice text and switches
 * the icon to the network-error image when the notice equals the network_or_server_error string. A
 * null root or a missing panel makes the show and hide helpers do nothing.
 */
package com.belsatra.zhixiao.view.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.R;

public abstract class BaseFragment extends Fragment {

	protected abstract void setUI();

	protected abstract void initData();

	protected abstract void initUI(View view);

	/**
	 * notice must be non-null because equals is called on it. Only the network-error text changes
	 * the icon; any other notice keeps the icon the view already has.
	 */
	public void showTipsView(View view,String notice) {
		if(view != null) {
			LinearLayout rl_tips = (LinearLayout)view.findViewById(R.id.rl_tips);
			if(rl_tips != null) {
				rl_tips.setVisibility(View.VISIBLE);
				view.findViewById(R.id.iv_tips_icon).setVisibility(View.VISIBLE);
				TextView textView = (TextView)view.findViewById(R.id.tv_tips_text);
				if(textView != null) {
					textView.setText(notice);
				}
				String errorStr =getString(R.string.network_or_server_error);
				if(notice.equals(errorStr)) {
					setTipsIcon(view, R.drawable.icon_network_error);
				}
			}
		}
	}

	/**
	 * The icon is applied as the view's background, not as its image source.
	 */
	public void setTipsIcon(View view,int tipsIcon) {
		ImageView iv_tips_icon = (ImageView)view.findViewById(R.id.iv_tips_icon);
		if(iv_tips_icon != null) {
			iv_tips_icon.setBackgroundResource(tipsIcon);
		}
	}

	public void hideTipsView(View view) {
		if(view != null) {
			LinearLayout rl_tips = (LinearLayout)view.findViewById(R.id.rl_tips);
			if(rl_tips != null) {
				rl_tips.setVisibility(View.GONE);
			}
		}
	}
}
