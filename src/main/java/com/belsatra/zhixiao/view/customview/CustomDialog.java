/*
 * Builds dialogs from the app's layouts in the defined_dialog style and returns them unshown; the
 * caller calls show and dismiss.
 */
package com.belsatra.zhixiao.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsatra.zhixiao.R;

/**
 * 自定义对话框
 */
public class CustomDialog {

	/** 标题+左右按钮，左键回调which=12345，右键54321 */
	public static Dialog createCustomDialogCommon(Activity context, String title, String left, String right,
			DialogInterface.OnClickListener listener) {
		// A null message hides the message line, leaving the title and buttons.
		return createCustomDialogCommon(context, title, null, left, right, listener);
	}

	/** 标题+内容+左右按钮，right为null时只显示左键(强制更新) */
	public static Dialog createCustomDialogCommon(Activity context, String title, String message, String left,
			String right, final DialogInterface.OnClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.defined_dialog);
		dialog.setContentView(R.layout.dialog_common);
		((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_dialog_message);
		if (message == null) {
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setText(message);
		}
		Button btnLeft = (Button) dialog.findViewById(R.id.btn_dialog_left);
		btnLeft.setText(left);
		// The buttons never dismiss the dialog themselves; the listener gets the dialog and must
		// dismiss it, and it must not be null.
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners tell the two buttons apart only by these codes.
				listener.onClick(dialog, 12345);
			}
		});
		Button btnRight = (Button) dialog.findViewById(R.id.btn_dialog_right);
		// With right null, only the left button shows and no right listener is set.
		if (right == null) {
			btnRight.setVisibility(View.GONE);
		} else {
			btnRight.setText(right);
			btnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, 54321);
				}
			});
		}
		return dialog;
	}

	/** 加载中对话框 */
	public static Dialog createCustomLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.defined_dialog);
		dialog.setContentView(R.layout.dialog_loading);
		// Touches outside don't close it; the back key still cancels it, since a Dialog is
		// cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
