/*
 * Supplies "year" as the ranking list type for AbstractRankingListFragment.
 */
package com.galretix.dscp.exam.widget;

public class RankingListFragment4 extends AbstractRankingListFragment {

	@Override
	protected String getRankingListType(){
		return "year";
	}
}
