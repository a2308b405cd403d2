/*
 * ListView with a pull-down refresh header and a tappable load-more footer. A downward drag at the
 * top grows the header. Releasing it above the content height sets mPullRefreshing, keeps the
 * header open and calls onRefresh until stopRefresh. A footer tap sets mPullLoading and calls
 * onLoadMore until stopLoadMore; both flags block repeat triggers.
 */
package com.belsatra.zhixiao.view.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.zhixiao.R;

/**
 * 下拉刷新、点击底部加载更多的ListView
 */
public class XListView extends ListView {
	/**
	 * For example, a 90-pixel drag grows the header by 50.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final String HINT_NORMAL = "下拉刷新";
	private static final String HINT_READY = "松开刷新数据";
	private static final String HINT_LOADING = "正在加载...";
	private static final String FOOTER_NORMAL = "查看更多";

	private float mLastY = -1;
	private IXListViewListener mListener;

	// header
	private LinearLayout mHeaderContainer;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * The refresh threshold, and also the height held while refreshing.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// footer
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContainer = (LinearLayout) header.findViewById(R.id.xlistview_header_container);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// 内容固定高度，下拉超过它即可刷新
		mHeaderHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		// The header starts collapsed because its container is given zero height.
		setVisibleHeight(0);
		// 头尾不可选，避免触发onItemClick
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while disabled or until stopLoadMore, so only one onLoadMore runs
				// at a time.
				if (!mEnablePullLoad || mPullLoading) {
					return;
				}
				// The flag is set before the callback, so a stopLoadMore called inside it still
				// resets it.
				mPullLoading = true;
				mFooterHint.setText(HINT_LOADING);
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 关闭时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		// Also ends any load in progress and restores the footer text.
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterHint.setText(FOOTER_NORMAL);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(HINT_NORMAL);
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(FOOTER_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Upward drags shrink the header but never below zero.
		lp.height = height < 0 ? 0 : height;
		mHeaderContainer.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a reset, the first event anchors the drag at its own position, giving zero delta.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部下拉，头部随手指变高
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// For example, with header content of 60, a header at 50 plus a 36-pixel drag
				// reaches 70, which is over 60, so the hint switches to ready.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					mHeaderHint.setText(getVisibleHeight() > mHeaderHeight ? HINT_READY : HINT_NORMAL);
				}
				// Keeps the header pinned to the top while it grows.
				setSelection(0);
			}
			break;
		// Up, cancel and any other action end the drag.
		default:
			// 松手
			mLastY = -1;
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				if (!mPullRefreshing && getVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText(HINT_LOADING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				// A refresh keeps the header at content height; otherwise the header collapses,
				// including after an overdrag while already refreshing.
				setVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
			}
			break;
		}
		// Events always reach ListView, so scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
