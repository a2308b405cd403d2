/*
 * Gives every subclass the shared DBHelper singleton through mDbHelper, set once at construction.
 */
package com.belsatra.zhixiao.model.dao;

public class BaseDAO {
	protected DBHelper mDbHelper;

	public BaseDAO() {
		mDbHelper = DBHelper.getInstance();
	}

}
