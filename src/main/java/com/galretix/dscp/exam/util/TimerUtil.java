/*
 * Formats an elapsed time in milliseconds as zero-padded minutes and seconds.
 */
package com.galretix.dscp.exam.util;

/**
 * 
 * 时间格式化
 * 
 *
 */
public class TimerUtil {


    private static final int SECONDS_PER_HOUR = 60 * 60;


    private static final int SECONDS_PER_MINUTE = 60;
   
   
    public static String formatDate(long millis) {
    	// Integer division drops the milliseconds, so 59999 ms counts as 59 s.
    	long ss = millis / (1000);
		String formatted = "00:00";
		if (ss < SECONDS_PER_MINUTE) {
			formatted = "00:"+(ss < 10 ?  "0"+ss : ss);
		} else if (ss < SECONDS_PER_HOUR && ss >= SECONDS_PER_MINUTE) {
			int seconds = (int) (ss % SECONDS_PER_MINUTE);
			// 75000 ms gives 1 minute 15 seconds, "01:15"; an even minute such as 120000 ms takes
			// the else branch and gives "02:00".
			if (seconds != 0) {
				ss = ss / SECONDS_PER_MINUTE;
				formatted = (ss < 10 ? "0" + ss : ss) + ":" + (seconds < 10 ? "0" + seconds : seconds);
			} else {
				ss = ss / SECONDS_PER_MINUTE;
				formatted = (ss < 10 ? "0" + ss : ss) + ":00";
			}
		} 
		// An hour or more matches neither branch and returns "00:00".
		return formatted;
    }
}
