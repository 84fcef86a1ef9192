/*
 * Holds a heading title with its array of child strings; the array reference is stored and
 * returned as given, so callers share it.
 */
package com.zenvonor.ljp.vo;

public class HomeListGroup {

	private String headTitle;
	private String[] childs;
	
	public HomeListGroup(String headTitle, String[] childs){
		this.headTitle = headTitle;
		this.childs = childs;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

	public String[] getChilds() {
		return childs;
	}

	public void setChilds(String[] childs) {
		this.childs = childs;
	}
}
