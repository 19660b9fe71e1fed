/*
 * Plain bean for one row of a ranking list: a rank position plus name, sex, score and duration.
 * Score and duration are held as strings, so any comparison made on these fields directly is
 * textual, not numeric.
 */
package com.galretix.dscp.exam.model;

public class RankingListVO {
	private int index;	//排名
	private String name;	//姓名
	private String sex;		//性别
	private String score;	//成绩
	private String timeLeng;	//时长
	
	public int getIndex() {
		return index;
	}
	public String getName() {
		return name;
	}
	public String getScore() {
		return score;
	}
	public String getSex() {
		return sex;
	}
	public String getTimeLeng() {
		return timeLeng;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTimeLeng(String timeLeng) {
		this.timeLeng = timeLeng;
	} 
	
}
