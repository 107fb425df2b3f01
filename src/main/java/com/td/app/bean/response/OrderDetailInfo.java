/*
 * Holds one page of order detail records parsed from JSON. Gson's @SerializedName maps the key
 * "Data" onto the record list, and a RowCount sits beside it. Each nested OrderDetail record is a
 * flat set of order, buyer, seller, payment and service values, nearly all kept as strings. Only
 * getSellAddress does more than return its field: it shortens long addresses.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper in which the list and RowCount are independent: RowCount is whatever the
 * response supplies and is never derived from the list size.
 */
public class OrderDetailInfo {

	/**
	 * The JSON key is "Data", not the field name, so the list is null when the response lacks that
	 * key, and callers should check before iterating.
	 */
	@SerializedName("Data")
	private List<OrderDetail> OrderDetail;
	private int RowCount;

	/**
	 * Stores the list reference as given, so later changes to the passed list show through
	 * getOrderDetail.
	 */
	public void setOrderDetail(List<OrderDetail> OrderDetail) {
		this.OrderDetail = OrderDetail;

	}

	public List<OrderDetail> getOrderDetail() {
		return OrderDetail;
	}

	public void setRowCount(int RowCount) {
		this.RowCount = RowCount;
	}

	public int getRowCount() {
		return RowCount;
	}

	/**
	 * One order record. Fields without annotations are matched by their exact, case-sensitive
	 * names, so keys such as "OrderNo" or "buyNickName" must arrive spelled as the field is.
	 */
	public static class OrderDetail {
		private String buyNickName;

		public String getBuyNickName() {
			return buyNickName;
		}

		public void setBuyNickName(String buyNickName) {
			this.buyNickName = buyNickName;
		}

		public String getSellNickName() {
			return sellNickName;
		}

		public void setSellNickName(String sellNickName) {
			this.sellNickName = sellNickName;
		}

		/**
		 * Declaring fields between the accessors has no effect on parsing; these are matched by
		 * name like the rest.
		 */
		private String sellNickName;
		private String SkillTitle;
		private String SellAddress;
		private String distance;

		private String Title;
		private String Price;
		private String DeleteFlag;
		private String ContactPerson;
		private String CurrentDateTime;
		private String TotalPrice;
		private String BuyHeard;

		public String getSellerPhone() {
			return sellerPhone;
		}

		public void setSellerPhone(String sellerPhone) {
			this.sellerPhone = sellerPhone;
		}

		private String sellerPhone;
		private String OrderSatusName;
		private String NowDateTime;
		private String OrderDateTime;
		private String PayType;
		private String ServiceType;
		private String PayNo;
		private String OrderUserCode;
		private String Count;
		private String ServiceAddress;
		private String OrderNo;
		private String SkillOrderId;
		private String ServiceDate;
		private String ServiceRemark;
		private String SellHeard;
		private String SkillId;
		private String Remark;
		private String UserCode;
		private String AddDateTime;
		private String OrgId;
		private String ContactPhone;
		/**
		 * OrderSatus is the only int field in the record, so a missing key gives 0 rather than
		 * null; OrderSatusName beside it is kept as a string.
		 */
		private int OrderSatus;

		public String getSkillTitle() {
			return SkillTitle;
		}

		public void setSkillTitle(String skillTitle) {
			SkillTitle = skillTitle;
		}

		/**
		 * Returns a shortened address: anything longer than 11 characters is cut to its first 10.
		 * For example, a 15-character address comes back as 10 characters, while one of exactly 11
		 * is returned whole. The field must be non-null before this is called, since length() on
		 * null throws NullPointerException.
		 */
		public String getSellAddress() {
			if (SellAddress.length() > 11) {
				return SellAddress.substring(0, 10);
			} else {
				return SellAddress;
			}
		}

		public void setSellAddress(String sellAddress) {
			SellAddress = sellAddress;
		}

		public String getDistance() {

			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String Price) {
			this.Price = Price;
		}

