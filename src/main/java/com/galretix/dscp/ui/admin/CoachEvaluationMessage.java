package com.galretix.dscp.ui.admin;

/**
 * A message for AdminCoachEvaluationActivity.showMessage: the text shown as a toast, and an
 * optional follow-up action run by complete() once the toast has been queued.
 */
final class CoachEvaluationMessage {
	private final String message;
	private final Runnable onComplete;

	CoachEvaluationMessage(String message, Runnable onComplete) {
		this.message = message;
		this.onComplete = onComplete;
	}

	String getMessage() {
		return message;
	}

	/**
	 * Runs the follow-up action, if any.
	 */
	void complete() {
		if (onComplete != null) {
			onComplete.run();
		}
	}
}
