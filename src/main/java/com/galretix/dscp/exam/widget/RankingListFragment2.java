/*
 * Supplies "week" as the ranking list type for AbstractRankingListFragment.
 */
package com.galretix.dscp.exam.widget;

public class RankingListFragment2 extends AbstractRankingListFragment {

	@Override
	protected String getRankingListType(){
		return "week";
	}
}
