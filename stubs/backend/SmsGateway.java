package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS gateway the backend sends its texts through (verification codes), which can't
 * be had: it sends nothing, but keeps each text by the phone number it was for, where a test can read it.
 */
public final class SmsGateway {

	private static final Map<String, List<String>> sent = new LinkedHashMap<String, List<String>>();

	private SmsGateway() {
	}

	static synchronized void send(String phone, String text) {
		List<String> texts = sent.get(phone);
		if (texts == null) {
			texts = new ArrayList<String>();
			sent.put(phone, texts);
		}
		texts.add(text);
	}

	static synchronized void reset() {
		sent.clear();
	}

	/** The last text sent to the phone, or null. */
	public static synchronized String lastTo(String phone) {
		List<String> texts = sent.get(phone);
		return texts == null ? null : texts.get(texts.size() - 1);
	}
}
