/*
 * Parsed form of a fund account view: the fund amount and fund count as Strings, plus a list of
 * FundListEntity records. Each record has an id, a description and a time, all bound from JSON
 * through the @SerializedName keys. No values are converted or validated here.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyFundAccountInfo {

	/**
	 * fundMoney stays text, so callers must parse it before any sum; no decimal or currency
	 * handling is done here.
	 */
	@SerializedName("fundMoney")
	private String fundMoney;
	@SerializedName("fundCount")
	private String fundCount;
	@SerializedName("fundList")
	private List<FundListEntity> fundList;

	public void setFundMoney(String fundMoney) {
		this.fundMoney = fundMoney;
	}

	public void setFundCount(String fundCount) {
		this.fundCount = fundCount;
	}

	public void setFundList(List<FundListEntity> fundList) {
		this.fundList = fundList;
	}

	public String getFundMoney() {
		return fundMoney;
	}

	public String getFundCount() {
		return fundCount;
	}

	public List<FundListEntity> getFundList() {
		return fundList;
	}

	public static class FundListEntity {
		@SerializedName("fundId")
		private String fundId;
		@SerializedName("fundDesc")
		private String fundDesc;
		@SerializedName("fundTime")
		private String fundTime;

		public void setFundId(String fundId) {
			this.fundId = fundId;
		}

		public void setFundDesc(String fundDesc) {
			this.fundDesc = fundDesc;
		}

		public void setFundTime(String fundTime) {
			this.fundTime = fundTime;
		}

		public String getFundId() {
			return fundId;
		}

		public String getFundDesc() {
			return fundDesc;
		}

		public String getFundTime() {
			return fundTime;
		}

	}

}
