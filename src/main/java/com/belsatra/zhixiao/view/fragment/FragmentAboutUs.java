/*
 * Shows the page at MainConfig.meUrl in a WebView with a progress bar and a dial button.
 * WebChromeClient progress values are posted to a Handler, which shows the bar, updates it, and
 * hides it at 100. Links containing "tel:" open the dialer, http links load in the same view, and
 * a load error hides the WebView and shows the shared tips panel. The WebView is resumed, paused
 * and destroyed with the fragment. The BaseFragment hooks stay empty, and all setup happens in
 * initView.
 */
package com.belsatra.zhixiao.view.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belsatra.zhixiao.MainConfig;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.utils.StringUtil;
import com.belsatra.zhixiao.view.activity.WebViewActivity;

public class FragmentAboutUs extends BaseFragment{

	private View contextView;
	private WebView web_view;
	private ProgressBar progressBar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contextView = initView();
		
		return contextView;
	}
	
	private View initView() {
		contextView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_us, null);
		progressBar = (ProgressBar)contextView.findViewById(R.id.progressBar);
		web_view = (WebView)contextView.findViewById(R.id.web_view);
		
		contextView.findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				call400();
			}
		});
		
		WebViewActivity.initSettings(web_view);
		web_view.loadUrl(MainConfig.meUrl);
		setWebViewClient();
		setWebChromeClient();
		return contextView;
	}
	
    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user must still place the
     * call.
     */
    private void call400() {
    	Intent intent = new Intent(Intent.ACTION_DIAL);
    	Uri data = Uri.parse("tel:" + "4001234567");
    	intent.setData(data);
    	startActivity(intent);
	}

	private void setWebViewClient() {
    	web_view.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String tag="tel:";
				if(url.contains(tag)){
					String substring = url.substring(url.indexOf(tag)+tag.length()).replace("/", "");
					Uri uri = Uri.parse(tag+substring);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent); 
				}else{
					if(!StringUtil.isEmpty(url) && url.toLowerCase().startsWith("http") ) {
						view.loadUrl(url);
					}
				}
				// Returning true for every URL means the WebView never navigates by itself; URLs
				// that are neither tel nor http are ignored.
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Passing the network-error string also switches the tips icon to the
				// network-error image.
				showTipsView(contextView, getString(R.string.network_or_server_error));
				web_view.setVisibility(View.GONE);
			}
    	});
	}

	private void setWebChromeClient() {
    	web_view.setWebChromeClient(new WebChromeClient(){
    		@Override
    		public void onProgressChanged(WebView view, int newProgress) {
    			super.onProgressChanged(view, newProgress);
    			if(newProgress>0){
    				// what=1 is the code the handler checks, and arg1 carries the percentage;
    				// progress of 0 is never posted.
    				handler.sendMessage(handler.obtainMessage(1, newProgress, 0,null));
    			}
    		}
    	});
	}

	@Override
	@TargetApi(11)
	public void onResume() {
		if(web_view!=null){
			web_view.onResume();
		}
		super.onResume();
	}
	
	@Override
	@TargetApi(11)
	public void onPause() {
		if(web_view!=null){
			web_view.onPause();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if(web_view!=null){
			web_view.setVisibility(android.view.View.GONE);
			web_view.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * 更新网页加载进度条
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(msg.what==1){
				progressBar.setVisibility(android.view.View.VISIBLE);
				progressBar.setProgress(msg.arg1);
				progressBar.postInvalidate();
				// At 100 the bar is hidden right after its final update, so it disappears when
				// loading completes.
				if(msg.arg1>=100){
					progressBar.setVisibility(android.view.View.GONE);
				}
			}
		}
	};
	

	@Override
	protected void setUI() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initUI(View view) {
	}

}
