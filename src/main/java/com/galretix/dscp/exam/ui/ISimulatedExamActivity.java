package com.galretix.dscp.exam.ui;

/**
 * 模拟考试Activity接口类
 *
 */
public interface ISimulatedExamActivity {
	
	
	/**
	 * Fragment完成答题设置答案
	 * @param answers
	 */
	public void onFinishedAnswer(String answers);

}
