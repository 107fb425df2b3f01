/*
 * Result holder pairing a comment count with a list of TopicRevertItem entries.
 */
package com.td.app.bean.response;

import com.td.app.bean.request.TopicRevertItem;

import java.util.List;

/**
 * 获取所有评论
 */
public class MoreTopicRevertBean {

	/**
	 * Set independently of revertList and never derived from its size; it stays 0 until set.
	 */
	private int revertCount;
	private List<TopicRevertItem> revertList;

	public int getRevertCount() {
		return revertCount;
	}

	public void setRevertCount(int revertCount) {
		this.revertCount = revertCount;
	}

	public List<TopicRevertItem> getRevertList() {
		return revertList;
	}

	public void setRevertList(List<TopicRevertItem> revertList) {
		this.revertList = revertList;
	}

}
