package com.belsatra.zhixiao.model.jentity;

import java.util.ArrayList;

/**
 * 
 * 学校hot和top列表封装类
 * 
 */
public class SchoolHotTopEntity {
	
	// 热点学校列表
	public ArrayList<SchoolDetailEntity> hot;
	
	// 热荐学校列表
	public ArrayList<SchoolDetailEntity> top;
	
}
