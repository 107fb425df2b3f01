// Stands in for the app's backend: skill orders, their states, evaluations, refunds and payment requests (/SkillOrder/*).
package com.td.server;

import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Page;
import com.td.server.Backend.Req;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.td.server.Backend.NO_DATA;
import static com.td.server.Backend.TIME;
import static com.td.server.Backend.now;
import static com.td.server.Backend.obj;
import static com.td.server.Backend.require;

final class OrderApi {
	private static final String EXPIRED = "超时取消";
	private static final String ORDERS = "select o.SkillOrderId, o.OrderNo, o.PayNo, o.SkillId, s.Title, s.Title as SkillTitle,"
			+ " s.Images as OrderSkillImg, o.Price, s.Unit as UnitName, o.OrderCount as Count, o.TotalPrice, o.OrderSatus, o.OrderSatusName,"
			+ " o.UserCode, o.OrderUserCode, su.HeadUrl as SellHeard, bu.HeadUrl as BuyHeard, su.NickName as sellNickName,"
			+ " bu.NickName as buyNickName, su.Mobile as sellerPhone, s.ServiceRange as SellAddress, o.ServiceType, o.ServiceDate,"
			+ " o.ServiceAddress, o.ServiceRemark, o.ContactPerson, o.ContactPhone, o.PayType, '' as Remark, o.OrderDateTime as AddDateTime,"
			+ " o.OrderDateTime, o.StateDate as CurrentDateTime, '' as OrgId, '0' as DeleteFlag, o.DeletedBy,"
			+ " KM(bu.Lat, bu.Lng, s.Lat, s.Lng) as distance"
			+ " from SkillOrder o join Skill s on s.SkillId=o.SkillId join Users su on su.UserCode=o.UserCode"
			+ " join Users bu on bu.UserCode=o.OrderUserCode";

	private OrderApi() {
	}

	/** An unpaid order counts as expired 30 minutes after it was placed; the app learns it from the name. */
	private static void expire(Backend b) {
		b.exec("update SkillOrder set OrderSatusName=? where OrderSatus=0 and OrderSatusName='待付款' and OrderDateTime<?",
				EXPIRED, LocalDateTime.now().minusMinutes(30).format(TIME));
	}

	private static JsonObject order(Backend b, String orderNo) {
		expire(b);
		JsonObject o = b.row("select * from SkillOrder where OrderNo=?", orderNo);
		if (o == null) throw new Fail("订单不存在");
		return o;
	}

	/** Checks the order is in one of the given states (an expired unpaid order is in none). */
	private static void from(JsonObject o, int... states) {
		int now = o.get("OrderSatus").getAsInt();
		for (int s : states) {
			if (s == now && !(now == 0 && EXPIRED.equals(o.get("OrderSatusName").getAsString()))) return;
		}
		throw new Fail(now == 0 ? "订单已超时" : "当前订单状态不能进行此操作");
	}

	private static void party(JsonObject o, String userCode) {
		require(userCode.equals(o.get("UserCode").getAsString()) || userCode.equals(o.get("OrderUserCode").getAsString()), "无权操作此订单");
	}

	/** The request's order, checked to be the acting user's and in one of the given states. */
	private static JsonObject own(Backend b, Req r, int... states) {
		JsonObject o = order(b, r.s("OrderNo", ""));
		party(o, r.user());
		from(o, states);
		return o;
	}

	/** Moves the order to a state and tells the other side (buyer notices are type 1, seller notices type 2). */
	private static void move(Backend b, JsonObject o, int to, String name, boolean toBuyer) {
		String no = o.get("OrderNo").getAsString(), seller = o.get("UserCode").getAsString(), buyer = o.get("OrderUserCode").getAsString();
		b.exec("update SkillOrder set OrderSatus=?, OrderSatusName=?, StateDate=? where OrderNo=?", to, name, now(), no);
		b.notice(toBuyer ? buyer : seller, toBuyer ? "1" : "2", o.get("SkillOrderId").getAsString(), no, seller, buyer,
				"订单" + no + ": " + name);
	}

	private static BigDecimal total(JsonObject o) {
		return o.get("TotalPrice").getAsBigDecimal();
	}

	private static String photos(Req r) {
		List<String> urls = new ArrayList<>();
		for (int i = 0; r.files.containsKey("file" + i); i++) urls.add(r.upload("file" + i));
		return String.join(",", urls);
	}

	private static JsonObject shaped(JsonObject o) {
		o.addProperty("OrderSkillImg", Backend.firstImage(o, "OrderSkillImg"));
		o.addProperty("distance", Backend.km1(o.get("distance").getAsDouble()));
		o.remove("DeletedBy");
		return o;
	}

