/*
 * Holds score rules as strings. Each rule is set by a setter named after its field and read by a
 * getter with its own name, such as getQianDao for dailyAddScore and getFriend for recommendScore.
 * Values are stored exactly as given; nothing here parses or checks them. A reader that needs a
 * number must convert the text itself and handle null or non-numeric values.
 */
package com.solmeria.model;

/**
 * Score rules of ApiResponseParser.getScoreConfig; UserInfoLoadTask stores them in AppPrefs.
 */
public class ScoreConfig {
	private String lotUsedScores;
	private String dailyAddScore;
	private String threeDaysAddScore;
	private String onlyWeiXin;
	private String showAd;
	private String recommendScore;
	private String shareProductScore;
	private String shareNewsScore;
	private String maxShareScoreDaily;
	private String addWeiboScore;
	private String addWeixinScore;
	private String userInfoScore;
	private String bindWeiboScore;
	private String alipayScale;
	private String phoneScale;
	private String showAlipay;
	private String androidPJ;
	private String lScore1;
	private String lScore2;
	private String lScore3;
	private String lScore4;
	private String lScore5;
	private String lScore6;

	/**
	 * Returns lotUsedScores.
	 */
	public String getPreChoujiangScore() {
		return lotUsedScores;
	}

	public void setLotUsedScores(String lotUsedScores) {
		this.lotUsedScores = lotUsedScores;
	}

	public String getQianDao() {
		return dailyAddScore;
	}

	public void setDailyAddScore(String dailyAddScore) {
		this.dailyAddScore = dailyAddScore;
	}

	/**
	 * Returns threeDaysAddScore.
	 */
	public String getThreeQD() {
		return threeDaysAddScore;
	}

	public void setThreeDaysAddScore(String threeDaysAddScore) {
		this.threeDaysAddScore = threeDaysAddScore;
	}

	/**
	 * Returns onlyWeiXin, as stored.
	 */
	public String getOnlyweixin() {
		return onlyWeiXin;
	}

	public void setOnlyWeiXin(String onlyWeiXin) {
		this.onlyWeiXin = onlyWeiXin;
	}

	public String getShowAd() {
		return showAd;
	}

	public void setShowAd(String showAd) {
		this.showAd = showAd;
	}

	public String getFriend() {
		return recommendScore;
	}

	public void setRecommendScore(String recommendScore) {
		this.recommendScore = recommendScore;
	}

	/**
	 * Returns shareProductScore.
	 */
	public String getProdScore() {
		return shareProductScore;
	}

	public void setShareProductScore(String shareProductScore) {
		this.shareProductScore = shareProductScore;
	}

	/**
	 * Returns shareNewsScore.
	 */
	public String getNewScore() {
		return shareNewsScore;
	}

	public void setShareNewsScore(String shareNewsScore) {
		this.shareNewsScore = shareNewsScore;
	}

	/**
	 * Returns maxShareScoreDaily.
	 */
	public String getEveryDayMax() {
		return maxShareScoreDaily;
	}

	public void setMaxShareScoreDaily(String maxShareScoreDaily) {
		this.maxShareScoreDaily = maxShareScoreDaily;
	}

	public String getAddWeibo() {
		return addWeiboScore;
	}

	public void setAddWeiboScore(String addWeiboScore) {
		this.addWeiboScore = addWeiboScore;
	}

	public String getAddWeixin() {
		return addWeixinScore;
	}

	public void setAddWeixinScore(String addWeixinScore) {
		this.addWeixinScore = addWeixinScore;
	}

	/**
	 * Returns userInfoScore.
	 */
	public String getUpdateUserInfo() {
		return userInfoScore;
	}

	public void setUserInfoScore(String userInfoScore) {
		this.userInfoScore = userInfoScore;
	}

	public String getBindWeibo() {
		return bindWeiboScore;
	}

	public void setBindWeiboScore(String bindWeiboScore) {
		this.bindWeiboScore = bindWeiboScore;
	}

	public String getAlipayScale() {
		return alipayScale;
	}

	public void setAlipayScale(String alipayScale) {
		this.alipayScale = alipayScale;
	}

	public String getPhoneScale() {
		return phoneScale;
	}

	public void setPhoneScale(String phoneScale) {
		this.phoneScale = phoneScale;
	}

	/**
	 * Returns showAlipay, as stored.
	 */
	public String getAlishow() {
		return showAlipay;
	}

	public void setShowAlipay(String showAlipay) {
		this.showAlipay = showAlipay;
	}

	/**
	 * Returns androidPJ.
	 */
	public String getAndroidpj() {
		return androidPJ;
	}

	public void setAndroidPJ(String androidPJ) {
		this.androidPJ = androidPJ;
	}

	/**
	 * lScore1 through lScore6 are stored, but no getter in this class reads them.
	 */
	public void setLScore1(String lScore1) {
		this.lScore1 = lScore1;
	}

	public void setLScore2(String lScore2) {
		this.lScore2 = lScore2;
	}

	public void setLScore3(String lScore3) {
		this.lScore3 = lScore3;
	}

	public void setLScore4(String lScore4) {
		this.lScore4 = lScore4;
	}

	public void setLScore5(String lScore5) {
		this.lScore5 = lScore5;
	}

	public void setLScore6(String lScore6) {
		this.lScore6 = lScore6;
	}
}
