/*
 * Computes figures for the exam screens from the local database: the number of questions in a
 * paper, the distinct questions answered, the wrong-question entries and the top simulated-exam
 * record. Each database query catches SQLException, logs it and falls back to 0 or null.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamPaperItemDao;
import com.galretix.dscp.exam.db.entity.TLHaveDoneQuestion;
import com.galretix.dscp.exam.db.entity.TLMyQuestion;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;

public class ExamCountService {

	private Context m_context;

	private LocalExamDataBaseHelper localExamDataBaseHelper;
	private ExamPaperItemDao m_examPaperItemDao;

	public ExamCountService(Context context) {
		m_context = context;
		localExamDataBaseHelper = LocalExamDataBaseHelper.getHelper(m_context);
		m_examPaperItemDao = new ExamPaperItemDao(m_context);
	}

	public int countExamPaperItemByPaperCode(String paperCode) {
		return m_examPaperItemDao.countByPaperCode(paperCode);
	}

	public int countHaveDoneAnswer(String paperCode) {

		int result = 0;

		try {

			Dao<TLHaveDoneQuestion, Integer> dao = localExamDataBaseHelper.getDao(TLHaveDoneQuestion.class);

			// Prefix match: paperCode + "%" counts distinct question ids across every paper code
			// starting with the given one, so "A1" also counts rows of "A10". A question answered
			// twice counts once.
			GenericRawResults<Integer> results = dao.queryRaw(
					"select count(distinct a.questionId) from HAVE_DONE_QUESTION a where a.paperCode like ?",
					new RawRowMapper<Integer>() {
						@Override
						public Integer mapRow(String[] columnNames, String[] resultColumns) {
							return Integer.parseInt(resultColumns[0]);
						}
					}, paperCode + "%");

			// A count query returns exactly one row, so index 0 exists whenever the query runs.
			result = results.getResults().get(0);

		} catch (SQLException e) {
			VolleyLog.e(e, "countHaveDoneAnswer", "");
		}

		return result;
	}

	/**
	 * 获取错题数量
	 * 
	 * @param code
	 * @return
	 */
	public int countWrongAnswer(String code) {
		int result = 0;

		// code must have the form databaseType-subjectCode; "X-7" gives databaseType X and
		// subjectCode 7. A code with no "-" makes strs[1] throw ArrayIndexOutOfBoundsException,
		// which is not caught here.
		String[] strs = code.split("-");
		try {
			// Counts TLMyQuestion rows whose type is "2" for that database type and subject; the
			// matching rows are loaded and counted in memory through size().
			result = localExamDataBaseHelper.getDao(TLMyQuestion.class).queryBuilder().where().eq("type", "2").and()
					.eq("databaseType", strs[0]).and().eq("subjectCode", strs[1]).query().size();
		} catch (SQLException e) {
			VolleyLog.e(e, "countHaveDoneAnswer", "");
		}

		return result;
	}

	/**
	 * 获取考试成绩最高记录
	 * 
	 * @param paperCode
	 * @return
	 */
	public TLSimulatedExamRecord getBestExamScore(String paperCode) {
		TLSimulatedExamRecord bestRecord = null;

		try {
			// Sorting by examScore descending makes queryForFirst return the highest-scoring
			// record, or null when the paper has none.
			bestRecord = (TLSimulatedExamRecord) localExamDataBaseHelper.getDao(TLSimulatedExamRecord.class).queryBuilder().orderBy("examScore", false)
					.where().eq("paperCode", paperCode).queryForFirst();
		} catch (SQLException e) {
			VolleyLog.e(e, "getBestExamScore", "");
		}

		return bestRecord;
	}
}
