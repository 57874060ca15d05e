/*
 * Pairs an exam kind's id with its display name; examtypeId is camel-case, unlike the underscore
 * ids of ExamReport and Question.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

/**
 * A kind of exam.
 */
public class ExamType implements Serializable{
	private static final long serialVersionUID = 1667402786899009179L;
	private int examtypeId;
	private String name;
	
	public int getExamtypeId() {
		return examtypeId;
	}
	public void setExamtypeId(int examtypeId) {
		this.examtypeId = examtypeId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
