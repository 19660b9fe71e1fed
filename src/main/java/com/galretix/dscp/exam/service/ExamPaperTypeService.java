/*
 * Lists the child paper types under a parent code, ordered by SORT_NO, through ExamPaperTypeDao.
 */
package com.galretix.dscp.exam.service;

import android.content.Context;

import com.galretix.dscp.exam.db.dao.ExamPaperTypeDao;
import com.galretix.dscp.exam.db.entity.TExamPaperType;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperTypeService {
	
	private Context m_context;
	private ExamPaperTypeDao m_examPaperTypeDao;
	
	public ExamPaperTypeService(Context context)
	{
		m_context = context;
		m_examPaperTypeDao = new ExamPaperTypeDao(m_context);
	}	
	
	public List<TExamPaperType> findExamPaperTypeByParentCode(String parentCode){
		
		ArrayList<TExamPaperType> list = m_examPaperTypeDao.getList("PARENT_CODE", parentCode, "SORT_NO");
		
		// Closes the DAO after each lookup; the next call uses the same DAO instance again.
		m_examPaperTypeDao.close();
		
		return list;
	}
}
