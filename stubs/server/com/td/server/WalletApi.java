// Stands in for the app's backend: service addresses, wallet, withdrawal accounts and share texts.
package com.td.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Page;

import java.math.BigDecimal;

import static com.td.server.Backend.NO_DATA;
import static com.td.server.Backend.now;
import static com.td.server.Backend.obj;
import static com.td.server.Backend.require;
import static com.td.server.Backend.where;

final class WalletApi {
	private WalletApi() {
	}

	/** Credits (amount > 0, income 1) or debits (expense 2) a balance and records it; the row's Note carries the amount. */
	static void money(Backend b, String userCode, BigDecimal amount, String note) {
		b.exec("update Users set Balance=Balance+? where UserCode=?", amount, userCode);
		b.exec("insert into FundRecord(UserCode, FundAbstractID, Amount, Note, AddDate) values(?,?,?,?,?)", userCode,
				amount.signum() >= 0 ? 1 : 2, amount, note + " " + (amount.signum() >= 0 ? "+" : "") + amount.toPlainString() + "元", now());
	}

	static BigDecimal balance(Backend b, String userCode) {
		String v = b.str("select Balance from Users where UserCode=?", userCode);
		return v == null ? BigDecimal.ZERO : new BigDecimal(v);
	}

	private static void makeDefault(Backend b, String userCode, int id) {
		b.exec("update UserAddress set IsDefault=case when UserAddressId=? then '1' else '0' end where UserCode=?", id, userCode);
	}