		public String getDeleteFlag() {
			return DeleteFlag;
		}

		public void setDeleteFlag(String DeleteFlag) {
			this.DeleteFlag = DeleteFlag;
		}

		public String getContactPerson() {
			return ContactPerson;
		}

		public void setContactPerson(String ContactPerson) {
			this.ContactPerson = ContactPerson;
		}

		public String getCurrentDateTime() {
			return CurrentDateTime;
		}

		public void setCurrentDateTime(String CurrentDateTime) {
			this.CurrentDateTime = CurrentDateTime;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String TotalPrice) {
			this.TotalPrice = TotalPrice;
		}

		public String getBuyHeard() {
			return BuyHeard;
		}

		public void setBuyHeard(String BuyHeard) {
			this.BuyHeard = BuyHeard;
		}

		public String getOrderSatusName() {
			return OrderSatusName;
		}

		public void setOrderSatusName(String OrderSatusName) {
			this.OrderSatusName = OrderSatusName;
		}

		public String getNowDateTime() {
			return NowDateTime;
		}

		public void setNowDateTime(String NowDateTime) {
			this.NowDateTime = NowDateTime;
		}

		public String getOrderDateTime() {
			return OrderDateTime;
		}

		public void setOrderDateTime(String OrderDateTime) {
			this.OrderDateTime = OrderDateTime;
		}

		public String getPayType() {
			return PayType;
		}

		public void setPayType(String PayType) {
			this.PayType = PayType;
		}

		public String getServiceType() {
			return ServiceType;
		}

		public void setServiceType(String ServiceType) {
			this.ServiceType = ServiceType;
		}

		public String getPayNo() {
			return PayNo;
		}

		public void setPayNo(String PayNo) {
			this.PayNo = PayNo;
		}

		public String getOrderUserCode() {
			return OrderUserCode;
		}

		public void setOrderUserCode(String OrderUserCode) {
			this.OrderUserCode = OrderUserCode;
		}

		public String getCount() {
			return Count;
		}

		public void setCount(String Count) {
			this.Count = Count;
		}

		public String getServiceAddress() {
			return ServiceAddress;
		}

		public void setServiceAddress(String ServiceAddress) {
			this.ServiceAddress = ServiceAddress;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String OrderNo) {
			this.OrderNo = OrderNo;
		}

		public String getSkillOrderId() {
			return SkillOrderId;
		}

		public void setSkillOrderId(String SkillOrderId) {
			this.SkillOrderId = SkillOrderId;
		}

		public String getServiceDate() {
			return ServiceDate;
		}

		public void setServiceDate(String ServiceDate) {
			this.ServiceDate = ServiceDate;
		}

		public String getServiceRemark() {
			return ServiceRemark;
		}

		public void setServiceRemark(String ServiceRemark) {
			this.ServiceRemark = ServiceRemark;
		}

		public String getSellHeard() {
			return SellHeard;
		}

		public void setSellHeard(String SellHeard) {
			this.SellHeard = SellHeard;
		}

		public String getSkillId() {
			return SkillId;
		}

		public void setSkillId(String SkillId) {
			this.SkillId = SkillId;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public String getUserCode() {
			return UserCode;
		}

		public void setUserCode(String UserCode) {
			this.UserCode = UserCode;
		}

		public String getAddDateTime() {
			return AddDateTime;
		}

		public void setAddDateTime(String AddDateTime) {
			this.AddDateTime = AddDateTime;
		}

		public String getOrgId() {
			return OrgId;
		}

		public void setOrgId(String OrgId) {
			this.OrgId = OrgId;
		}

		public String getContactPhone() {
			return ContactPhone;
		}

		public void setContactPhone(String ContactPhone) {
			this.ContactPhone = ContactPhone;
		}

		public int getOrderSatus() {
			return OrderSatus;
		}

		public void setOrderSatus(int OrderSatus) {
			this.OrderSatus = OrderSatus;
		}
	}
}
