/*
 * Holds the two strings a points draw returns. The parser sets them through setRet and setScores,
 * and the screens read them back as result code and total.
 */
package com.solmeria.model;

/**
 * Result of a points draw (getScoreResult): the result code and the new total.
 */
public class ScoreResult {
	private String ret;
	private String scores;

	public String getResultCode() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getTotalScore() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}
}
