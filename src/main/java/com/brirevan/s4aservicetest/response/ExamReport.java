/*
 * Holds one report as an id, a title and its content text.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A report on exams.
 */
public class ExamReport implements Serializable{
	private static final long serialVersionUID = 286308567568193840L;
	/**
	 * With the underscore, a mapping by bean property name, as Jackson does, reads and writes it
	 * as report_id.
	 */
	private int report_id;
	private String title;
	private String content;
	
	public int getReport_id() {
		return report_id;
	}
	public void setReport_id(int report_id) {
		this.report_id = report_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
