/*
 * ViewGroup that lays its children side by side, each as wide as itself, and pages between them by
 * scrolling its own content. Drags scroll the content directly. On release, snapToScreen picks a
 * page by fling speed or by the nearest half. It starts a Scroller animation that computeScroll
 * advances, and it tells the PageListener when the page changes.
 */
package com.belsatra.zhixiao.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动翻页的容器，子页面横向排列，每页一屏宽。
 */
public class ScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged;

	private int mCurScreen = 0;
	/**
	 * A value of 0 means the child count bounds the page index.
	 */
	private int mPageCount = 0;
	private PageListener pageListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageCount(int count) {
		mPageCount = count;
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the container's own specs, so each page fills the container.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(childLeft, 0, childLeft + width, b - t);
				// For example, a width of 720 puts the second visible child at 720; GONE children
				// take no slot.
				childLeft += width;
			}
		}
		// 尺寸变化后停在当前页
		if (changed && mScroller.isFinished()) {
			// For example, on page 2 a new width of 720 scrolls to 1440.
			scrollTo(mCurScreen * width, 0);
		}
	}

	/** 滚动到指定页 */
	public void snapToScreen(int whichScreen) {
		int max = (mPageCount > 0 ? mPageCount : getChildCount()) - 1;
		// For example, with 3 pages, 5 clamps to 2 and -1 clamps to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, max));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in ms is twice the distance, so 540 pixels take 1080 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		// Snapping back to the same page doesn't notify the listener.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (pageListener != null) {
				pageListener.page(mCurScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			// A down during an animation is intercepted at once, so the finger catches the moving
			// page.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过touch slop才拦截，点击仍交给子view
			float dx = Math.abs(x - mLastMotionX);
			if (!mIsBeingDragged && dx > mTouchSlop && dx > Math.abs(y - mLastMotionY)) {
				mIsBeingDragged = true;
				mLastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops the animation where it is, so dragging continues from the current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// A finger moving left gives a positive deltaX, which scrolls toward the next page;
			// the edges aren't clamped until release.
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocityX = mVelocityTracker.getXVelocity();
			// A positive velocity means the finger moved right. For a slow release with width
			// 1000, scrollX 1600 gives (1600 + 500) / 1000 = 2, while 1400 gives 1.
			if (velocityX > SNAP_VELOCITY) {
				// 快速右滑，上一页
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				// 快速左滑，下一页
				snapToScreen(mCurScreen + 1);
			} else if (getWidth() > 0) {
				// 超过半屏翻页，否则弹回
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// Recycled after each gesture; the next event obtains a fresh tracker.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			break;
		}
		return true;
	}

	public interface PageListener {
		void page(int page);
	}
}
