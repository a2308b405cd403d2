/*
 * Builds the school download screen: on creation it inflates the layout, shows a loading overlay
 * and requests hot and top schools from MainController. A ResultEntity reply shows its message,
 * and a SchoolHotTopEntity fills the list with top schools plus a footer of hot-school icons. A
 * null reply shows the error tips panel and a toast. Adapter callbacks open a download
 * confirmation or SchoolDetailActivity for the tapped school. The search and phone buttons open
 * SearchSchoolActivity and the dialer.
 */
package com.belsatra.zhixiao.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.custom.MainController;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.belsatra.zhixiao.controller.utils.ToastUtil;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;
import com.belsatra.zhixiao.model.jentity.ResultEntity;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;
import com.belsatra.zhixiao.model.jentity.SchoolHotTopEntity;
import com.belsatra.zhixiao.view.activity.SchoolDetailActivity;
import com.belsatra.zhixiao.view.activity.SearchSchoolActivity;
import com.belsatra.zhixiao.view.adapter.DownLoadFragmentAdapter;

import java.util.ArrayList;

public class FragmentDownload extends BaseFragment implements View.OnClickListener {

	private View view;
    private ListView lv_download;
    private DownLoadFragmentAdapter adapter;
    private ImageView iv_search,iv_phone;
    private RelativeLayout rl_loading;
    
    //hot school data
    private ArrayList<SchoolDetailEntity> hotEntities;
    //top school data
    private ArrayList<SchoolDetailEntity> topEntities;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	view = inflater.inflate(R.layout.fragment_download, null);
    	// initUI must run before setUI, since the request started there hides rl_loading and fills
    	// lv_download when it answers.
    	initData();
		initUI(view);
		setUI();
		return view;
	}


	@Override
	protected void initData() {
	}

	@Override
	protected void initUI(View view) {
		
		lv_download = (ListView)view.findViewById(R.id.lv_download);
		iv_search = (ImageView)view.findViewById(R.id.iv_search);
		iv_phone = (ImageView)view.findViewById(R.id.iv_phone);
		rl_loading = (RelativeLayout)view.findViewById(R.id.rl_loading);
		rl_loading.setVisibility(android.view.View.VISIBLE);
		iv_search.setOnClickListener(this);
		iv_phone.setOnClickListener(this);
	}
	
	@Override
	protected void setUI() {
		// The request starts before the adapter is created; onCallback uses adapter, so the reply
		// must arrive after setUI returns.
		getData();
		adapter = new DownLoadFragmentAdapter(getActivity());
		//设置回调
		adapter.setDownLoadClickListener(new DownLoadFragmentAdapter.onDownLoadClickListener() {
			
			@Override
			public void downloadClickListener(String url,int position) {
				SchoolDetailActivity.showDownloadConfirm(getActivity(), url);
			}
		});
		
		adapter.setSchoolDetailClickListener(new DownLoadFragmentAdapter.schoolDetailClickListener() {
			
			@Override
			public void schoolDetailClickListener(long sid) {
				Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
				intent.putExtra("sid", sid);
				// The hot-school footer sends only sid, without this type extra.
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 获取热门以及镇楼学校信息
	 */
	private void getData() {
		MainController.getInstance().getHotAndTopSchools(new SimpleCallback() {
			@Override
			public void onCallback(final Object data) {
				// The overlay is hidden on every outcome, including errors.
				rl_loading.setVisibility(android.view.View.GONE);
				if (data != null) {
					if (data instanceof ResultEntity) {
						ResultEntity resultEntity = (ResultEntity)data;
						ToastUtil.showShortToast(resultEntity.getMessage());
					}else {
						SchoolHotTopEntity entity = (SchoolHotTopEntity)data;
						topEntities=entity.top;
						hotEntities=entity.hot;
						// The footer goes in before setAdapter, because ListView on older Android
						// versions accepts footers only before an adapter is set.
						addFooterView();
						adapter.setData(topEntities);
						lv_download.setAdapter(adapter);
					}
				}else{
					// A null result stands for a failed request; the error string also switches
					// the tips icon.
					showTipsView(view, getString(R.string.network_or_server_error));
					ToastUtil.showShortToast(R.string.network_or_server_error);
				}
			}
		});
	}

	/**
	 * 将热门学校信息添加至listview的脚布局中
	 */
	private void addFooterView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_footer, null);
		LinearLayout ll_hot_school = (LinearLayout)view.findViewById(R.id.ll_hot_school);
		// hotEntities must be non-null here; an empty list yields an empty footer.
		for (int i = 0; i < hotEntities.size(); i++) {
			final SchoolDetailEntity entity = hotEntities.get(i);
			View childView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hotschool, null);
			TextView tv_hot_school_name = (TextView)childView.findViewById(R.id.tv_hot_school_name);
			tv_hot_school_name.setText(entity.name);
			NetworkImageView iv_hot_school_img = (NetworkImageView)childView.findViewById(R.id.iv_hot_school_img);
			iv_hot_school_img.setImageUrl(entity.icon);
			iv_hot_school_img.setErrorImageResId(R.drawable.icon);
			iv_hot_school_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
					intent.putExtra("sid", entity.sid);
					startActivity(intent);
				}
			});
			ll_hot_school.addView(childView);
		}
		// Each successful callback appends one more footer to the list.
		lv_download.addFooterView(view);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_search:
			Intent intent = new Intent(getActivity(), SearchSchoolActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_phone:
			Intent intentCall = new Intent(Intent.ACTION_DIAL);
	    	// Same dial flow as the about page: the number is filled in and the user must confirm
	    	// the call.
	    	Uri data = Uri.parse("tel:" + "4001234567");
	    	intentCall.setData(data);
	    	startActivity(intentCall);
			break;
		}
		
	}

}
