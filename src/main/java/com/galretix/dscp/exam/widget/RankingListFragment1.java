/*
 * Supplies "current" as the ranking list type for AbstractRankingListFragment.
 */
package com.galretix.dscp.exam.widget;

public class RankingListFragment1 extends AbstractRankingListFragment {

	@Override
	protected String getRankingListType(){
		return "current";
	}
}
