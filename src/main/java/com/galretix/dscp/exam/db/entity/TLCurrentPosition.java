/*
 * ORMLite entity for the CURRENT_POSITION table that stores an int index for a paper code, with an
 * id the database generates.
 */
package com.galretix.dscp.exam.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CURRENT_POSITION")
public class TLCurrentPosition implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Plain int with no bounds check here; it is 0 until it is set.
	 */
	@DatabaseField
	private int index;

	@DatabaseField
	private String paperCode;

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public String getPaperCode() {
		return paperCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
	}
}
