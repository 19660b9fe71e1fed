/*
 * Runs local simulated exams. saveSimulatedExamRecord creates a record and returns its generated
 * id. getSimulatedExamItems then draws a subset of a paper's template questions and stores them as
 * LOCAL_EXAM_PAGER_ITEM rows linked to that id. The two find-by-record queries read those rows
 * back, left-joined with ANSWER_CARD. Before questions are loaded, a paper code can be redirected
 * to a template code through ExamPaperTypeDao. Records are listed per paper in descending id order
 * and can be deleted per paper, and a caught SQLException turns into an empty list or the id 0.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.common.lib.core.util.DateFormats;
import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamPaperItemDao;
import com.galretix.dscp.exam.db.dao.ExamPaperTypeDao;
import com.galretix.dscp.exam.db.entity.TExamPaperItem;
import com.galretix.dscp.exam.db.entity.TExamPaperType;
import com.galretix.dscp.exam.db.entity.TLExamPaperItem;
import com.galretix.dscp.exam.db.entity.TLSimulatedExamRecord;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class SimulatedExamService {

	LocalExamDataBaseHelper localExamDataBaseHelper;
	ExamPaperItemDao m_examPaperItemDao;

	/**
	 * Used only by getPaperCode, which closes it after each lookup.
	 */
	private ExamPaperTypeDao m_examPaperTypeDao;

	public SimulatedExamService(Context context) {
		m_examPaperItemDao = new ExamPaperItemDao(context);
		m_examPaperTypeDao = new ExamPaperTypeDao(context);
		localExamDataBaseHelper = LocalExamDataBaseHelper.getHelper(context);
	}

	/**
	 * Looks up the paper type whose CODE equals paperCode; if it has a template code, that code
	 * replaces the input, and otherwise the input comes back unchanged, including when no type is
	 * found.
	 */
	private String getPaperCode(String paperCode) {
		TExamPaperType examPaperType = m_examPaperTypeDao.getBy("CODE", paperCode);
		if (examPaperType != null && examPaperType.getTempletCode() != null) {
			paperCode = examPaperType.getTempletCode();
		}
		m_examPaperTypeDao.close();

		return paperCode;
	}

	/**
	 * 
	 * @param examRecordId 考试记录ID
	 */
	public List<ExamPaperItemVO> findExamPaperErrorItemByRecordId(String examRecordId) {
		// Starts as an empty mutable list so that a failed query still returns a list; on success
		// it is replaced by the query results.
		List<ExamPaperItemVO> items = new ArrayList<ExamPaperItemVO>();
		try {
			Dao<TLExamPaperItem, Integer> dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);
			// The filter b.isCorrect='0' drops rows where the left join found no answer card, so
			// only items answered wrongly are returned.
			String sql = "select a.id,a.paperCode,a.questionId,a.sortNo,b.id answerId, b.isCorrect ,b.anwerItemIds"
					+ " from LOCAL_EXAM_PAGER_ITEM a"
					+ " left join ANSWER_CARD b on a.id = b.paperItemId"
					+ " where  b.isCorrect='0' and a.examRecordId = ?";
			GenericRawResults<ExamPaperItemVO> rawResults = dao.queryRaw(sql, new RawRowMapper<ExamPaperItemVO>() {

				public ExamPaperItemVO mapRow(String[] columnNames, String[] resultColumns) {
					ExamPaperItemVO examPaperItemVO = new ExamPaperItemVO();

					examPaperItemVO.setId(Integer.parseInt(resultColumns[0]));
					examPaperItemVO.setPaperCode(resultColumns[1]);
					examPaperItemVO.setQuestionId(Integer.parseInt(resultColumns[2]));
					// A null sortNo is left unset instead of being parsed.
					if (resultColumns[3] != null) {
						examPaperItemVO.setSortNo(Integer.parseInt(resultColumns[3]));
					}

					// The answer card id is set only when a joined card exists.
					if (resultColumns[4] != null) {
						examPaperItemVO.setAnswerCardId(Integer.parseInt(resultColumns[4]));
					}
					examPaperItemVO.setIsCorrect(resultColumns[5]);
					examPaperItemVO.setAnwerItemIds(resultColumns[6]);
					return examPaperItemVO;
				}
			}, examRecordId);
			items = rawResults.getResults();

		} catch (SQLException e) {
			VolleyLog.e(e, "findExamPaperItemByRecordId", "");
		}
		return items;
	}

	/**
	 * 
	 * @param examRecordId 考试记录ID
	 */
	public List<ExamPaperItemVO> findExamPaperItemByRecordId(String examRecordId) {
		List<ExamPaperItemVO> items = new ArrayList<ExamPaperItemVO>();
		try {
			Dao<TLExamPaperItem, Integer> dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);

			// Has no correctness filter, so unanswered items still appear, with null isCorrect and
			// anwerItemIds and no answer card id.
			String sql = "select a.id,a.paperCode,a.questionId,a.sortNo,b.id answerId, b.isCorrect,b.anwerItemIds "
					+ " from LOCAL_EXAM_PAGER_ITEM a"
					+ " left join ANSWER_CARD b on a.id = b.paperItemId"
					+ " where a.examRecordId = ?";
			GenericRawResults<ExamPaperItemVO> rawResults = dao.queryRaw(sql, new RawRowMapper<ExamPaperItemVO>() {

				public ExamPaperItemVO mapRow(String[] columnNames, String[] resultColumns) {
					ExamPaperItemVO examPaperItemVO = new ExamPaperItemVO();
					examPaperItemVO.setId(Integer.parseInt(resultColumns[0]));
					examPaperItemVO.setPaperCode(resultColumns[1]);
					examPaperItemVO.setQuestionId(Integer.parseInt(resultColumns[2]));
					if (resultColumns[3] != null) {
						examPaperItemVO.setSortNo(Integer.parseInt(resultColumns[3]));
					}

					if (resultColumns[4] != null) {
						examPaperItemVO.setAnswerCardId(Integer.parseInt(resultColumns[4]));
					}
					examPaperItemVO.setIsCorrect(resultColumns[5]);
					examPaperItemVO.setAnwerItemIds(resultColumns[6]);
					return examPaperItemVO;
				}
			}, examRecordId);
			items = rawResults.getResults();

		} catch (SQLException e) {
			VolleyLog.e(e, "findExamPaperItemByRecordId", "");
		}
		return items;
	}

	/**
	 * 查询模拟考试记录
	 * 
	 * @param paperCode 试卷编号
	 */
	public List<TLSimulatedExamRecord> findExamRecordByPaperCode(String paperCode) {
		// Stays an empty immutable list when the query fails.
		List<TLSimulatedExamRecord> simulatedExamRecords = Collections.emptyList();
		try {
			Dao<TLSimulatedExamRecord, Integer> dao = localExamDataBaseHelper.getDao(TLSimulatedExamRecord.class);
			QueryBuilder<TLSimulatedExamRecord, Integer> builder = dao.queryBuilder();
			// Highest id first, so the most recently inserted records lead the list.
			builder.orderBy("id", false);
			Where<TLSimulatedExamRecord, Integer> where = builder.where();
			where.eq("paperCode", paperCode);
			simulatedExamRecords = builder.query();

		} catch (SQLException e) {
			VolleyLog.e(e, "findExamRecordByPapaerCode", "");
		}
		return simulatedExamRecords;
	}

	/**
	 * 获取模拟卷试题
	 */
	public List<ExamPaperItemVO> getSimulatedExamItems(String paperCode, final int simulatedExamRecordId, int questionCount) {
		// The id 0 is what saveSimulatedExamRecord returns when it fails, so it is rejected before
		// any questions are drawn.
		if (simulatedExamRecordId == 0) {
			return Collections.emptyList();
		}

		final List<ExamPaperItemVO> examPaperItems = new ArrayList<ExamPaperItemVO>();
		String itemPaperCode = getPaperCode(paperCode);
		// Questions are loaded for the template code resolved above and sorted by SORT_NO.
		List<TExamPaperItem> items = m_examPaperItemDao.getList("PAPER_CODE", itemPaperCode, "SORT_NO");
		if (items == null || items.isEmpty()) {
			return Collections.emptyList();
		}

		// When more questions are asked for than exist, all of them are taken.
		if (questionCount > items.size()) {
			questionCount = items.size();
		}

		// The stored rows carry the caller's paperCode, not the template code used to load the
		// questions.
		final String paperCodeTmp = paperCode;
		final List<TExamPaperItem> randomItems = ListRamdomUtil.randomSubset(items, questionCount);

		try {
			// All inserts run inside one transaction on the helper's connection source.
			TransactionManager.callInTransaction(localExamDataBaseHelper.getConnectionSource(), new Callable<Void>() {
				public Void call() {
					Dao<TLExamPaperItem, Integer> dao;
					try {
						dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);
						for (TExamPaperItem item : randomItems) {
							ExamPaperItemVO examPaperItem = new ExamPaperItemVO();
							examPaperItem.setPaperCode(paperCodeTmp);
							examPaperItem.setQuestionId(item.getQuestionId());
							examPaperItem.setSortNo(item.getSortNo());
							examPaperItem.setExamRecordId(simulatedExamRecordId);
							dao.create(examPaperItem);
							VolleyLog.d("create examPaperItem  %s", examPaperItem.getQuestionId());
							// The caller receives the same objects that were inserted, in the
							// order of randomItems.
							examPaperItems.add(examPaperItem);

						}
					} catch (SQLException e) {
						VolleyLog.e(e, "getSimulatedExamItems", "");
					} finally {
						// Closes the item DAO used by getList above, after the inserts have
						// finished.
						m_examPaperItemDao.close();
					}
					return null;
				}
			});
		} catch (SQLException e) {
			VolleyLog.e(e, "createExamPaper", "");
		}

		// If an insert fails midway, the list holds only the items created before the failure.
		return examPaperItems;
	}

	/**
	 * 删除所有记录
	 */
	public void removeAllRecords(String paperCode) {
		try {
			Dao<TLSimulatedExamRecord, Integer> dao = localExamDataBaseHelper.getDao(TLSimulatedExamRecord.class);
			String sql = "delete from SIMULATED_EXAM_RECORD where paperCode= ?";
			// This statement deletes only SIMULATED_EXAM_RECORD rows for the paper.
			dao.executeRaw(sql, paperCode);
		} catch (SQLException e) {
			VolleyLog.e(e, "removeRecords", "");
		}
	}

	/**
	 * 保存模拟卷记录
	 * 
	 * @param paperCode 试卷代码
	 */
	public int saveSimulatedExamRecord(String paperCode) {
		TLSimulatedExamRecord simulatedExamRecord = new TLSimulatedExamRecord();
		simulatedExamRecord.setPaperCode(paperCode);
		// The exam date is stored as text formatted from the current time.
		String examDate = DateFormats.formatNow(DateFormats.dateTimeSlashFormat);
		simulatedExamRecord.setExamDate(examDate);
		int id = 0;
		try {
			Dao<TLSimulatedExamRecord, Integer> dao = localExamDataBaseHelper.getDao(TLSimulatedExamRecord.class);
			dao.create(simulatedExamRecord);
			VolleyLog.d("simulatedExamRecord id", simulatedExamRecord.getId() + "");
			// The id is read after create, which fills in the generated id; it stays 0 if create
			// throws.
			id = simulatedExamRecord.getId();

		} catch (SQLException e) {
			VolleyLog.e(e, "saveSimulatedExamRecord", "");
		}
		return id;
	}
}
