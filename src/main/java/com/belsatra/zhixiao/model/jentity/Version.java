/*
 * Holds an update note, version code, download url and type. The four-argument constructor fills
 * each field, and the empty one leaves the defaults.
 */
package com.belsatra.zhixiao.model.jentity;

/**
 * 
 * 版本类
 * 
 */
public class Version {

	public Version() {
	}
	
	public Version(int type, String url, int code, String note ) {
		this.type=type;
		this.url=url;
		this.code=code;
		this.note=note;
	}

	/** 版本修改内容 */
	public String note;

	/** 版本号 */
	public int code;

	/** 更新地址 */
	public String url;

	/** 更新类型 */
	public int type;

}
