/*
 * Keeps a local list of marked questions in the MY_QUESTION table, told apart by a type code: "1"
 * marks favourites and "2" marks wrong answers. A paper code is split on "-" into a database type
 * and a subject code. Those two codes, with the question id and the type, identify a row, and the
 * chapter code is looked up through ExamPaperItemDao when a row is created. Counting and listing
 * match rows by type and a chapter-code prefix, and saveQuestionAnswer writes the latest answer
 * onto an existing row. Each database method catches SQLException, logs it and falls back to a
 * default result instead of throwing.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.common.lib.core.util.StringUtil;
import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamPaperItemDao;
import com.galretix.dscp.exam.db.entity.TLAnswerCard;
import com.galretix.dscp.exam.db.entity.TLMyQuestion;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyQuestionService {

	private LocalExamDataBaseHelper localExamDataBaseHelper;
	/**
	 * Used only to look up chapter codes; the add methods close it in their finally blocks after
	 * every call.
	 */
	private ExamPaperItemDao m_examPaperItemDao;

	public MyQuestionService(Context context) {
		m_examPaperItemDao = new ExamPaperItemDao(context);
		localExamDataBaseHelper = LocalExamDataBaseHelper.getHelper(context);
	}

	/**
	 * Adds a wrong-answer row at most once, because the lookup on question id, database type,
	 * subject code and type "2" runs before the insert.
	 */
	public void addErrorQuestion(int examPaperItemId, String paperCode) {
		if (StringUtil.isBlank(paperCode)) {
			return;
		}
		// Precondition: paperCode must contain a "-" so that strs[1] exists; "A-B-C" gives
		// strs[0]="A" and strs[1]="B", and anything after the second "-" is ignored.
		String[] strs = paperCode.split("-");
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("questionId", examPaperItemId);
			fieldValues.put("databaseType", strs[0]);
			fieldValues.put("subjectCode", strs[1]);
			fieldValues.put("type", "2");
			List<TLMyQuestion> results = dao.queryForFieldValues(fieldValues);

			if (results == null || results.isEmpty())// 添加
			{
				TLMyQuestion tLMyQuestion = new TLMyQuestion();
				tLMyQuestion.setQuestionId(examPaperItemId);
				tLMyQuestion.setType("2");
				tLMyQuestion.setDatabaseType(strs[0]);
				tLMyQuestion.setSubjectCode(strs[1]);
				// The chapter code is looked up with the key rebuilt as
				// "databaseType-subjectCode", so the row can later be found by the chapter-prefix
				// queries below.
				tLMyQuestion.setChapterCode(m_examPaperItemDao.getChapterCode(examPaperItemId, strs[0] + "-" + strs[1]));
				dao.create(tLMyQuestion);
			}

		} catch (SQLException e) {
			VolleyLog.e(e, "addErrorQuestion", "");
		} finally {
			// Runs on success and on a caught SQLException alike, so the item DAO is closed
			// whether or not getChapterCode was reached.
			m_examPaperItemDao.close();
		}
	}

	/**
	 * 添加或移除收藏题目
	 * 
	 * @return 状态 0 失败，1 添加，2 移除
	 */
	public int addOrRemoveMyFavorite(int examPaperItemId, String paperCode) {
		// A blank code returns 0 before any query, the same value as a database failure.
		if (StringUtil.isBlank(paperCode)) {
			return 0;
		}
		String[] strs = paperCode.split("-");
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("questionId", examPaperItemId);
			fieldValues.put("databaseType", strs[0]);
			fieldValues.put("subjectCode", strs[1]);
			fieldValues.put("type", "1");

			List<TLMyQuestion> results = dao.queryForFieldValues(fieldValues);
			if (results == null || results.isEmpty())// 添加
			{
				TLMyQuestion tLMyQuestion = new TLMyQuestion();
				tLMyQuestion.setQuestionId(examPaperItemId);
				tLMyQuestion.setType("1");
				tLMyQuestion.setDatabaseType(strs[0]);
				tLMyQuestion.setSubjectCode(strs[1]);

				tLMyQuestion.setChapterCode(m_examPaperItemDao.getChapterCode(examPaperItemId, strs[0] + "-" + strs[1]));

				dao.create(tLMyQuestion);

				return 1;
			} else// 移除
			{
				// Every matching favourite row is deleted, so duplicate rows are all cleared in
				// one toggle.
				for (TLMyQuestion tlMyQuestion : results) {
					dao.delete(tlMyQuestion);
				}
				return 2;
			}

		} catch (SQLException e) {
			VolleyLog.e(e, "addOrRemoveMyFavorite", "");
		} finally {
			m_examPaperItemDao.close();
		}
		// Reached only after a SQLException has been caught and logged, giving the failure status
		// 0.
		return 0;
	}

	/**
	 * 根据章节和类型查询
	 */
	public int countQuestionsByChapterType(String chapterCode, String typeCode) {

		int count = 0;
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			// The chapter code is matched as a prefix: chapterCode "01" becomes "01%" and matches
			// "01", "0102" and so on, across all databases and subjects.
			String sql = "select count(1) from MY_QUESTION a where a.type = ?"
					+ " and a.chapterCode like ?";
			GenericRawResults<Integer> rawResults = dao.queryRaw(sql, new RawRowMapper<Integer>() {
				public Integer mapRow(String[] columnNames, String[] resultColumns) {
					return Integer.parseInt(resultColumns[0]);
				}
			}, typeCode, chapterCode + "%");
			List<Integer> results = rawResults.getResults();
			// count(1) always yields exactly one row, so get(0) is the total, and it is 0 when
			// nothing matches.
			count = results.get(0);
			return count;
		} catch (SQLException e) {
			VolleyLog.e(e, "countQuetionsByChapterType", "");
		}
		return count;
	}

	/**
	 * 根据章节和类型查询
	 */
	public List<ExamPaperItemVO> findQuestionsByChapterType(String chapterCode, String typeCode) {

		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			// Uses the same type and chapter-prefix filter as the count above, so the list length
			// equals that count.
			String sql = "select id,questionId,chapterCode,isCorrect,databaseType,subjectCode from MY_QUESTION a where a.type = ?"
					+ " and a.chapterCode like ?";
			GenericRawResults<TLMyQuestion> rawResults = dao.queryRaw(sql, new RawRowMapper<TLMyQuestion>() {
				public TLMyQuestion mapRow(String[] columnNames, String[] resultColumns) {
					TLMyQuestion myquestion = new TLMyQuestion();
					myquestion.setId(Integer.parseInt(resultColumns[0]));
					myquestion.setQuestionId(Integer.parseInt(resultColumns[1]));
					myquestion.setChapterCode(resultColumns[2]);
					myquestion.setIsCorrect(resultColumns[3]);
					return myquestion;
				}
			}, typeCode, chapterCode + "%");

			List<TLMyQuestion> results = rawResults.getResults();
			List<ExamPaperItemVO> items = new ArrayList<ExamPaperItemVO>();
			for (TLMyQuestion item : results) {
				ExamPaperItemVO itemVO = new ExamPaperItemVO();
				// The VO id carries the MY_QUESTION row id, which is the id saveQuestionAnswer
				// later looks up, while questionId holds the question itself.
				itemVO.setId(item.getId());
				itemVO.setIsCorrect(item.getIsCorrect());
				// The chapter code is placed in the VO's paperCode field.
				itemVO.setPaperCode(item.getChapterCode());
				itemVO.setQuestionId(item.getQuestionId());
				items.add(itemVO);
			}
			return items;
		} catch (SQLException e) {
			VolleyLog.e(e, "findQuetionsByChapterType", "");
		}
		// On error an empty immutable list is returned, so callers must not add to it.
		return Collections.emptyList();
	}

	/**
	 * 是否收藏
	 */
	public boolean isFavorite(int questionId, String paperCode) {

		// Runs the same lookup as the favourite toggle, with type "1", but only reads; a blank
		// code gives false.
		if (StringUtil.isBlank(paperCode)) {
			return false;
		}
		boolean isFavour = false;
		String[] strs = paperCode.split("-");
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("questionId", questionId);
			fieldValues.put("databaseType", strs[0]);
			fieldValues.put("subjectCode", strs[1]);
			fieldValues.put("type", "1");

			List<TLMyQuestion> results = dao.queryForFieldValues(fieldValues);
			if (results != null && !results.isEmpty())// 收藏
			{
				isFavour = true;
			}
		} catch (SQLException e) {
			VolleyLog.e(e, "addOrRemoveMyFavorite", "");
		}
		return isFavour;
	}

	public void saveQuestionAnswer(TLAnswerCard answerCard) {
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);
			// The MY_QUESTION id comes as the card's paper item id (the screen's items are
			// MY_QUESTION rows); with no match nothing is written.
			TLMyQuestion item = dao.queryForId(answerCard.getPaperItemId());
			if (item != null) {
				item.setIsCorrect(answerCard.getIsCorrect());
				item.setAnwerItemIds(answerCard.getAnwerItemIds());
				// The row was loaded by its id, so createOrUpdate updates it in place with the
				// correctness flag and the chosen answer ids.
				dao.createOrUpdate(item);
			}

		} catch (SQLException e) {
			VolleyLog.e(e, "saveQuestionAnswer", "");
		}
	}

	/**
	 * 移除错题
	 */
	public void removeErrorQuestion(int examPaperItemId, String paperCode) {
		// Unlike the add methods, paperCode is not checked for blank here; it must be non-null and
		// contain a "-" before it is split.
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);

			Map<String, Object> fieldValues = new HashMap<String, Object>();

			fieldValues.put("type", "2");
			String[] strs = paperCode.split("-");
			DeleteBuilder<TLMyQuestion, Integer> deleteBuilder = dao.deleteBuilder();
			Where<TLMyQuestion, Integer> where = deleteBuilder.where();
			where.eq("type", "2").and().eq("questionId", examPaperItemId).and()
					.eq("databaseType", strs[0]).and().eq("subjectCode", strs[1]);
			// Deletes every type "2" row for this question in this database and subject, including
			// duplicates.
			deleteBuilder.delete();

		} catch (SQLException e) {
			VolleyLog.e(e, "removeErrorQuestion", "");
		}
	}

	/**
	 * 删除所有错题
	 */
	public void removeAllErrorQuestion(String paperCode, String typeCode) {

		// The type to clear comes from typeCode, so the same call clears favourites with "1" or
		// wrong answers with "2" for the database and subject taken from paperCode.
		String[] strs = paperCode.split("-");
		try {
			Dao<TLMyQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLMyQuestion.class);
			String sql = "delete from MY_QUESTION where type=? and databaseType =? and subjectCode=?";
			dao.executeRaw(sql, typeCode, strs[0], strs[1]);
		} catch (SQLException e) {
			VolleyLog.e(e, "removeAllErrorQuestion", "");
		}

	}
}
