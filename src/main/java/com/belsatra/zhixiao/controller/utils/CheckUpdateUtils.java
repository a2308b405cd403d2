/*
 * Checks a remote version and, if it is newer than the installed one, offers an update dialog,
 * then downloads the APK and hands it to the installer. Worker threads never touch views: they
 * post Messages to myHandler, whose handleMessage runs on the thread that built this object and
 * drives the dialogs, the progress bar and the install. The download messages use the views that
 * showDownloadProgress creates, so that method must run before any progress arrives.
 */
package com.belsatra.zhixiao.controller.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.custom.MainController;
import com.belsatra.zhixiao.model.jentity.ResultEntity;
import com.belsatra.zhixiao.model.jentity.Version;
import com.belsatra.zhixiao.view.customview.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * app版本更新工具
 */
public class CheckUpdateUtils {


	public Activity context;

	private ProgressBar progress;

	private TextView tv_progressvalue;

	/**强制更新*/
	public static final int TPYE_Force = 0;

	/**建议更新*/
	public static final int TPYE_Proposal = 1;

	public static final int TYPE_UPDATE = 0;

	public static final int TYPE_DOWNLOAD = 1;

	/**下载完成，关闭页面并安装*/
	public static final int FLG_MAIN_DOWNLOAD_FINISHED = 109;

	/**apk下载完成*/
	public static final int FLG_APK_DOWNLOAD_FINISHED = 110;

	/**下载的进度条*/
	public static final int FLG_MAIN_DOWNLOAD_PROCESS = 108;

	/**检查更新*/
	public static final int FLG_MAIN_CHECK_UPDATE = 107;

	public boolean needToast;

	/**
	 * Built again by each showDownloadProgress call; the handler dismisses it on failure or
	 * completion.
	 */
	private Dialog downloadProgress;

	private Handler myHandler = null;

