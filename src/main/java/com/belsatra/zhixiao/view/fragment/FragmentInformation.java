/*
 * Shows a paged list of information items fetched through a controller, with pull-to-refresh and
 * load-more on the list view. Refresh asks for offset 0, and load-more asks from the number of
 * items already held, 15 items per page. Each response goes through handlerResultData, which
 * replaces or appends to the list, and setUI then hands the list to the adapter and toggles the
 * empty tip. onLoaded stops both spinners and stamps the refresh time. Tapping a row opens a web
 * view on that item's url, and the phone icon opens the dialer.
 */
package com.belsatra.zhixiao.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.custom.FragmentInformationController;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.belsatra.zhixiao.controller.utils.ToastUtil;
import com.belsatra.zhixiao.model.jentity.InformationEntity;
import com.belsatra.zhixiao.model.jentity.InformationListEntity;
import com.belsatra.zhixiao.view.activity.WebViewActivity;
import com.belsatra.zhixiao.view.adapter.InformationListAdapter;
import com.belsatra.zhixiao.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentInformation extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private View view;
	private XListView listView;
	private RelativeLayout rl_loading;
	private ImageView iv_phone;
	/**
	 * Holds every loaded item. It is replaced on a first-page response, appended to on later
	 * pages, and read by index in onItemClick.
	 */
	private ArrayList<InformationListEntity> informationListEntities = new ArrayList<InformationListEntity>();
	private InformationListAdapter adapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_information, null);
		initUI(view);
		initData();
		return view;
	}

	@Override
	protected void initUI(View view) {

		listView = (XListView) view.findViewById(R.id.list_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
		// The loading overlay stays visible until the first callback arrives, which hides it
		// whether or not data came back.
		rl_loading.setVisibility(View.VISIBLE);


		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		iv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCall = new Intent(Intent.ACTION_DIAL);
				intentCall.setData(Uri.parse("tel:" + "4000000000"));
				startActivity(intentCall);
			}
		});
		adapter = new InformationListAdapter(getActivity());
		listView.setAdapter(adapter);	

	}


	@Override
	protected void initData() {
		// Offset 0 requests the first page, so its result replaces the list rather than extending
		// it.
		getInformationData(0);

	}

	@Override
	protected void setUI() {
		// The adapter receives the whole list each time, so the empty tip depends on its count
		// after the merge.
		adapter.setData(informationListEntities);
		if (adapter.getCount() == 0) {
			showTipsView(view, "暂无相关信息");
		} else {
			hideTipsView(view);
		}
	}

	private void getInformationData(final int index) {

		// Page size. Since the offset is the item count, after two full pages the next load-more
		// asks for offset 30.
		int size = 15;
		FragmentInformationController.getInstance().getInformation(index, size, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {

				rl_loading.setVisibility(View.GONE);
				if (data != null) {
					InformationEntity entity = (InformationEntity) data;
					handlerResultData(entity, index);	
					setUI();
				} else {
					// Only an initial load with nothing shown hides the list behind an error tip.
					// A failed refresh or page load keeps the existing rows and just shows a
					// toast.
					if (index == 0 && informationListEntities.isEmpty()) {
						showTipsView(view, getString(R.string.network_or_server_error));
						listView.setVisibility(View.GONE);
					} else {
						ToastUtil.showShortToast(R.string.network_or_server_error);
					}
				}
				// Runs on both success and failure, so the header and footer spinners stop either
				// way.
				onLoaded();
			}
		});

	}

	private void handlerResultData(InformationEntity entity, int startIndex) {

		if (entity != null) {
			// Offset 0 means a refresh, so the server's list replaces the old one wholesale.
			if (startIndex == 0 || informationListEntities == null) {
				informationListEntities = entity.list;
			} else {
				informationListEntities.addAll(entity.list);
			}
		}
		// Footer paging stays enabled only while the response reports more items.
		listView.setPullLoadEnable(entity.hasNext);
		rl_loading.setVisibility(View.GONE);
	}


	@Override
	public void onRefresh() {
		getInformationData(0);
	}

	@Override
	public void onLoadMore() {
		int index = 0;
		if (informationListEntities != null) {
			// The offset equals the number of items already held, for example 15 after the first
			// full page.
			index = informationListEntities.size();
		}
		getInformationData(index);
	}

	private void onLoaded() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		String time = format.format(new Date());
		listView.setRefreshTime(time);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id is used as the index into the backing list.
		InformationListEntity entity = informationListEntities.get((int)id);
		Intent intent = new Intent(getActivity(),WebViewActivity.class);
		intent.putExtra("title", "资讯导读");
		intent.putExtra("url", entity.url);
		startActivity(intent);
	}
}
