/*
 * Binds a paged notice response: "totalPage" and "totalRecord" integers plus a "data" array whose
 * elements become SystemNoticeEntity objects with explicit @SerializedName keys. Both counters are
 * primitive ints, so a response that omits them reads as 0 pages and 0 records rather than null.
 * Entity values, ids and flags included, all stay as Strings.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemNoticeResponse {
	
	@SerializedName("totalPage")
	private int totalPage;//总页数
	
	/**
	 * totalRecord is only stored; nothing here checks it against the number of entries in the data
	 * list.
	 */
	@SerializedName("totalRecord")
	private int totalRecord;
	
	/**
	 * systetmNoticeList is reached only through its accessors and the "data" annotation ties it to
	 * the JSON, so the field can be renamed without affecting parsing as long as the annotation
	 * stays.
	 */
	@SerializedName("data")
	private List<SystemNoticeEntity> systetmNoticeList;
	
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public void setSystetmNoticeList(List<SystemNoticeEntity> systetmNoticeList) {
		this.systetmNoticeList = systetmNoticeList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public List<SystemNoticeEntity> getSystetmNoticeList() {
		return systetmNoticeList;
	}

	public static class SystemNoticeEntity {
		/**
		 * rowId is the only entity key in lower camel case; the rest use the capitalized keys
		 * shown, and each must match the JSON exactly.
		 */
		@SerializedName("rowId")
		private String rowId;
		@SerializedName("NoticeId")
		private String NoticeId;
		@SerializedName("UserCode")
		private String UserCode;
		@SerializedName("ModeType")
		private String ModeType;
		@SerializedName("NoticeType")
		private String NoticeType;
		@SerializedName("RelationId")
		private String RelationId;
		@SerializedName("Remark")
		private String Remark;
		@SerializedName("OrgId")
		private String OrgId;
		@SerializedName("AddDateTime")
		private String AddDateTime;
		@SerializedName("DeleteFlag")
		private String DeleteFlag;
		public void setRowId(String rowId) {
			this.rowId = rowId;
		}
		public void setNoticeId(String NoticeId) {
			this.NoticeId = NoticeId;
		}
		public void setUserCode(String UserCode) {
			this.UserCode = UserCode;
		}
		public void setModeType(String ModeType) {
			this.ModeType = ModeType;
		}
		public void setNoticeType(String NoticeType) {
			this.NoticeType = NoticeType;
		}
		public void setRelationId(String RelationId) {
			this.RelationId = RelationId;
		}
		public void setRemark(String Remark) {
			this.Remark = Remark;
		}
		public void setOrgId(String OrgId) {
			this.OrgId = OrgId;
		}
		public void setAddDateTime(String AddDateTime) {
			this.AddDateTime = AddDateTime;
		}
		public void setDeleteFlag(String DeleteFlag) {
			this.DeleteFlag = DeleteFlag;
		}
		public String getRowId() {
			return rowId;
		}
		public String getNoticeId() {
			return NoticeId;
		}
		public String getUserCode() {
			return UserCode;
		}
		public String getModeType() {
			return ModeType;
		}
		public String getNoticeType() {
			return NoticeType;
		}
		public String getRelationId() {
			return RelationId;
		}
		public String getRemark() {
			return Remark;
		}
		public String getOrgId() {
			return OrgId;
		}
		public String getAddDateTime() {
			return AddDateTime;
		}
		public String getDeleteFlag() {
			return DeleteFlag;
		}
		
	}
}
