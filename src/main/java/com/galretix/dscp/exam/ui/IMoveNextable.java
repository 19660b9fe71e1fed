package com.galretix.dscp.exam.ui;

/**
 * 移动到下一题接口
 *
 */
public interface IMoveNextable {
	
	/**
	 * 跳到下一个
	 */
	public void moveToNext();

}
