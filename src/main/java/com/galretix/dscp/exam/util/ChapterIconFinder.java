/*
 * Maps chapter-practice codes to drawable resource ids so chapter list rows can show an icon. init
 * creates the map and fills it once through checkImages. getImageIdByCode then does a plain lookup
 * and answers 0 for any code not in the table. Each key joins a DatabaseEnum code, a SubjectEnum
 * code, the PracticeTypeEnum chapter code T004 and a four-digit chapter number with hyphens, and
 * several keys share one drawable. init must run before any lookup, because the map stays null
 * until then.
 */
package com.galretix.dscp.exam.util;

import com.dxy.xiaojialaile.R;

import java.util.HashMap;
import java.util.Map;

public class ChapterIconFinder {
	/**
	 * Null until init is called; after that it holds the whole key-to-drawable table and is never
	 * cleared, so one instance serves any number of lookups.
	 */
	private Map<String, Integer> imageMap;
	
	/**
	 * Fills the table on first use and reports whether it holds entries; the caller gets true once
	 * the puts below have run, since each adds a distinct key.
	 */
	private boolean checkImages() {
		// Guards against refilling: a second init call finds the map non-empty and returns at
		// once, so the entries are put only once per instance.
		if(imageMap.size() > 0) return true;
		
		// D1
		imageMap.put("D1-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D1-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		imageMap.put("D1-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D1-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_ji_blue);
		// Subject S004 chapters restart their numbering at 0001, so a key needs both the subject
		// and the chapter number to be unique; D1-S001-T004-0001 and D1-S004-T004-0001 map to
		// different icons.
		imageMap.put("D1-S004-T004-0001", R.drawable.exam_chapter_list_item_chapter_wei_green);
		imageMap.put("D1-S004-T004-0002", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D1-S004-T004-0003", R.drawable.exam_chapter_list_item_chapter_chang_blue);
		imageMap.put("D1-S004-T004-0004", R.drawable.exam_chapter_list_item_chapter_jia_green);
		imageMap.put("D1-S004-T004-0005", R.drawable.exam_chapter_list_item_chapter_e_red);
		imageMap.put("D1-S004-T004-0006", R.drawable.exam_chapter_list_item_chapter_jin_orange);
		imageMap.put("D1-S004-T004-0007", R.drawable.exam_chapter_list_item_chapter_ji_blue);
		
		// D2
		imageMap.put("D2-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D2-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		imageMap.put("D2-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D2-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_ji_blue);
		// D2 and D3 have a fifth S001 chapter that D1 lacks, so a code such as D1-S001-T004-0005
		// finds no entry and getImageIdByCode returns 0 for it.
		imageMap.put("D2-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_huo_orange);
		imageMap.put("D2-S004-T004-0001", R.drawable.exam_chapter_list_item_chapter_wei_green);
		imageMap.put("D2-S004-T004-0002", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D2-S004-T004-0003", R.drawable.exam_chapter_list_item_chapter_chang_blue);
		imageMap.put("D2-S004-T004-0004", R.drawable.exam_chapter_list_item_chapter_jia_green);
		imageMap.put("D2-S004-T004-0005", R.drawable.exam_chapter_list_item_chapter_e_red);
		imageMap.put("D2-S004-T004-0006", R.drawable.exam_chapter_list_item_chapter_jin_orange);
		imageMap.put("D2-S004-T004-0007", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		
		// D3
		imageMap.put("D3-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D3-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		imageMap.put("D3-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D3-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_ji_blue);
		imageMap.put("D3-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_ke_orange);
		imageMap.put("D3-S004-T004-0001", R.drawable.exam_chapter_list_item_chapter_wei_green);
		imageMap.put("D3-S004-T004-0002", R.drawable.exam_chapter_list_item_chapter_an_orange);
		imageMap.put("D3-S004-T004-0003", R.drawable.exam_chapter_list_item_chapter_chang_blue);
		imageMap.put("D3-S004-T004-0004", R.drawable.exam_chapter_list_item_chapter_jia_green);
		imageMap.put("D3-S004-T004-0005", R.drawable.exam_chapter_list_item_chapter_e_red);
		imageMap.put("D3-S004-T004-0006", R.drawable.exam_chapter_list_item_chapter_jin_orange);
		imageMap.put("D3-S004-T004-0007", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		
		// D4
		imageMap.put("D4-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D4-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		imageMap.put("D4-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_an_orange);
		// D4 has three S001 chapters and a single S004 chapter.
		imageMap.put("D4-S004-T004-0001", R.drawable.exam_chapter_list_item_chapter_mo_orange);
		
		// D5
		imageMap.put("D5-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D5-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_zhi_green);
		imageMap.put("D5-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_car_blue);
		imageMap.put("D5-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_car_orange);
		imageMap.put("D5-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_dao_blue);
		
		// D6
		imageMap.put("D6-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D6-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_zhi_green);
		imageMap.put("D6-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_car_blue);
		imageMap.put("D6-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_car_orange);
		imageMap.put("D6-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_dao_blue);
		
		// D7
		imageMap.put("D7-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_fa_red);
		imageMap.put("D7-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_te_green);
		imageMap.put("D7-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_yun_orange);
		imageMap.put("D7-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_car_blue);
		imageMap.put("D7-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_yin_pink);
		
		// D8
		imageMap.put("D8-S001-T004-0001", R.drawable.exam_chapter_list_item_chapter_coach_yellow);
		imageMap.put("D8-S001-T004-0002", R.drawable.exam_chapter_list_item_chapter_dao_blue);
		imageMap.put("D8-S001-T004-0003", R.drawable.exam_chapter_list_item_chapter_dao_red);
		imageMap.put("D8-S001-T004-0004", R.drawable.exam_chapter_list_item_chapter_jiao_green);
		imageMap.put("D8-S001-T004-0005", R.drawable.exam_chapter_list_item_chapter_coach_yellow1);
		imageMap.put("D8-S001-T004-0006", R.drawable.exam_chapter_list_item_chapter_jia_green);
		imageMap.put("D8-S001-T004-0007", R.drawable.exam_chapter_list_item_chapter_coach_orange);
		imageMap.put("D8-S001-T004-0008", R.drawable.exam_chapter_list_item_chapter_coach_green);
		imageMap.put("D8-S001-T004-0009", R.drawable.exam_chapter_list_item_chapter_coach_blue);
		imageMap.put("D8-S001-T004-0010", R.drawable.exam_chapter_list_item_chapter_dian_green);
		imageMap.put("D8-S001-T004-0011", R.drawable.exam_chapter_list_item_chapter_che_blue);
		imageMap.put("D8-S001-T004-0012", R.drawable.exam_chapter_list_item_chapter_che_orange);
		imageMap.put("D8-S001-T004-0013", R.drawable.exam_chapter_list_item_chapter_che_blue1);
		imageMap.put("D8-S001-T004-0014", R.drawable.exam_chapter_list_item_chapter_huan_green);
		imageMap.put("D8-S001-T004-0015", R.drawable.exam_chapter_list_item_chapter_te_orange);
		imageMap.put("D8-S001-T004-0016", R.drawable.exam_chapter_list_item_chapter_yin_pink);
		imageMap.put("D8-S001-T004-0017", R.drawable.exam_chapter_list_item_chapter_shi_green);
		
		return imageMap.size() > 0;
	}
	
	public int getImageIdByCode(String code) {
		// Throws NullPointerException if init has not yet created the map; a null or unknown code
		// simply misses.
		Object obj = imageMap.get(code);
		// 0 means no icon, so callers must test for it before using the value as a resource id.
		return null == obj ? 0 : ((Integer)obj).intValue();
	}
	
	/**
	 * 初始化.
	 */
	public boolean init() {
		// Creates the map only once, so repeated init calls keep the filled table instead of
		// replacing it with an empty one.
		if(imageMap == null) {
			imageMap = new HashMap<String, Integer>();
		}
		return checkImages();
	}
}
