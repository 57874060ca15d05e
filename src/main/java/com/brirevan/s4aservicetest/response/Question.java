/*
 * Holds one question as its id, the examId of the exam it belongs to, and its text.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * One question of an exam.
 */
public class Question implements Serializable{
	private static final long serialVersionUID = -843970810190164967L;
	/**
	 * The naming is mixed: when mapped by bean property, the JSON names are question_id and
	 * examId.
	 */
	private int question_id;
	private int examId;
	private String content;
	
	public int getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(int question_id) {
		this.question_id = question_id;
	}
	public int getExamId() {
		return examId;
	}
	public void setExamId(int examId) {
		this.examId = examId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
