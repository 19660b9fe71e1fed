/*
 * Supplies "month" as the ranking list type for AbstractRankingListFragment.
 */
package com.galretix.dscp.exam.widget;

public class RankingListFragment3 extends AbstractRankingListFragment {

	@Override
	protected String getRankingListType(){
		return "month";
	}
}
