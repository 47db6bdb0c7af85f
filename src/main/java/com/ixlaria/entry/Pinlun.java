/*
 * Holds one evaluation of a trade: a score and a comment text, both as strings.
 */
package com.ixlaria.entry;

import java.io.Serializable;

/**
 * 评论实体类
 */
public class Pinlun implements Serializable{
	private String score;
	private String content;
	
	/**
	 * 获取评论内容
	 * @return
	 */
	public String getContent() {
		return content;
	}
	/**
	 * 获取评分
	 * @return
	 */
	public String getScore() {
		return score;
	}
}
