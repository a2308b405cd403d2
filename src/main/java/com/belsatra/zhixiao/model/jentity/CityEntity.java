package com.belsatra.zhixiao.model.jentity;

/**
 * 
 * 省、市、直辖市
 * 
 */
public class CityEntity {
	// 城市ID
	public int regionid;
	
	// 城市名称
	public String regionname;
	
	// 上一级城市ID
	public int parentid;
	
	// 城市拼音缩写
	public String pinyin;
	
	// 首字母
	public String sortLetter;
}
