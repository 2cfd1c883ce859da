package com.mibetec.entity.presenter.ui.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 修改项目或者写项目主页面，格式公共方法
 */
public interface IReviseOrWritePagePresenter{

	/**
	 * 从修改项目或者写项目页面跳转过来的页面回传过来执行数据
	 * @param data
	 */
	public void getDataFromFormalPage(Bundle data);
	
	/**
	 * 点击ListItem页面执行操作
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	
	/**
	 * 排除空格键
	 * @param text
	 */
	public void onTextChange(String text);
	/**
	 * 点击左边的按钮执行操作
	 */
	public void clicKLeft();
	
	/**
	 * 点击右边的按钮执行操作
	 */
	public void clickRight(String projectId);
}
