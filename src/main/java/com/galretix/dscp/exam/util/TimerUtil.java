package com.galretix.dscp.exam.util;

/**
 * 
 * 时间格式化
 * 
 *
 */
public class TimerUtil {


    /**
     * Despite the name this is seconds per hour, 3600; SECONDS is seconds per minute.
     */
    private static final int MINUTES = 60 * 60;


    private static final int SECONDS = 60;
   
   
    /**
     * Formats as "mm:ss", e.g. 125000 ms gives "02:05". An hour or more falls through and returns
     * "00:00".
     */
    public static String formatDate(long Millisecond) {
    	long ss = Millisecond / (1000);
		String p = "00:00";
		if (ss < SECONDS) {
			p = "00:"+(ss < 10 ?  "0"+ss : ss);
		} else if (ss < MINUTES && ss >= SECONDS) {
			// Holds the leftover seconds, not hours.
			int hour = (int) (ss % 60);
			if (hour != 0) {
				ss = ss / 60;
				p = (ss < 10 ? "0" + ss : ss) + ":" + (hour < 10 ? "0" + hour : hour);
			} else {
				ss = ss / 60;
				p = (ss < 10 ? "0" + ss : ss) + ":00";
			}
		} 
		return p;
    }
}
