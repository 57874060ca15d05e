/*
 * Serializable bean describing an exam along with its questions and score rules. The constructor
 * starts both lists empty, so the getters return non-null lists until a setter replaces them. The
 * setters keep the list reference they are given, so later changes the caller makes to that list
 * show through here.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exam implements Serializable{
	private static final long serialVersionUID = 5632700960366880307L;
	private int exam_id;
	private String name;
	private String description;
	private int examtypeId;
	/**
	 * Held as a long, unlike the Timestamp fields in sibling beans. No code here fixes its unit.
	 */
	private long premiereDate;
	private List<Question> questions;
	private List<Scorerule> scorerules;
	
	/**
	 * Starts both lists empty so callers can add questions or rules right away without a null
	 * check. Passing null to a setter undoes this.
	 */
	public Exam(){
		questions = new ArrayList<Question>();
		scorerules = new ArrayList<Scorerule>();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getPremiereDate() {
		return premiereDate;
	}
	public void setPremiereDate(long premiereDate) {
		this.premiereDate = premiereDate;
	}
	public List<Question> getQuestions() {
		return questions;
	}
	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}
	public int getExam_id() {
		return exam_id;
	}
	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}
	public int getExamtypeId() {
		return examtypeId;
	}
	public void setExamtypeId(int examtypeId) {
		this.examtypeId = examtypeId;
	}
	public List<Scorerule> getScorerules() {
		return scorerules;
	}
	public void setScorerules(List<Scorerule> scorerules) {
		this.scorerules = scorerules;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
