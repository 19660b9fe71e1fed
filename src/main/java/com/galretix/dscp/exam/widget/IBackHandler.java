package com.galretix.dscp.exam.widget;

/**
 * Implementations return true when they handle back themselves.
 */
public interface IBackHandler {

	/** 
	 * If no children are interested in handling your own BACK, the{@link #onBackPressed} will
	 * return false , otherwise,return true;
	 * @return whether BACK was handled
	 */
	public boolean onBackPressed();
}
