/*
 * Stores, per paper code, the index of the question the user is on, so an exam can resume where it
 * stopped. Both methods look up TLCurrentPosition rows by paperCode through the shared local
 * database helper. savePosition reuses the first match or creates a new row, and getPosition reads
 * that index back.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.galretix.dscp.exam.db.LocalExamDataBaseHelper;
import com.galretix.dscp.exam.db.entity.TLCurrentPosition;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CurrentPositionService {
	private Context m_context;
	private LocalExamDataBaseHelper localExamDataBaseHelper;

	public CurrentPositionService(Context context) {
		m_context = context;
		localExamDataBaseHelper = LocalExamDataBaseHelper.getHelper(m_context);
	}

	/**
	 * 获取当前作答问题的编号
	 * 
	 * @param paperCode
	 * @return
	 */
	public int getPosition(String paperCode) {

		try {
			Dao<TLCurrentPosition, Integer> dao = localExamDataBaseHelper.getDao(TLCurrentPosition.class);
			List<TLCurrentPosition> currentPositionList = dao.queryForEq("paperCode", paperCode);
			if (currentPositionList != null && currentPositionList.size() > 0) {
				// Only the first matching row counts; any further rows with the same paper code
				// are ignored.
				return currentPositionList.get(0).getIndex();
			}
		} catch (SQLException e) {
			VolleyLog.e(e, "getPosition", "");
		}

		// Returns 0 both when nothing has been saved yet and when the query fails, so callers
		// cannot tell either case from a saved position of 0.
		return 0;
	}

	/**
	 * 保存作答问题编号
	 * 
	 * @param paperCode
	 */
	public void savePosition(String paperCode, int position) {
		TLCurrentPosition currentPosition;
		try {
			Dao<TLCurrentPosition, Integer> dao = localExamDataBaseHelper.getDao(TLCurrentPosition.class);
			List<TLCurrentPosition> currentPositionList = dao.queryForEq("paperCode", paperCode);
			if (currentPositionList != null && currentPositionList.size() > 0) {
				currentPosition = currentPositionList.get(0);
			} else {
				currentPosition = new TLCurrentPosition();
			}
			currentPosition.setIndex(position);
			currentPosition.setPaperCode(paperCode);
			// createOrUpdate updates the reused row or inserts the new one, which keeps one row
			// per paper code when all writes go through this method.
			dao.createOrUpdate(currentPosition);
		} catch (SQLException e) {
			VolleyLog.e(e, "savePosition", "");
		}
	}
}
