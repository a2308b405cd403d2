/*
 * Adapter for school search results. Each row shows the school's icon and name, and a click starts
 * SchoolDetailActivity with the school's sid as the "sid" extra.
 */
package com.belsatra.zhixiao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.volley.toolbox.NetworkImageView;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;
import com.belsatra.zhixiao.view.activity.SchoolDetailActivity;

import java.util.List;

/**
 * 搜索结果列表，点击一行打开该学校的详情
 */
public class SchoolAdapter extends BaseAdapter {

	private List<SchoolDetailEntity> schools;
	private Context context;

	public SchoolAdapter(List<SchoolDetailEntity> schools, Context context) {
		this.schools = schools;
		this.context = context;
	}

	public void setData(List<SchoolDetailEntity> schools) {
		// Only swaps the list; callers must call notifyDataSetChanged for the ListView to redraw.
		this.schools = schools;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return schools != null ? schools.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school, null);
		}
		// Final so the click listener holds this row's entity. The listener is set again on every
		// call, so a recycled row opens the right school.
		final SchoolDetailEntity entity = schools.get(position);
		NetworkImageView iv_icon = (NetworkImageView) convertView.findViewById(R.id.iv_icon);
		// The default icon shows while the icon URL loads or when the URL is empty.
		iv_icon.setDefaultImageResId(R.drawable.icon);
		iv_icon.setImageUrl(entity.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.name);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SchoolDetailActivity.class);
				intent.putExtra("sid", entity.sid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
