/*
 * Binds a list of SchoolDetailEntity rows to item_download_list views for a ListView, reusing
 * inflated rows through a ViewHolder kept in each view's tag. setData replaces the list and
 * refreshes; until it is called the adapter reports no rows. Each row shows the school name and a
 * network icon, and the first three rows get a rank background. Download-button taps pass the url
 * and position to one callback, and row taps pass the sid to another; the owner sets both
 * callbacks.
 */
package com.belsatra.zhixiao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.zhixiao.MainApplication;
import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;

import java.util.ArrayList;

public class DownLoadFragmentAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Optional: while it is null the download button does nothing.
	 */
	private onDownLoadClickListener downLoadClickListener;
	/**
	 * Must be set before any row is tapped, because the row click calls it without a null check.
	 */
	private schoolDetailClickListener schoolDetailClickListener;
	private ArrayList<SchoolDetailEntity> topEntities;
	
	public DownLoadFragmentAdapter(Context context) {
		this.context=context;
	}

	public void setData(ArrayList<SchoolDetailEntity> topEntities) {
		this.topEntities=topEntities;
		notifyDataSetChanged();
	}
	
	public void setDownLoadClickListener(onDownLoadClickListener loadClickListener) {
		this.downLoadClickListener=loadClickListener;
	}
	
	public void setSchoolDetailClickListener(schoolDetailClickListener schoolDetailClickListener) {
		this.schoolDetailClickListener=schoolDetailClickListener;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not reached before setData supplies data.
		return topEntities!=null ? topEntities.size():0;
	}

	@Override
	public Object getItem(int position) {
		return topEntities!=null ? topEntities.get(position):Integer.valueOf(0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows take their holder from the tag; new rows are inflated once and get their
		// holder stored there.
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_download_list, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder)convertView.getTag();
		}
		
		// Every bound field is rewritten on each call, because a recycled row still shows the
		// previous entity's values.
		final SchoolDetailEntity entity = topEntities.get(position);
		viewHolder.tv_school_name.setText(entity.name);
		setImg(viewHolder.iv_school_img, entity.icon);
		
		// Only positions 0–2 get a rank background. Later positions clear the one a recycled row
		// may carry.
		if (position == 0) {
			viewHolder.ll_item_bg_all.setBackgroundResource(R.drawable.bg_download_first);
		}else if(position == 1){
			viewHolder.ll_item_bg_all.setBackgroundResource(R.drawable.bg_download_second);
		}else if(position == 2){
			viewHolder.ll_item_bg_all.setBackgroundResource(R.drawable.bg_download_third);
		}else {
			viewHolder.ll_item_bg_all.setBackgroundResource(0);
		}
		
		// Listeners are replaced on every bind, so a recycled row reports its current entity and
		// position rather than those it was first built for.
		viewHolder.btn_download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (downLoadClickListener!=null) {
					downLoadClickListener.downloadClickListener(entity.url,position);
				}
			}
		});
		
		viewHolder.ll_item_bg_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				schoolDetailClickListener.schoolDetailClickListener(entity.sid);
			}
		});
		
		return convertView;
	}
	
	/**
	 * The app icon shows while the URL loads and if the load fails. Images come through the shared
	 * MainApplication image loader.
	 */
	public void setImg(NetworkImageView iv_avatar, String url) {
		iv_avatar.setDefaultImageResId(R.drawable.icon);
		iv_avatar.setErrorImageResId(R.drawable.icon);
		iv_avatar.setImageUrl(url, MainApplication.getImageLoader(), null);
		iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	/**
	 * Receives the tapped row's download url and its list position.
	 */
	public interface onDownLoadClickListener{
		void downloadClickListener(String url,int position);
	}
	
	public interface schoolDetailClickListener{
		void schoolDetailClickListener(long sid);
	}
	
	
	/**
	 * Caches the row's child lookups once per inflated view; btn_download is held as a TextView.
	 */
	class ViewHolder{
		public LinearLayout ll_item_bg_all;
		public NetworkImageView iv_school_img;
		public TextView tv_school_name,tv_school_introduce,btn_download;
	
		private void initView(View view) {
			ll_item_bg_all=(LinearLayout)view.findViewById(R.id.ll_item_bg_all);
			iv_school_img=(NetworkImageView)view.findViewById(R.id.iv_school_img);
			tv_school_name = (TextView)view.findViewById(R.id.tv_school_name);
			tv_school_introduce = (TextView)view.findViewById(R.id.tv_school_introduce);
			btn_download = (TextView)view.findViewById(R.id.btn_download);
		}
	}
}
