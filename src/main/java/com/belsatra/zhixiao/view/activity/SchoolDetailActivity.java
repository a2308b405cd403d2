/*
 * Shows one school fetched by the "sid" intent extra: icon, name, version, developer, demo
 * accounts and a row of screenshots, plus a download button when a url is present. onCreate binds
 * views, reads the id and image sizes, then requests the data, and the callback either shows a tip
 * or fills the views through setUI. The static showDownloadConfirm opens a non-cancelable dialog
 * that hands the url to CheckUpdateUtils, and it can be reused by other screens.
 */
package com.belsatra.zhixiao.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.custom.MainController;
import com.belsatra.zhixiao.controller.utils.CheckUpdateUtils;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.belsatra.zhixiao.controller.utils.StringUtil;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;
import com.belsatra.zhixiao.model.jentity.ResultEntity;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;
import com.belsatra.zhixiao.view.customview.CustomDialog;

/**
 * 
 * 学校详情
 * 
 */
public class SchoolDetailActivity extends BaseActivity {
	private RelativeLayout rl_loading;

	// 图标
	private NetworkImageView iv_logo;

	// 标题
	private TextView tv_name;

	// 容器控件
	private LinearLayout ll_image, ll_user, ll_images, ll_version;
	
	// 容器中控件 账号
	private TextView tv_student_user, tv_teacher_user, tv_admin_user;
	
	// 容器中控件 密码
	private TextView tv_student_user_ps, tv_teacher_user_ps, tv_admin_user_ps;

	// 版本
	private TextView tv_version;

	// 下载
	private Button btn_download;

	// 开发者
	private TextView tv_developer;

	/**
	 * Set only from the callback, so it stays null and setUI does nothing until a successful
	 * response arrives.
	 */
	private SchoolDetailEntity schoolEntity;
	