	static void register(Backend b) {
		b.on("/UserAddress/ServiceAddressList", r -> {
			Page pg = b.page(r, 20, "select * from (select cast(UserAddressId as varchar) as UserAddressId, UserCode, ContactName, Phone, City,"
					+ " ServiceAddress, PostCode, IsDefault, AddDateTime, '' as Remark, '' as OrgId, '0' as DeleteFlag from UserAddress) t"
					+ where(r.s("keyword")) + " order by IsDefault desc, cast(UserAddressId as int) desc");
			if (pg.total == 0) throw new Fail(NO_DATA);
			int i = (pg.pageNo - 1) * pg.pageRows;
			for (var e : pg.rows) e.getAsJsonObject().addProperty("rowId", String.valueOf(++i));
			return pg.answer();
		});
		b.on("/UserAddress/AddServiceAddress", r -> {
			require(!r.s("ContactName", "").isEmpty() && !r.s("Phone", "").isEmpty() && !r.s("ServiceAddress", "").isEmpty(), "请填写完整的地址信息");
			int id = r.i("UserAddressId");
			if (id > 0) {
				require(b.exec("update UserAddress set ContactName=?, Phone=?, City=?, ServiceAddress=?, PostCode=? where UserAddressId=?",
						r.s("ContactName"), r.s("Phone"), r.s("City", ""), r.s("ServiceAddress"), r.s("PostCode", ""), id) == 1, "地址不存在");
				return null;
			}
			String user = b.user(r.s("UserCode", "")).get("UserCode").getAsString();
			id = (int) b.exec("insert into UserAddress(UserCode, ContactName, Phone, City, ServiceAddress, PostCode, AddDateTime) values(?,?,?,?,?,?,?)",
					user, r.s("ContactName"), r.s("Phone"), r.s("City", ""), r.s("ServiceAddress"), r.s("PostCode", ""), now());
			if (r.i("IsDefault") == 1 || b.row("select 1 from UserAddress where UserCode=? and IsDefault='1'", user) == null) makeDefault(b, user, id);
			return null;
		});
		b.on("/UserAddress/ModifyIsDefault", r -> {
			require(b.row("select 1 from UserAddress where UserAddressId=? and UserCode=?", r.i("UserAddressId"), r.user()) != null, "地址不存在");
			makeDefault(b, r.user(), r.i("UserAddressId"));
			return null;
		});
		b.on("/UserAddress/DelServiceAddress", r -> {
			require(b.exec("delete from UserAddress where UserAddressId=? and UserCode=?", r.i("UserAddressId"), r.user()) == 1, "地址不存在");
			if (b.row("select 1 from UserAddress where UserCode=? and IsDefault='1'", r.user()) == null) {
				int next = b.num("select max(UserAddressId) from UserAddress where UserCode=?", r.user());
				if (next > 0) makeDefault(b, r.user(), next);
			}
			return null;
		});
		b.on("/Account/GetAccount", r -> obj("Account", balance(b, r.user()).doubleValue()));
		b.on("/Account/GetAccountRecord", r -> {
			Page pg = b.page(r, 15, "select * from (select UserCode, FundRecordID, FundAbstractID, Note, AddDate, AddDate as ModifyDate,"
					+ " AddDate as OccurrenceDate, Amount as AmountExpense, '0' as FreezeAmount, '0' as DefrostingAmount, '0' as StoresAmount,"
					+ " '' as RelactionId, '0' as DeleteFlag, '' as OrgId from FundRecord) t" + where(r.s("keyword")) + " order by FundRecordID desc");
			if (pg.total == 0) throw new Fail(NO_DATA);
			int i = (pg.pageNo - 1) * pg.pageRows;
			for (var e : pg.rows) e.getAsJsonObject().addProperty("rowId", String.valueOf(++i));
			return pg.answer();
		});
		b.on("/WithDraw/DrawingMoney", r -> {
			b.user(r.user());
			BigDecimal amount = BigDecimal.valueOf(r.d("DrawingMoneyAmount"));
			require(amount.signum() > 0, "请输入提现金额");
			require(!r.s("Account", "").isEmpty(), "请设置提现账号");
			require(amount.compareTo(balance(b, r.user())) <= 0, "余额不足");
			money(b, r.user(), amount.negate(), ("1".equals(r.s("Mode")) ? "提现到微信 " : "提现到支付宝 ") + r.s("Account"));
			return null;
		});
		b.on("/AccountNumber/GetAccountNumber", r -> {
			JsonObject a = b.row("select AccountNumberId, UserCode, AccountType, Name, Account, '' as OrgId, '' as ProvinceCode, '' as CityCode,"
					+ " '' as SubBranchName, AddDate as CreateDate, AddDate, ModifyDate, 0 as DeleteFlag from AccountNumber"
					+ " where UserCode=? and AccountType=?", r.user(), r.i("AccountType"));
			if (a == null) throw new Fail(NO_DATA);
			return a;
		});
		Backend.Api upsert = r -> {
			b.user(r.user());
			require(!r.s("Account", "").isEmpty(), "请输入账号");
			if (b.exec("update AccountNumber set Account=?, Name=coalesce(?, Name), ModifyDate=? where UserCode=? and AccountType=?",
					r.s("Account"), r.s("Name"), now(), r.user(), r.i("AccountType")) == 0) {
				b.exec("insert into AccountNumber(UserCode, AccountType, Name, Account, AddDate, ModifyDate) values(?,?,?,?,?,?)",
						r.user(), r.i("AccountType"), r.s("Name", ""), r.s("Account"), now(), now());
			}
			return null;
		};
		b.on("/AccountNumber/AddAccountNumber", upsert);
		b.on("/AccountNumber/ModifyAccountNumber", upsert);
		b.on("/Share/ShareList", r -> {
			int id = r.i("sourceId");
			JsonObject t = "2".equals(r.s("contentType")) ? b.row("select Title, Description as Content, Images from Skill where SkillId=? and Flag<2", id)
					: b.row("select Title, Content, Images from Topic where TopicId=? and DeleteFlag=0", id);
			require(t != null, "内容不存在");
			String title = t.get("Title").getAsString(), content = t.get("Content").getAsString(), image = Backend.firstImage(t, "Images");
			JsonArray list = new JsonArray();
			list.add(obj("ptType", 0, "shareId", id, "content", content, "title", title, "shareImage", image, "shareUrl", b.baseUrl()));
			return obj("shareCount", 1, "shareList", list);
		});
	}
}
