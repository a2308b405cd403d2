/*
 * Shows a splash image, then after two seconds, or at once when launched with the "relogin"
 * action, either reveals a three-page guide on first start or goes straight to MainActivity. The
 * delayed message is ignored once onDestroy has set isDestroy, so a splash the user has left
 * cannot open MainActivity later. The guide's start button clears the first-start flag in
 * ConfigDao before opening MainActivity. onCreate also stores screen metrics in public statics,
 * and the back key exits only when pressed twice within three seconds.
 */
package com.belsatra.zhixiao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsatra.zhixiao.MainConfig;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.utils.ToastUtil;
import com.belsatra.zhixiao.model.dao.ConfigDao;
import com.belsatra.zhixiao.view.customview.ScrollLayout;

public class SplashScreenActivity extends BaseActivity implements View.OnClickListener{
	private static final int MSG_SPLASH_OVER = 1;
	
    private FrameLayout scroll_layout;
	  
    private ImageView[] smileImgCur;

	private boolean isDestroy = false;
	
	/**
	 * The isDestroy check drops a delayed MSG_SPLASH_OVER that arrives after the activity is
	 * destroyed, so it cannot start MainActivity from a dead splash.
	 */
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(isDestroy) {
				return;
			}
			switch (msg.what) {
			case MSG_SPLASH_OVER:
				// On first start the guide is shown and the activity waits for btn_start; later
				// starts leave for MainActivity at once.
				if(ConfigDao.getInstance().isFirstStartGuide()) {
					scroll_layout.setVisibility(View.VISIBLE);
				}else {
					changView();
				}
				break;
			default:
				break;
			}
		}
	};
	
    private void changView() {
    	// 进入主导航页面
    	toMainActivity();
		scroll_layout.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getWidth();
	}

	private void initView() {
		setContentView(R.layout.activity_splash);
		ImageView ivBg = (ImageView)findViewById(R.id.splash_root);
		ivBg.setImageResource(R.drawable.bg_start);
		isDestroy=false;
		scroll_layout = (FrameLayout)findViewById(R.id.scroll_layout);
		Button btn_start = (Button)findViewById(R.id.btn_start);
		btn_start.setOnClickListener(this);
		Intent intent = getIntent();
		String action = intent.getAction();
		// A "relogin" launch skips the two-second splash delay and dispatches the message
		// immediately.
		if ("relogin".equals(action)) {
			handler.sendEmptyMessage(MSG_SPLASH_OVER);
		}else {
			handler.sendEmptyMessageDelayed(MSG_SPLASH_OVER, 2000);
		}
		initScrollLayout();
	}
	
	private void toMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		isDestroy = true;
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_start:
			// The flag is cleared before leaving, so every later launch skips the guide.
			ConfigDao.getInstance().setFirstStartGuide(false);
			toMainActivity();
			break;

		default:
			break;
		}
	}
	
	
	/** 
    *        初始化引导页 
    * */  
    private void initScrollLayout() {  
    	int maxCurPage=3;
    	ScrollLayout guideLayout =(ScrollLayout) findViewById(R.id.scr_education);
    	guideLayout.setPageCount(maxCurPage);
    	guideLayout.setPageListener(new ScrollLayout.PageListener() {
			
			@Override
			public void page(int page) {
				}
		});
    }  
  

    
	/**
	 * Shared statics filled by getWidth during onCreate; until then they hold 0.
	 */
	public static int screenWidth = 0;
	public static float xdpi = 0;
	public static int taskWidth = 0;
    private void getWidth() {
    	DisplayMetrics dm = new DisplayMetrics();    
    	getWindowManager().getDefaultDisplay().getMetrics(dm); 
    	screenWidth = dm.widthPixels;
    	
    	xdpi = dm.xdpi;
    	
    	float density = dm.density;//获取density
    	// taskWidth is the screen width minus 30dp, in dp: for 1080 px at density 3.0 it is (1080
    	// - 90) / 3 = 330.
    	float taskWidthf = (screenWidth-30*density)/density;
    	taskWidth = (int) taskWidthf;
    }
    
    /**
     * 三秒内点击两次退出程序
     */
    private static final long QUIT_DUR = 3000;
	/**
	 * With quitTime at 0, the first press always falls outside the window and only arms it.
	 */
	private long quitTime = 0l;

	@Override
	public void onBackPressed() {
		if(isNeedQuit()){
			MainConfig.exit();
			super.onBackPressed();
		}
	}
	
	private boolean isNeedQuit() {
		boolean needQuit=false;
		long curTime = System.currentTimeMillis();
		// A press at t followed by one at t+2500 ms exits; a second press at t+3500 ms rearms the
		// window and shows the toast again.
		if(curTime-quitTime<QUIT_DUR){
			needQuit=true;
		}else{
			quitTime = System.currentTimeMillis();
			ToastUtil.showShortToast("再按一次退出程序");
			needQuit=false;
		}
		return needQuit;
	}
}
