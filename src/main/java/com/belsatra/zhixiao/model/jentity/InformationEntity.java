package com.belsatra.zhixiao.model.jentity;

import java.util.ArrayList;

/**
 * 
 * 缩略图的信息集合
 * 
 */
public class InformationEntity {
	// 返回结果
	public boolean result;
	
	// 返回协议版本
	public String protocol;
	
	//  记录最后的索引
	public int last;
	
	// 总数
	public int count;
	
	// 是否有下一页
	public boolean hasNext;
	
	// 缩略图 标题列表信息
	public  ArrayList<InformationListEntity> list;
}
