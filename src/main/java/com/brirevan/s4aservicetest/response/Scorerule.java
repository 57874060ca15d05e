/*
 * Serializable bean for one score rule of an exam. It links a score range to a summary and
 * description, and links back to its Exam through examId. The setters do not check that score_from
 * is at most score_to. The code here also sets no rule on whether the bounds are inclusive.
 */
package com.brirevan.s4aservicetest.response;

import java.io.Serializable;

public class Scorerule implements Serializable{
	private static final long serialVersionUID = 6511840298108222495L;
	private int scorerule_id;
	private int score_from;
	private int score_to;
	private String summary;
	private String description;
	private int examId;
	public int getScore_from() {
		return score_from;
	}
	public void setScore_from(int score_from) {
		this.score_from = score_from;
	}
	public int getScore_to() {
		return score_to;
	}
	public void setScore_to(int score_to) {
		this.score_to = score_to;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getScorerule_id() {
		return scorerule_id;
	}
	public void setScorerule_id(int scorerule_id) {
		this.scorerule_id = scorerule_id;
	}
	public int getExamId() {
		return examId;
	}
	public void setExamId(int examId) {
		this.examId = examId;
	}

}
