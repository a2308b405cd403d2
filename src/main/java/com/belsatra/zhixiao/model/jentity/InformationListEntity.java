package com.belsatra.zhixiao.model.jentity;

/**
 * 
 * 缩略图 标题信息
 * 
 */
public class InformationListEntity {
	// id
	public long id;
	
	// 标题
	public String title;
	
	// 图片
	public String thumb;
	
	// 详情地址
	public String url;
	
	// 时间
	public long dateline;
}