	/**
	 * Stays -1 when the intent carries no "sid" extra, and the request is still sent with that
	 * value.
	 */
	private long sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_detail);

		// initData must run before getData so that sid and the image sizes are ready when the
		// callback builds the screenshots.
		initUI();
		initData();
		getData();
	}
	
	private void getData() {
		MainController.getInstance().getSchoolById(sid,  new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				// The loading view is hidden on every outcome, before any branch is chosen.
				rl_loading.setVisibility(View.GONE);
				if (data != null) {
					// A ResultEntity is a server-side failure whose message is shown as a tip, and
					// a null is a network or server error.
					if(data instanceof ResultEntity){
						ResultEntity resultEntity = (ResultEntity) data;
						showTipsView(resultEntity.getMessage());
					} else {
						// The detail object arrives wrapped, and its message field holds the
						// school itself.
						SchoolDetailEntity schoolDetailEntity = (SchoolDetailEntity)data;
						schoolEntity = schoolDetailEntity.message;
						hideTipsView();
						setUI();
					}
				} else {
					showTipsView(getString(R.string.network_or_server_error));
				}
			}
		});
	}

	private void initData() {
		sid = getIntent().getLongExtra("sid", -1);
		getImagesMetrics();
	}

	/*
	 * initial views
	 */
	private void initUI() {
		rl_loading = (RelativeLayout)findViewById(R.id.rl_loading);
		iv_logo = (NetworkImageView) findViewById(R.id.iv_logo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		ll_user = (LinearLayout) findViewById(R.id.ll_user);
		ll_version = (LinearLayout) findViewById(R.id.ll_version);
		tv_student_user = (TextView) findViewById(R.id.tv_student_user);
		tv_student_user_ps = (TextView) findViewById(R.id.tv_student_user_ps);
		tv_teacher_user = (TextView) findViewById(R.id.tv_teacher_user);
		tv_teacher_user_ps = (TextView) findViewById(R.id.tv_teacher_user_ps);
		tv_admin_user = (TextView) findViewById(R.id.tv_admin_user);
		tv_admin_user_ps = (TextView) findViewById(R.id.tv_admin_user_ps);
		tv_developer = (TextView) findViewById(R.id.tv_developer);
		tv_version = (TextView) findViewById(R.id.tv_version);
		btn_download = (Button) findViewById(R.id.btn_download);
		
		updateSubTitleBar("详情", -1, null);
		
		// The loading view stays visible until the data callback runs.
		rl_loading.setVisibility(View.VISIBLE);
	}

	private void setUI() {    
		if (schoolEntity != null) {
			iv_logo.setImageUrl(schoolEntity.icon);
			tv_name.setText(schoolEntity.name);
			// Without a download url the button is hidden, so no click can reach the dialog with
			// an empty url.
			if (StringUtil.isEmpty(schoolEntity.url)) {
				btn_download.setVisibility(View.GONE);
			} else {
				btn_download.setVisibility(View.VISIBLE);
				btn_download.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 弹出下载框, 同检查版本更新相同
						showDownloadConfirm(SchoolDetailActivity.this,
								schoolEntity.url);
					}
				});
			}
			ll_version.setVisibility(View.VISIBLE);
			tv_version.setText(schoolEntity.version);
			tv_developer.setText(schoolEntity.developer);
			setUsers();
			setImages();
		}
	}

	/**
	 * Each account is matched to the student, teacher or admin row by the start of its title. A
	 * later account with the same prefix overwrites an earlier one, and titles with no match or a
	 * null title are skipped.
	 */
	private void setUsers() {
		if (schoolEntity.accounts != null && !schoolEntity.accounts.isEmpty()) {
			ll_user.setVisibility(View.VISIBLE);
			for (SchoolDetailEntity.Account account :schoolEntity.accounts) {
				if (account != null && account.title != null) {
					if (account.title.startsWith("学生")) {
						tv_student_user.setText(account.username);
						tv_student_user_ps.setText(account.password);
					} else if (account.title.startsWith("教师")) {
						tv_teacher_user.setText(account.username);
						tv_teacher_user_ps.setText(account.password);
					} else if (account.title.startsWith("管理")) {
						tv_admin_user.setText(account.username);
						tv_admin_user_ps.setText(account.password);
					}
				}
			}
		} else {
			ll_user.setVisibility(View.GONE);
		}
	}

	/**
	 * Old thumbnails are removed first so that a repeated call does not add them twice. Every
	 * image gets a left margin, and only the last one also gets a right margin. With three
	 * snapshots, the images at i = 0 and 1 get 0 on the right and the one at i = 2 gets
	 * imageMargin.
	 */
	private void setImages() {
		if (schoolEntity.snapshots != null && !schoolEntity.snapshots.isEmpty()) {
			ll_image.setVisibility(View.VISIBLE);
			ll_images.removeAllViews();
			int i = 0, total = schoolEntity.snapshots.size();
			for (String url : schoolEntity.snapshots) {
				NetworkImageView iv_i = new NetworkImageView(this);
				iv_i.setImageUrl(url);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
				params.setMargins(imageMargin, 0, (total == i + 1) ? imageMargin : 0, 0);
				iv_i.setLayoutParams(params);
				ll_images.addView(iv_i);
				i = i + 1;
			}
		} else {
			ll_image.setVisibility(View.GONE);
		}
	}

	// 适应屏幕的宽度图片长度
	private int imageWidth;
	private int imageHeight;
	private int imageMargin;
	/**
	 * Converts fixed dp sizes to pixels for the screen density. At density 2.0 this gives 370 by
	 * 694 px images with a 20 px margin.
	 */
	private void getImagesMetrics(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		imageWidth = (int) (185 * dm.density);
		imageHeight = (int) (347 * dm.density); 
		imageMargin = (int) (10 * dm.density);
	}


	/** 弹出下载确认框,下载提示 */
	public static void showDownloadConfirm(final Activity context, final String downUrl) {
		String title = context.getString(R.string.download_tip);
		String leftString = context.getString(R.string.check_download_ok);
		String rightString = context.getString(R.string.check_download_cancel);
		// The dialog passes one of two codes in which: the first closes it and starts the download
		// with TYPE_DOWNLOAD, the second only closes it, and any other value leaves it open.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 12345) {
					dialog.dismiss();
					new CheckUpdateUtils(context).showDownloadProgress(downUrl, CheckUpdateUtils.TYPE_DOWNLOAD);
				} else if (which == 54321) {
					dialog.dismiss();
				}
			}
		};

		Dialog dialog = CustomDialog.createCustomDialogCommon(context, title,
				leftString, rightString, listener);
		// 设置不能取消
		dialog.setCancelable(false);
		// Because the dialog cannot be cancelled, only its two buttons close it.
		dialog.show();
	}
}
