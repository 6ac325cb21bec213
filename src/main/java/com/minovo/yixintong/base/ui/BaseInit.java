/*
 * Three setup steps a screen runs in order: find views, bind listeners, load data.
 */
package com.minovo.yixintong.base.ui;

/**
 * 界面初始化的三个步骤：找控件、绑定事件、填充数据
 */
public interface BaseInit {

	void initViews();

	void attachEvents();

	void fillData();
}