	public CheckUpdateUtils(Activity mContext) {
		this.context = mContext;
		// A no-argument Handler binds to the calling thread's Looper, so the constructor must run
		// on the UI thread for handleMessage to update views.
		myHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case FLG_MAIN_CHECK_UPDATE:// 检查更新
					// Skips the dialog when the activity is gone or closing, since the version
					// request can outlive it.
					if (context == null || context.isFinishing()) {
						break;
					}
					// A Boolean result carries no version data, so only a Version object goes on.
					if (msg.obj == null || msg.obj instanceof Boolean) {
						break;
					}
					final Version version = (Version) msg.obj;
					int versionCode = version.code;
					int versionCodeLocle = PackageUtil.getVersionCode();
					// Offers the update only for a strictly higher code, e.g. remote 12 against
					// local 11; if package info is unavailable the local code is 0, so any
					// positive remote code qualifies.
					if (versionCode > versionCodeLocle) {
						String updateUrl = version.url;
						if (updateUrl == null || "".equals(updateUrl)) {
							break;
						}
						String title = context.getString(R.string.app_has_new);
						String leftString = context.getString(R.string.check_update_ok);
						String rightString = context.getString(R.string.check_update_cancel);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 12345 dismisses the dialog and starts the download as
								// TYPE_UPDATE; 54321 only dismisses it.
								if (which == 12345) {
									dialog.dismiss();
									showDownloadProgress(version.url, TYPE_UPDATE);
								}
								else if (which == 54321) {
									dialog.dismiss();
								}
							}
						};
						// A forced update passes no cancel label to the dialog.
						if (version.type == TPYE_Force) {// 强制更新
							rightString = null;
						}
						if (!StringUtil.isEmpty(version.note)) {// 获取更新内容不为空则更新内容
							title = version.note;
						}
						Dialog dialog = CustomDialog.createCustomDialogCommon(context, "版本更新", title, leftString,
								rightString, listener);
						dialog.setCancelable(false);
						dialog.show();
					}
					break;
				case FLG_MAIN_DOWNLOAD_PROCESS:// 下载进度条
					// -100 marks a failed update download and closes the activity; -99 marks a
					// failed plain download and only closes the progress dialog.
					if (msg.arg1 == -100) {
						Toast.makeText(context, R.string.updatefail, Toast.LENGTH_SHORT).show();
						context.finish();
					}
					else if (msg.arg1 == -99) {
						Toast.makeText(context, R.string.download_fail, Toast.LENGTH_SHORT).show();
						downloadProgress.dismiss();
					}
					else {
						// Clamps to 100 so the bar and the label never go past 100%.
						int value = msg.arg1 > 100 ? 100 : msg.arg1;
						tv_progressvalue.setText(context.getString(R.string.download_size) + value + "%");
						progress.setProgress(value);
					}
					break;
				// Closes the activity first, then starts the installer for the file path carried
				// in obj.
				case FLG_MAIN_DOWNLOAD_FINISHED:// 下载apk完成。
					downloadProgress.dismiss();
					context.finish();
					String filename = msg.obj.toString();
					FileUtil.installApk(context, filename);
					break;
				// Does the same install but keeps the activity open; this is the message the
				// download thread posts when it finishes.
				case FLG_APK_DOWNLOAD_FINISHED:// 下载apk完成。
					downloadProgress.dismiss();
					filename = msg.obj.toString();
					FileUtil.installApk(context, filename);
					break;
				}
			}
		};
	}

	/**
	 * Runs the version request off the calling thread; the callback forwards every result except
	 * null and ResultEntity to myHandler, where FLG_MAIN_CHECK_UPDATE decides whether to prompt.
	 */
	public void doCheckUpdate(boolean needToast) {
		this.needToast = needToast;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					SimpleCallback callback = new SimpleCallback() {
						@Override
						public void onCallback(Object obj) {
							if (obj == null || obj instanceof ResultEntity) {
								return;
							}
							Message.obtain(myHandler, FLG_MAIN_CHECK_UPDATE, obj).sendToTarget();
						}
					};
					MainController.getInstance().getVersion(callback);
				} catch (Exception e) {
					Log.d("Exception", e.toString());
				}
			}
		}).start();
	}

	/**
	 * 显示下载进度框并开始下载
	 * @param url
	 * @param type
	 */
	public void showDownloadProgress(String url, int type) {
		downloadProgress = new Dialog(context, R.style.defined_dialog);
		downloadProgress.setContentView(R.layout.download_apk);
		tv_progressvalue = (TextView) downloadProgress.findViewById(R.id.tv_progressvalue);
		progress = (ProgressBar) downloadProgress.findViewById(R.id.progress);
		downloadProgress.setCancelable(false);
		// The dialog appears only when some network is available, but the download thread starts
		// either way.
		if (AppUtils.netState() != 0) {
			downloadProgress.show();
		}
		// 开启新线程下载apk
		final String updateUrl = url;
		// A millisecond timestamp gives each download its own file name, so an earlier APK is not
		// overwritten.
		final String apkName = System.currentTimeMillis() + ".apk";
		new Thread(new Runnable() {

			public void run() {
				try {
					File file = Environment.getExternalStorageDirectory();
					URL url = new URL(updateUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try {
						// If the file cannot be created, reports failure with the sentinel code
						// for this type and stops.
						fos = new FileOutputStream(file + "/" + apkName);
					} catch (Exception e) {
						Log.d("Exception", e.toString());
						if (type == TYPE_UPDATE) {
							Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -100, -1).sendToTarget();
						}
						else if (type == TYPE_DOWNLOAD) {
							Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -99, -1).sendToTarget();
						}
						return;
					}
					int count = 0;//已下载的文件大小
					byte[] buf = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						// Percent of Content-Length read so far, e.g. 512000 of 1024000 bytes
						// gives 50; one message is posted for each read of up to 1024 bytes.
						int downloadProgressValue = (int) (((float) count / length) * 100);
						// 更新进度条
						Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, downloadProgressValue, -1).sendToTarget();
						// A read of zero or fewer bytes ends the loop and posts the saved path for
						// installation.
						if (numread > 0) {
							fos.write(buf, 0, numread);
						}
						else {
							// 下载完成
							Message.obtain(myHandler, FLG_APK_DOWNLOAD_FINISHED, file + "/" + apkName)
									.sendToTarget();
							break;
						}
					} while (true);
					fos.close();
					is.close();
				} catch (Exception e) {
					Log.d("Exception", e.toString());
					if (type == TYPE_UPDATE) {
						Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -100, -1).sendToTarget();
					}
					else if (type == TYPE_DOWNLOAD) {
						Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -99, -1).sendToTarget();
					}
				}
			}
		}).start();
	}

}