	static void register(Backend b) {
		b.on("/SkillOrder/OrderStill", r -> {
			JsonObject s = b.row("select * from Skill where SkillId=? and Flag=0", r.i("skillId"));
			require(s != null, "技能不存在或已下架");
			String seller = s.get("UserCode").getAsString(), buyer = r.s("OrderUserCode", "");
			b.user(buyer);
			require(!seller.equals(buyer), "不能购买自己的技能");
			require(r.i("Count") >= 1, "请选择数量");
			BigDecimal price = new BigDecimal(s.get("Price").getAsString());
			BigDecimal total = price.multiply(BigDecimal.valueOf(r.i("Count")));
			String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
			String tag = UUID.randomUUID().toString().substring(0, 6);
			long id = b.exec("insert into SkillOrder(OrderNo, PayNo, SkillId, UserCode, OrderUserCode, OrderCount, Price, TotalPrice,"
					+ " ServiceType, ServiceDate, ServiceAddress, ContactPerson, ContactPhone, ServiceRemark, PayType, OrderSatus,"
					+ " OrderSatusName, OrderDateTime, StateDate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,'待付款',?,?)",
					"WF" + stamp + tag, "P" + stamp + tag, r.i("skillId"), seller, buyer, r.i("Count"), price, total, r.i("ServiceType"),
					r.s("ServiceDate", ""), r.s("ServiceAddress", ""), r.s("ContactPerson", ""), r.s("ContactPhone", ""),
					r.s("ServiceRemark", ""), r.i("PayType"), now(), now());
			JsonObject o = b.row("select SkillOrderId, OrderNo, PayNo, SkillId, UserCode, OrderUserCode, OrderCount as Count, Price,"
					+ " TotalPrice, PayType, ServiceType, ServiceDate, ServiceAddress, ServiceRemark, ContactPerson, ContactPhone, '' as Remark,"
					+ " OrderDateTime, OrderDateTime as AddDateTime, OrderSatus, '' as OrgId, 0 as DeleteFlag from SkillOrder where SkillOrderId=?", id);
			return o;
		});
		b.on("/SkillOrder/OrderList", r -> {
			expire(b);
			String kw = r.s("keyword", "");
			String viewer = r.user();
			Page pg = b.page(r, 10, "select * from (" + ORDERS + ") t where DeletedBy not like ?" + (kw.isBlank() ? "" : " and (" + kw + ")")
					+ " order by SkillOrderId desc", "%," + viewer + ",%");
			if (pg.total == 0) throw new Fail(NO_DATA);
			int i = (pg.pageNo - 1) * pg.pageRows;
			for (var e : pg.rows) shaped(e.getAsJsonObject()).addProperty("rowId", String.valueOf(++i));
			return pg.answer();
		});
		b.on("/SkillOrder/OrderStillDetail", r -> {
			expire(b);
			List<JsonObject> rows = b.list(ORDERS + " where o.OrderNo=? or (?='' and o.SkillOrderId=?)", r.s("OrderNo", ""), r.s("OrderNo", ""), r.i("SkillOrderId"));
			rows.forEach(o -> shaped(o).addProperty("NowDateTime", now()));
			return obj("RowCount", rows.size(), "Data", Backend.arr(rows));
		});
		b.on("/SKillOrder/PayOrderStill", r -> {
			JsonObject o = order(b, r.s("OrderNo", ""));
			String buyer = o.get("OrderUserCode").getAsString();
			require(buyer.equals(r.user()), "无权操作此订单");
			from(o, 0);
			require(WalletApi.balance(b, buyer).compareTo(total(o)) >= 0, "余额不足");
			WalletApi.money(b, buyer, total(o).negate(), "支付订单" + o.get("OrderNo").getAsString());
			b.exec("update SkillOrder set PayType=2 where OrderNo=?", o.get("OrderNo").getAsString());
			move(b, o, 1, "已付款", false);
			return obj("Account", WalletApi.balance(b, buyer).doubleValue());
		});
		b.on("/SkillOrder/CancleOrderStill", r -> {
			JsonObject o = own(b, r, 0, 1, 2, 3);
			if (o.get("OrderSatus").getAsInt() > 0) WalletApi.money(b, o.get("OrderUserCode").getAsString(), total(o), "订单取消退款" + o.get("OrderNo").getAsString());
			move(b, o, 9, "已取消", false);
			return null;
		});
		b.on("/SkillOrder/RefundOrderStill", r -> {
			JsonObject o = own(b, r, 1, 2, 3);
			WalletApi.money(b, o.get("OrderUserCode").getAsString(), total(o), "商家拒单退款" + o.get("OrderNo").getAsString());
			move(b, o, 9, "商家拒单", true);
			return null;
		});
		b.on("/SkillOrder/StartServiceOrderStill", r -> {
			JsonObject o = own(b, r, 1, 2, 3);
			move(b, o, 4, "服务中", true);
			return null;
		});
		b.on("/SkillOrder/EndServiceOrderStill", r -> {
			JsonObject o = own(b, r, 4);
			b.exec("update SkillOrder set Photos=? where OrderNo=?", photos(r), o.get("OrderNo").getAsString());
			move(b, o, 7, "待确认服务", true);
			return null;
		});
		b.on("/SkillOrder/CommitOrderStill", r -> {
			JsonObject o = own(b, r, 7);
			WalletApi.money(b, o.get("UserCode").getAsString(), total(o), "订单收入" + o.get("OrderNo").getAsString());
			move(b, o, 5, "待评价", false);
			return null;
		});
		b.on("/JudgeSkill/JudgeOrerStill", r -> {
			JsonObject o = order(b, r.s("OrderNo", ""));
			String seller = o.get("UserCode").getAsString(), no = o.get("OrderNo").getAsString();
			if (!r.s("ReplyContent", "").isEmpty() || seller.equals(r.s("JudgeUserCode"))) {
				require(seller.equals(r.s("JudgeUserCode")), "只有商家可以回评");
				from(o, 14);
				b.exec("update Evaluation set ReplyUserCode=?, ReplyContent=?, ReplyDate=? where OrderNo=?",
						seller, r.s("ReplyContent", r.s("Remark", "")), now(), no);
				move(b, o, 8, "已完成", true);
			} else {
				require(o.get("OrderUserCode").getAsString().equals(r.s("JudgeUserCode")), "只有买家可以评价");
				from(o, 5);
				require(!r.s("Remark", "").isEmpty(), "请输入评价内容");
				b.exec("insert into Evaluation(OrderNo, SkillId, UserCode, Grade, Content, AddDate) values(?,?,?,?,?,?)",
						no, o.get("SkillId").getAsInt(), r.s("JudgeUserCode"), r.i("Grade"), r.s("Remark"), now());
				move(b, o, 14, "已评价", false);
			}
			return null;
		});
		b.on("/SkillOrder/DeleteOrderStill", r -> {
			JsonObject o = order(b, r.s("OrderNo", ""));
			party(o, r.user());
			int s = o.get("OrderSatus").getAsInt();
			require(s == 0 ? EXPIRED.equals(o.get("OrderSatusName").getAsString()) : List.of(3, 5, 8, 9, 12, 14).contains(s), "当前订单状态不能删除");
			b.exec("update SkillOrder set DeletedBy=DeletedBy || ? || ',' where OrderNo=?", r.user(), o.get("OrderNo").getAsString());
			return null;
		});
		b.on("/RefundOrder/RefundOrderSKillOrder", r -> {
			JsonObject o = order(b, r.s("OrderNo", ""));
			from(o, 1, 2, 4, 7);
			b.exec("update SkillOrder set RefundTypeName=?, RefundRemark=?, Photos=? where OrderNo=?", r.s("RefundTypeName", ""), r.s("Remark", ""),
					photos(r), o.get("OrderNo").getAsString());
			move(b, o, 11, "退款中", false);
			return null;
		});
		b.on("/SkillOrder/RefundOrder", r -> {
			JsonObject o = order(b, r.s("out_trade_no", ""));
			from(o, 11);
			BigDecimal fee = new BigDecimal(r.s("refund_fee", "0")).min(total(o));
			WalletApi.money(b, o.get("OrderUserCode").getAsString(), fee, "订单退款" + o.get("OrderNo").getAsString());
			move(b, o, 12, "退款完成", true);
			return null;
		});
		b.on("/SkillOrder/GetUnified", r -> {
			String no = payable(b, r);
			String nonce = UUID.randomUUID().toString().replace("-", ""), stamp = String.valueOf(System.currentTimeMillis() / 1000);
			// WeChat Pay expects the app's pay parameters to carry a real appid and merchant id
			// and a sign computed over the fields with the merchant key, but here appid and mch_id
			// are fixed values and the sign is only the nonce in upper case, so WeChat Pay would
			// refuse them.
			return obj("appid", "YOUR_WECHAT_APP_ID", "mch_id", "stand-in", "prepay_id", "wx" + no, "package", "Sign=WXPay",
					"nonce_str", nonce, "timeStamp", stamp, "sign", nonce.toUpperCase());
		});
		b.on("/SkillOrder/AliPay", r -> {
			String no = payable(b, r);
			// The Alipay app SDK expects a signed order string naming the app and the payment
			// details, but this orderInfo holds only the order number and amount with no
			// signature.
			return obj("orderInfo", "out_trade_no=" + no + "&total_fee=" + r.s("money"));
		});
		b.on("/SKillOrder/CheckAddressPermit", r -> {
			JsonObject s = b.row("select * from Skill where SkillId=?", r.i("skillId"));
			require(s != null, "技能不存在");
			String range = s.get("ServiceRange").getAsString();
			int city = range.indexOf('市');
			String area = city > 0 ? range.substring(0, city + 1) : range;
			require(s.get("ServiceDistance").getAsInt() == 999 || area.isEmpty() || r.s("serviceAddress", "").contains(area), "地址超出服务范围");
			return null;
		});
	}

	/** A payment request: the order must be unpaid and the amount its total. The payment itself happens at the provider. */
	private static String payable(Backend b, Req r) {
		JsonObject o = order(b, r.s("OrderNo", ""));
		from(o, 0);
		require(total(o).compareTo(BigDecimal.valueOf(r.d("money"))) == 0, "支付金额不正确");
		return o.get("OrderNo").getAsString();
	}
}
