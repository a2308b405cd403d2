/*
 * Adapter for a news list. setData swaps in the entries and refreshes the list. getView fills a
 * recycled or new row with a network thumbnail, a title and a date.
 */
package com.belsatra.zhixiao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;
import com.belsatra.zhixiao.model.jentity.InformationListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 资讯列表：缩略图、标题、日期
 */
public class InformationListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InformationListEntity> list;
	/**
	 * One formatter is reused for all rows; SimpleDateFormat is not thread-safe, and here it is
	 * only used from getView.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public InformationListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<InformationListEntity> list) {
		this.list = list;
		// The list is kept by reference, so later changes to it need another notifyDataSetChanged.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list has zero rows until setData is given a list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * FragmentInformation looks entries up by id, so the id is the position in the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_information, null);
		}
		InformationListEntity entity = list.get(position);
		NetworkImageView iv_thumb = (NetworkImageView) convertView.findViewById(R.id.iv_thumb);
		// The default image is set before the URL so it shows while loading; a recycled row given
		// a new URL drops its earlier request.
		iv_thumb.setDefaultImageResId(R.drawable.icon);
		iv_thumb.setImageUrl(entity.thumb);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(entity.title);
		// dateline 单位为秒
		((TextView) convertView.findViewById(R.id.tv_date)).setText(format.format(new Date(entity.dateline * 1000)));
		return convertView;
	}
}
