/*
 * ImageView that fetches its bitmap through an ImageLoader once it knows its size. setImageUrl and
 * onLayout both call loadImageIfNecessary. That method waits for a size, skips a URL it already
 * holds, cancels a replaced request and passes the view size as decode bounds. mImageContainer is
 * the current request.
 */
package com.belsatra.zhixiao.controller.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.belsatra.zhixiao.MainApplication;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoader.ImageContainer;
import com.belsatra.zhixiao.controller.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.VolleyError;

/**
 * 从网络加载图片的 ImageView，布局完成后按控件大小请求图片
 */
public class NetworkImageView extends ImageView
{
	private String mUrl;
	private int mDefaultImageId;
	private int mErrorImageId;
	private ImageLoader mImageLoader;
	private ImageListener mListener;
	private ImageContainer mImageContainer;

	public NetworkImageView(Context context)
	{
		this(context, null);
	}

	public NetworkImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** 使用全局的 ImageLoader */
	public void setImageUrl(String url)
	{
		setImageUrl(url, MainApplication.getImageLoader(), null);
	}

	/** listener 可为 null，加载结果也会通知它 */
	public void setImageUrl(String url, ImageLoader imageLoader, ImageListener listener)
	{
		mUrl = url;
		mImageLoader = imageLoader;
		mListener = listener;
		// Before the first layout the size is 0 by 0, so this returns early and onLayout retries.
		loadImageIfNecessary(false);
	}

	/** 加载中或没有 url 时显示 */
	public void setDefaultImageResId(int defaultImage)
	{
		mDefaultImageId = defaultImage;
	}

	/** 加载失败时显示 */
	public void setErrorImageResId(int errorImage)
	{
		mErrorImageId = errorImage;
	}

	void loadImageIfNecessary(final boolean isInLayoutPass)
	{
		int width = getWidth();
		int height = getHeight();
		// For example, a 0 by 0 match_parent view waits, while a view that is wrap_content in both
		// directions loads at once with no bounds.
		boolean wrapWidth = false, wrapHeight = false;
		if (getLayoutParams() != null)
		{
			wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
		}

		// 还没有大小，等布局完成
		if (width == 0 && height == 0 && !(wrapWidth && wrapHeight))
		{
			return;
		}

		if (TextUtils.isEmpty(mUrl))
		{
			if (mImageContainer != null)
			{
				mImageContainer.cancelRequest();
				mImageContainer = null;
			}
			setDefaultImageOrNull();
			return;
		}

		if (mImageContainer != null && mImageContainer.getRequestUrl() != null)
		{
			// Relayouts reach this check, so one container never fetches the same URL twice.
			if (mImageContainer.getRequestUrl().equals(mUrl))
			{
				// 同一地址已加载或正在加载
				return;
			}
			// Removing the old container from its batch keeps the earlier URL's result from
			// overwriting this view.
			mImageContainer.cancelRequest();
			setDefaultImageOrNull();
		}

		// A 0 tells Volley's ImageRequest not to bound that side, so 200 wide by wrap_content tall
		// asks for 200 by 0.
		int maxWidth = wrapWidth ? 0 : width;
		int maxHeight = wrapHeight ? 0 : height;

		mImageContainer = mImageLoader.get(mUrl, new ImageListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (mErrorImageId != 0)
				{
					setImageResource(mErrorImageId);
				}
				if (mListener != null)
				{
					mListener.onErrorResponse(error);
				}
			}

			@Override
			public void onResponse(final ImageContainer response, boolean isImmediate)
			{
				// 布局过程中不能 requestLayout，放到下一帧
				if (isImmediate && isInLayoutPass)
				{
					// The cached answer is replayed after this layout pass with isImmediate false,
					// and the caller's listener then sees false too.
					post(new Runnable()
					{
						@Override
						public void run()
						{
							onResponse(response, false);
						}
					});
					return;
				}

				// A null bitmap is the placeholder answer; with no default image set, the current
				// picture stays.
				if (response.getBitmap() != null)
				{
					setImageBitmap(response.getBitmap());
				} else if (mDefaultImageId != 0)
				{
					setImageResource(mDefaultImageId);
				}
				if (mListener != null)
				{
					mListener.onResponse(response, isImmediate);
				}
			}
		}, maxWidth, maxHeight, getScaleType());
	}

	private void setDefaultImageOrNull()
	{
		if (mDefaultImageId != 0)
		{
			setImageResource(mDefaultImageId);
		} else
		{
			// With no default set, the image is cleared rather than keeping the previous URL's
			// picture.
			setImageBitmap(null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		loadImageIfNecessary(true);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (mImageContainer != null)
		{
			mImageContainer.cancelRequest();
			setImageBitmap(null);
			mImageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Redraws when the pressed or focused state changes.
		invalidate();
	}
}
