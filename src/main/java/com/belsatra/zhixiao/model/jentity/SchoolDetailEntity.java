package com.belsatra.zhixiao.model.jentity;

import java.util.ArrayList;

/**
 * 
 * 单个学校数据 message
 * 
 */
public class SchoolDetailEntity {
	public long sid;
	
	// 学校名称
	public String name;
	
	// 学校的图标
	public String icon;
	
	// 学校的版本号
	public String version;
	
	// 学校的开发者
	public String developer;
	
	// 学校的下载地址
	public String url;
	
	// 学校的截图
	public ArrayList<String> snapshots;

	// 学校的账号密码
	public ArrayList<Account> accounts;
	
	// 学校详情类
	public SchoolDetailEntity message;
	
	/**
	 * A non-static inner class, so each Account is tied to an enclosing SchoolDetailEntity.
	 * SchoolDetailActivity picks the row by the leading text of title.
	 */
	public class Account {
		// 账号标签
		public String title;
		
		// 账号名称
		public String username;
		
		// 密码
		public String password;
	}
	
	
}
