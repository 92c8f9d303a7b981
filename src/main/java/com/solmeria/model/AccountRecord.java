/*
 * Plain holder of seven strings that stay null until their setters run. Status, balance and
 * currency can only be set, so only branch, ownerName, accountName and accountNo are read back.
 */
package com.solmeria.model;

/**
 * Topic header of ApiResponseParser.getTopicDetail, read by Pushtopic.
 */
public class AccountRecord {
	private String status;
	private String balance;
	private String currency;
	private String branch;
	private String ownerName;
	private String accountName;
	private String accountNo;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
}
