/*
 * Holds the sign-in reply as four strings, each getter answering under its own name what the
 * matching setter stored: ret, addScore, scores and threeDaysAddScore.
 */
package com.solmeria.model;

/**
 * The daily sign-in result.
 */
public class DailyScore {
	private String ret;
	private String addScore;
	private String scores;
	private String threeDaysAddScore;

	public String getStatus() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getReward() {
		return addScore;
	}

	public void setAddScore(String addScore) {
		this.addScore = addScore;
	}

	public String getTotalScore() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	/**
	 * Answers threeDaysAddScore, set through setThreeDaysAddScore.
	 */
	public String getMaxReward() {
		return threeDaysAddScore;
	}

	public void setThreeDaysAddScore(String threeDaysAddScore) {
		this.threeDaysAddScore = threeDaysAddScore;
	}
}
