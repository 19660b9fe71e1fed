/*
 * Builds and reads the user's local copy of an exam paper. On first use, a local paper is made by
 * copying the template paper's question list into LOCAL_EXAM_PAGER_ITEM. The template is the paper
 * type's templet code, or the paper code itself. Later reads join those rows with ANSWER_CARD to
 * show each item's answer state. The ordered and not-done reads both create the local paper when
 * it has no rows, and the random read shuffles the ordered one. Other methods load a question with
 * its options and delete answer cards, either by paper item or by card id.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.dao.ExamPaperItemDao;
import com.galretix.dscp.exam.db.dao.ExamPaperTypeDao;
import com.galretix.dscp.exam.db.dao.ExamQuestionDao;
import com.galretix.dscp.exam.db.dao.ExamQuestionItemDao;
import com.galretix.dscp.exam.db.entity.TExamPaperType;
import com.galretix.dscp.exam.db.entity.TExamQuestion;
import com.galretix.dscp.exam.db.entity.TExamQuestionItem;
import com.galretix.dscp.exam.db.entity.TExamPaperItem;
import com.galretix.dscp.exam.db.entity.TLAnswerCard;
import com.galretix.dscp.exam.db.entity.TLExamPaperItem;
import com.galretix.dscp.exam.model.ExamPaperItemVO;
import com.galretix.dscp.exam.model.ExamQuestionVO;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class ExamPaperService {

	LocalExamDataBaseHelper localExamDataBaseHelper;
	ExamPaperItemDao m_examPaperItemDao;
	private ExamQuestionDao m_examQuestionDao;
	private ExamQuestionItemDao m_examQuestionItemDao;
	ExamPaperTypeDao m_examPaperTypeDao;

	public ExamPaperService(Context context) {
		m_examPaperItemDao = new ExamPaperItemDao(context);
		m_examQuestionDao = new ExamQuestionDao(context);
		m_examQuestionItemDao = new ExamQuestionItemDao(context);
		m_examPaperTypeDao = new ExamPaperTypeDao(context);
		localExamDataBaseHelper = LocalExamDataBaseHelper.getHelper(context);
	}

	/**
	 * 同步所有的题目到本地题表
	 * 
	 * @param paperCode
	 */
	private List<ExamPaperItemVO> createExamPaper(final String paperCode) {

		final List<ExamPaperItemVO> examPaperItemList = new ArrayList<>();
		// 获取上级的试卷类
		TExamPaperType paperType = m_examPaperTypeDao.getBy("CODE", paperCode);

		// 真正模板路径
		String templetCode = null;

		// A missing type row or a null templet code makes paperCode serve as its own template. A
		// type row with templetCode "T1" copies T1's items but stores them under paperCode.
		if (paperType == null || paperType.getTempletCode() == null) {
			templetCode = paperCode;
		} else {
			templetCode = paperType.getTempletCode();
		}

		// 获取试题列表
		final List<TExamPaperItem> paperItems = m_examPaperItemDao.getList("PAPER_CODE", templetCode, "SORT_NO");

		if (paperItems == null || paperItems.isEmpty()) {
			// When the template has no items, the result is an immutable empty list and nothing is
			// written.
			return Collections.<ExamPaperItemVO> emptyList();
		}
		try {
			// The inserts run in one transaction, but SQLException is caught inside the callable,
			// so the transaction still commits. The rows created before a failure stay, and the
			// returned list holds just those items.
			TransactionManager.callInTransaction(localExamDataBaseHelper.getConnectionSource(),
					new Callable<Void>() {
						@Override
						public Void call() {

							try {
								Dao<TLExamPaperItem, Integer> paperItemDao = localExamDataBaseHelper
										.getDao(TLExamPaperItem.class);
								for (TExamPaperItem item : paperItems) {

									ExamPaperItemVO localExamPaperItem = new ExamPaperItemVO();
									localExamPaperItem.setPaperCode(paperCode);
									localExamPaperItem.setQuestionId(item.getQuestionId());
									localExamPaperItem.setSortNo(item.getSortNo());
									paperItemDao.create(localExamPaperItem);

									VolleyLog.d("create examPaperItem  %s", localExamPaperItem.getQuestionId());
									// The new items have no answer card yet, so answerCardId stays
									// 0 and isCorrect stays null, the same as an unanswered row
									// from findExamPaperItemByPaperCode.
									examPaperItemList.add(localExamPaperItem);

								}

							} catch (SQLException e) {
								VolleyLog.e(e, "save exampaperError", "");
							} finally {
								// Closes the paper type and paper item DAOs when the copy ends,
								// whether or not an insert failed.
								m_examPaperTypeDao.close();
								m_examPaperItemDao.close();
							}
							return null;

						}
					});

		} catch (SQLException e1) {
			VolleyLog.e(e1, "createExamPaper", "");
		}
		return examPaperItemList;
	}

	public int countExamPaperItemLikePaperCode(String paperCode) {
		return m_examPaperItemDao.countByLikePaperCode(paperCode);
	}

	public int countExamPaperItemByPaperType(String paperCode) {
		return m_examPaperItemDao.countByPaperCode(paperCode);
	}

	public List<ExamPaperItemVO> findExamPaperItemByPaperCode(String paperCode) {
		List<ExamPaperItemVO> lists = new ArrayList<ExamPaperItemVO>();
		try {
			Dao<TLExamPaperItem, Integer> dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);
			// The left join keeps items with no answer card, whose answerId and isCorrect come
			// back null. An item with several cards appears once per card. There is no ORDER BY,
			// so rows come in the database's order.
			String sql = "select a.id,a.paperCode,a.questionId,a.sortNo,b.id answerId, b.isCorrect "
					+ "from LOCAL_EXAM_PAGER_ITEM a left join ANSWER_CARD b on a.id = b.paperItemId "
					+ "where a.paperCode = ?";
			GenericRawResults<ExamPaperItemVO> results = dao.queryRaw(sql, new RawRowMapper<ExamPaperItemVO>() {
				public ExamPaperItemVO mapRow(String[] columnNames, String[] resultColumns) {
					ExamPaperItemVO item = new ExamPaperItemVO();
					item.setId(Integer.parseInt(resultColumns[0]));
					item.setPaperCode(resultColumns[1]);
					item.setQuestionId(Integer.parseInt(resultColumns[2]));
					// sortNo and the answer id are parsed only when not null; a missing answer
					// card leaves answerCardId at 0.
					if (resultColumns[3] != null) {
						item.setSortNo(Integer.parseInt(resultColumns[3]));
					}
					if (resultColumns[4] != null) {
						item.setAnswerCardId(Integer.parseInt(resultColumns[4]));
					}
					item.setIsCorrect(resultColumns[5]);
					return item;
				}
			}, paperCode);
			lists = results.getResults();
		} catch (SQLException e) {
			VolleyLog.e(e, "getRamdomExamPaper", "");
		}
		// On SQLException the empty list created at the start is returned.
		return lists;
	}

	public ExamQuestionVO getExamPaperItemById(int id) {
		// id is looked up in the question table, not in the local paper item table; an unknown id
		// returns null.
		TExamQuestion question = m_examQuestionDao.getById(id);
		if (question == null) {
			return null;
		}

		ArrayList<TExamQuestionItem> item = m_examQuestionItemDao.getQuestionItems(question.id);

		ExamQuestionVO examQuestionVO = new ExamQuestionVO();
		examQuestionVO.id = question.id;
		examQuestionVO.content = question.content;
		examQuestionVO.contentImageUrl = question.contentImageUrl;
		examQuestionVO.subjectCode = question.subjectCode;
		examQuestionVO.subjectName = question.subjectName;
		examQuestionVO.chapterCode = question.chapterCode;
		examQuestionVO.explainInDetail = question.explainInDetail;
		examQuestionVO.questionType = question.questionType;
		examQuestionVO.sortNo = question.sortNo;
		examQuestionVO.examQuestionItems = item;

		return examQuestionVO;
	}

	/**
	 * 
	 * 获取模擬考试题目列表,有序
	 * 
	 * @param paperCode
	 * @return
	 */
	public List<ExamPaperItemVO> getOrderedExamPaperByPaperType(String paperCode) {
		long st = System.currentTimeMillis();
		
		// Reads the existing local paper first. A new copy is made from the template only when
		// none is stored, so a paper is created once and its answer cards keep applying to the
		// same item ids.
		List<ExamPaperItemVO> lists = findExamPaperItemByPaperCode(paperCode);	
		
		long et = System.currentTimeMillis();
		VolleyLog.d("find examPaner user time  %s", (et-st));
		
		if (lists == null || lists.isEmpty()) {
			lists = createExamPaper(paperCode);
			VolleyLog.d("save examPaner user time  %s", (System.currentTimeMillis() - et));
		}

		return lists;
	}

	/**
	 * 获取模拟考试题目，随机
	 * 
	 * @param paperCode
	 * @return
	 */
	public List<ExamPaperItemVO> getRandomExamPaper(String paperCode) {
		@SuppressWarnings("unchecked")
		List<ExamPaperItemVO> list = ListRamdomUtil.randomList(new ArrayList<ExamPaperItemVO>(getOrderedExamPaperByPaperType(paperCode)));
		return list;
	}

	/**
	 * 获取未做过的题目
	 * 
	 * @param paperCode
	 * @return
	 */
	public List<ExamPaperItemVO> getUnDoExamPaperByPaperType(String paperCode) {

		List<ExamPaperItemVO> result = new ArrayList<ExamPaperItemVO>();
		try {
			Dao<TLExamPaperItem, Integer> dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);

			// 本地试卷还没有题目时先生成
			GenericRawResults<Integer> doResults = dao
					.queryRaw(
							"select count(1) from LOCAL_EXAM_PAGER_ITEM a where a.paperCode =?",
							new RawRowMapper<Integer>() {

								@Override
								public Integer mapRow(String[] columnNames, String[] resultColumns) {
									return Integer.parseInt(resultColumns[0]);
								}
							}, paperCode);

			// Generates the local paper when it has no rows, as the ordered read does, so the
			// not-done query below has items to filter.
			if (doResults.getResults().get(0) <= 0) {
				createExamPaper(paperCode);

			}

		} catch (SQLException e1) {
			VolleyLog.e(e1, "getTLHaveDoneQuestion", "");
		}

		try {
			Dao<TLExamPaperItem, Integer> dao = localExamDataBaseHelper.getDao(TLExamPaperItem.class);

			// Keeps items whose questionId has no row in HAVE_DONE_QUESTION. The subquery does not
			// filter by paper code, so a question answered in any paper counts as done here.
			String sql = "select a.id,a.paperCode,a.questionId,a.sortNo from LOCAL_EXAM_PAGER_ITEM a "
					+ "where not EXISTS (select id from " + "HAVE_DONE_QUESTION b where a.questionId=b.questionId ) "
					+ "and a.paperCode =?";

			GenericRawResults<ExamPaperItemVO> results = dao.queryRaw(sql, new RawRowMapper<ExamPaperItemVO>() {
				public ExamPaperItemVO mapRow(String[] columnNames, String[] resultColumns) {
					ExamPaperItemVO item = new ExamPaperItemVO();
					int i = 0;
					item.setId(Integer.parseInt(resultColumns[i++]));
					item.setPaperCode(resultColumns[i++]);
					item.setQuestionId(Integer.parseInt(resultColumns[i++]));
					// sortNo is read only when present; a null leaves the item's default sortNo.
					if (resultColumns[i] != null) {
						item.setSortNo(Integer.parseInt(resultColumns[i++]));
					}
					return item;
				}
			}, paperCode);
			// This query runs even if the count query above failed; if this one fails, the empty
			// list from the start is returned.
			result = results.getResults();

		} catch (SQLException e) {
			VolleyLog.e(e, "getUnDoExamPagerByPagerType", "");
		}
		return result;
	}

	/**
	 * 根据ItemId删除答案
	 * 
	 * @param paperItemId
	 */
	public void removeAnswerByItemId(int paperItemId) {
		try {
			Dao<TLAnswerCard, Integer> answerDao = localExamDataBaseHelper.getDao(TLAnswerCard.class);
			// Deletes every answer card of the paper item, whereas removeAnswerById removes a
			// single card by its primary key.
			answerDao.executeRaw("delete  from ANSWER_CARD  where paperItemId = ?", paperItemId + "");
		} catch (SQLException e) {
			VolleyLog.e(e, "removeAnswerByItemId", "");
		}
	}

	/**
	 * 根据答题卡id删除答案
	 * 
	 * @param answerCardId
	 */
	public void removeAnswerById(int answerCardId) {
		try {
			Dao<TLAnswerCard, Integer> answerDao = localExamDataBaseHelper.getDao(TLAnswerCard.class);
			answerDao.deleteById(answerCardId);
		} catch (SQLException e) {
			VolleyLog.e(e, "removeAnswerById", "");
		}
	}
}
