/*
 * Shows a practice question with its answer revealed from the start, and saves no answer the user
 * picks.
 */
package com.galretix.dscp.exam.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galretix.dscp.exam.db.entity.TLAnswerCard;

public class SeeExamQuetionFragment extends CommonPracticeFragment {
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		showAnswer();
		return rootView;
	}

	/**
	 * Overridden with an empty body, so choices made on this page are never stored.
	 */
	@Override
	protected void saveUserAnswer(TLAnswerCard card) {
	}
}
