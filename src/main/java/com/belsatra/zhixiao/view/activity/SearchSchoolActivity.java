/*
 * Lets the user search schools by keyword and lists the results in a SchoolAdapter-backed
 * ListView. The search key on the soft keyboard calls doSearch, which hides the keyboard and
 * passes the trimmed text to searchSchool. searchSchool shows a loading dialog and asks
 * MainController for matches, and setDataUI then closes the dialog and shows either the results or
 * a tip. The cancel icon closes the screen.
 */
package com.belsatra.zhixiao.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.zhixiao.R;
import com.belsatra.zhixiao.controller.custom.MainController;
import com.belsatra.zhixiao.controller.utils.SimpleCallback;
import com.belsatra.zhixiao.model.jentity.SchoolDetailEntity;
import com.belsatra.zhixiao.model.jentity.SchoolListEntity;
import com.belsatra.zhixiao.view.adapter.SchoolAdapter;
import com.belsatra.zhixiao.view.customview.CustomDialog;

import java.util.List;

/**
 * 
 * 搜索学校页
 * 
 */
public class SearchSchoolActivity extends BaseActivity implements
		TextView.OnEditorActionListener, View.OnClickListener {
	private ListView lv_school;
	private SchoolAdapter adapter;

	private EditText et_search;
	private ImageView iv_search_cancel;
	
	private List<SchoolDetailEntity> schoolList;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		lv_school = (ListView) findViewById(R.id.lv_school);
		// The adapter starts with a null list, and results are swapped in later through setData.
		adapter = new SchoolAdapter(schoolList, this);
		lv_school.setAdapter(adapter);

		iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
		iv_search_cancel.setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search.setOnEditorActionListener(this);
		// Created once here and reused, so each search shows and dismisses the same dialog.
		loadingDialog = CustomDialog.createCustomLoadingDialog(this);
	}

	 /*
    * 按关键字搜索学校
    */
    private void searchSchool(String keyword){
		loadingDialog.show();
		// Clears any tip left by an earlier search before the new request starts.
		hideTipsView();
		// A null keyword becomes an empty string before it is sent.
		keyword = keyword == null? "" : keyword;
		MainController.getInstance().searchAllSchools(keyword, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				setDataUI(data);
			}
		});
	}
    
    private void setDataUI(Object data) {
		// The loading dialog is closed first so that it does not stay up on any branch.
		loadingDialog.dismiss();
		if (data == null) {
			showTipsView(getString(R.string.network_or_server_error));
		} else {
			// Any non-null result is treated as a SchoolListEntity.
			SchoolListEntity entity = (SchoolListEntity)data;
			schoolList = entity.message;
			// A missing or empty list shows the not-found tip and clears the previous results.
			if (schoolList == null || schoolList.isEmpty()) {
				showTipsView("没有找到相关学校");
				adapter.setData(schoolList);
				adapter.notifyDataSetInvalidated();
			} else {
				hideTipsView();
				adapter.setData(schoolList);
				adapter.notifyDataSetInvalidated();
			}
		}
	}

	// 监听虚拟键盘的搜索
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = true;
		// Only the keyboard's search action starts a search, and other editor actions are ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 执行搜索功能
			doSearch();
			handled = false;
		} else {
			handled = true;
		}
		return handled;
	}

	private void doSearch() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the request so the results list is not covered.
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
		String keyword = et_search.getText().toString().trim();
		searchSchool(keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel icon closes the search screen.
		case R.id.iv_search_cancel:
			finish();
			break;

		default:
			break;
		}
	}

}
