package com.belsatra.zhixiao.model.jentity;

import java.util.List;

/**
 * 
 * 学校列表数据
 * 
 */
public class SchoolListEntity {
	// 学校列表
	public List<SchoolDetailEntity> message;
}
