/*
 * Models a Gson-parsed response whose "data" object holds an evaluation count and a list of
 * evaluation entries; the outer class adds only that object on top of BaseModel. Gson fills the
 * private fields directly by reflection through the @SerializedName keys, so the setters are
 * needed only when instances are built by hand. Every value, the count and star included, arrives
 * as a String, and any key absent from the JSON leaves its field null.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillEvaluationListInfo extends BaseModel{

	@SerializedName("data")
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * The count is kept as a String exactly as sent and is not checked against the size of
		 * EvaluationList, so a caller that needs a number must parse it.
		 */
		@SerializedName("EvaluationCount")
		private String EvaluationCount;
		@SerializedName("EvaluationList")
		private List<EvaluationListEntity> EvaluationList;

		public void setEvaluationCount(String EvaluationCount) {
			this.EvaluationCount = EvaluationCount;
		}

		public void setEvaluationList(List<EvaluationListEntity> EvaluationList) {
			this.EvaluationList = EvaluationList;
		}

		public String getEvaluationCount() {
			return EvaluationCount;
		}

		public List<EvaluationListEntity> getEvaluationList() {
			return EvaluationList;
		}

		public static class EvaluationListEntity {

			@SerializedName("evaluationId")
			private String evaluationId;
			@SerializedName("headUrl")
			private String headUrl;
			@SerializedName("userName")
			private String userName;
			/**
			 * star stays text, so a rating such as "4" must be parsed by the caller before any
			 * arithmetic or comparison.
			 */
			@SerializedName("star")
			private String star;
			@SerializedName("evaluationContent")
			private String evaluationContent;
			@SerializedName("evaluationTime")
			private String evaluationTime;

			public void setEvaluationId(String evaluationId) {
				this.evaluationId = evaluationId;
			}

			public void setHeadUrl(String headUrl) {
				this.headUrl = headUrl;
			}

			public void setUserName(String userName) {
				this.userName = userName;
			}

			public void setStar(String star) {
				this.star = star;
			}

			public void setEvaluationContent(String evaluationContent) {
				this.evaluationContent = evaluationContent;
			}

			public void setEvaluationTime(String evaluationTime) {
				this.evaluationTime = evaluationTime;
			}

			public String getEvaluationId() {
				return evaluationId;
			}

			public String getHeadUrl() {
				return headUrl;
			}

			public String getUserName() {
				return userName;
			}

			public String getStar() {
				return star;
			}

			public String getEvaluationContent() {
				return evaluationContent;
			}

			public String getEvaluationTime() {
				return evaluationTime;
			}
		}
	}
}
