// Stands in for the app's backend: skills, their chat messages, collections and uploads (/Skill/*).
package com.td.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Page;
import com.td.server.Backend.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static com.td.server.Backend.NO_DATA;
import static com.td.server.Backend.arr;
import static com.td.server.Backend.firstImage;
import static com.td.server.Backend.images;
import static com.td.server.Backend.km;
import static com.td.server.Backend.km1;
import static com.td.server.Backend.now;
import static com.td.server.Backend.obj;
import static com.td.server.Backend.require;
import static com.td.server.Backend.shown;

final class SkillApi {
	private static final String[] TYPES = {"上门服务", "线上服务", "到我这", "邮寄服务"};
	private static final String SKILLS = "select s.*, u.NickName, u.HeadUrl, u.Identified,"
			+ " (select count(*) from SkillOrder o where o.SkillId=s.SkillId and o.OrderSatus>=1 and o.OrderSatus not in (9,12)) as Sales,"
			+ " (select count(*) from Collect c where c.Type='1' and c.TargetId=s.SkillId) as Collects"
			+ " from Skill s join Users u on u.UserCode=s.UserCode";

	private SkillApi() {
	}

	static String typeName(int type) {
		return type >= 0 && type < TYPES.length ? TYPES[type] : TYPES[1];
	}

	private static String distance(Req r, JsonObject s) {
		return km1(km(r.d("lat"), r.d("lng"), s.get("Lat").getAsDouble(), s.get("Lng").getAsDouble())) + "km";
	}

	private static JsonObject item(Req r, JsonObject s) {
		return obj("skillId", s.get("SkillId").getAsString(), "skillTitle", s.get("Title"), "skillExplan", s.get("SkillExplain"),
				"distance", distance(r, s), "priceUnit", s.get("Price").getAsString() + s.get("Unit").getAsString(),
				"serviceType", typeName(s.get("ServiceType").getAsInt()), "headUrl", s.get("HeadUrl"), "userCode", s.get("UserCode"));
	}

	/** SendSkill and SendSkillNew: skillId 0 creates, any other id edits the owner's skill. */
	private static Object save(Backend b, Req r, List<String> imgs) {
		b.user(r.user());
		require(!r.s("skillTitle", "").isEmpty(), "请输入技能标题");
		require(r.i("serviceType") >= 0 && r.i("serviceType") < TYPES.length, "服务方式不正确");
		try {
			Double.parseDouble(r.s("skillPrice", ""));
		} catch (NumberFormatException e) {
			throw new Fail("价格不正确");
		}
		int id = r.i("skillId");
		if (id == 0) {
			id = (int) b.exec("insert into Skill(AddDate) values(?)", now());
		} else {
			require(b.row("select 1 from Skill where SkillId=? and UserCode=? and Flag<2", id, r.user()) != null, "只能编辑自己的技能");
		}
		b.exec("update Skill set Title=?, SkillExplain=?, Description=?, Price=?, Unit=?, ServiceType=?, ServiceTime=?, StartTime=?,"
				+ " EndTime=?, ServiceRange=?, ServiceDistance=?, ShortAddr=?, Lat=?, Lng=?, Images=?, UserCode=? where SkillId=?",
				r.s("skillTitle"), r.s("skillExplain", ""), r.s("skillDescription", ""), r.s("skillPrice"), r.s("Unit", "元/小时"),
				r.i("serviceType"), r.s("serviceTime", ""), r.s("startTime", ""), r.s("endTime", ""), r.s("serviceRange", ""),
				r.i("serviceDistance"), r.s("shortAddr", ""), r.d("lat"), r.d("lng"), String.join(",", imgs), r.user(), id);
		return obj("skillId", String.valueOf(id));
	}

	private static JsonArray evaluations(Backend b, int skillId) {
		JsonArray a = new JsonArray();
		for (JsonObject e : b.list("select e.*, u.NickName, u.HeadUrl, s.NickName as SellerName, s.HeadUrl as SellerHead from Evaluation e"
				+ " join Users u on u.UserCode=e.UserCode left join Users s on s.UserCode=e.ReplyUserCode"
				+ " where e.SkillId=? order by e.EvaluationId desc", skillId)) {
			a.add(obj("headUrl", e.get("HeadUrl"), "userName", e.get("NickName"),
					"evaluationTime", shown(e.get("AddDate").getAsString()), "evaluationContent", e.get("Content"), "star", e.get("Grade"),
					"replyUserCode", e.get("ReplyUserCode"), "replyName", e.get("SellerName"), "replyTime", shown(e.get("ReplyDate").getAsString()),
					"replyContent", e.get("ReplyContent"), "replyHeadUrl", e.get("SellerHead")));
		}
		return a;
	}

	static void register(Backend b) {
		b.on("/Skill/SkillList", r -> {
			String kw = "%" + r.s("keyword", "") + "%";
			List<JsonObject> all = b.list(SKILLS + " where s.Flag=0 and (s.Title like ? or s.SkillExplain like ? or s.Description like ?)"
					+ " order by s.SkillId desc", kw, kw, kw);
			if ("0".equals(r.s("sort", "0"))) {
				all.sort((x, y) -> Double.compare(km(r.d("lat"), r.d("lng"), x.get("Lat").getAsDouble(), x.get("Lng").getAsDouble()),
						km(r.d("lat"), r.d("lng"), y.get("Lat").getAsDouble(), y.get("Lng").getAsDouble())));
			}
			Page pg = Backend.slice(r, 20, all);
			JsonArray list = new JsonArray();
			pg.rows.forEach(s -> list.add(item(r, s.getAsJsonObject())));
			return obj("SkillCount", String.valueOf(pg.total), "SkillList", list);
		});
		b.on("/Skill/SkillDetail", r -> {
			int id = r.i("skillId");
			JsonObject s = b.row(SKILLS + " where s.SkillId=? and s.Flag<2", id);
			if (s == null) throw new Fail("技能不存在");
			return obj("skillId", String.valueOf(id), "skillTitle", s.get("Title"), "userCode", s.get("UserCode"), "userName", s.get("NickName"),
					"headUrl", s.get("HeadUrl"), "distance", distance(r, s),
					"isAuthenticate", s.get("Identified").getAsInt() == 1 ? "已认证" : "未认证", "description", s.get("Description"),
					"explain", s.get("SkillExplain"), "serviceType", typeName(s.get("ServiceType").getAsInt()), "servicePrice", s.get("Price"),
					"serviceUnit", s.get("Unit"), "serviceTime", s.get("ServiceTime"), "startTime", s.get("StartTime"),
					"endTime", s.get("EndTime"), "serviceRange", s.get("ServiceRange"), "addrsss", s.get("ServiceRange"),
					"collectCount", s.get("Collects").getAsString(),
					"collect", b.row("select 1 from Collect where UserCode=? and Type='1' and TargetId=?", r.user(), id) != null ? 1 : 0,
					"buyCount", s.get("Sales"), "skillImgList", images(s.get("Images").getAsString()),
					"evaluationList", evaluations(b, id));
		});
		b.on("/Skill/SendSkillNew", r -> save(b, r, Backend.split(r.s("skillImages"))));
		b.on("/Skill/SendSkill", r -> {
			TreeMap<Integer, String> urls = new TreeMap<>();
			for (String part : new ArrayList<>(r.files.keySet())) {
				if (part.matches("skillImages\\d+")) urls.put(Integer.parseInt(part.substring(11)), r.upload(part));
			}
			return save(b, r, new ArrayList<>(urls.values()));
		});
		b.on("/Skill/UploadImage", r -> {
			String url = r.upload("uploadImg");
			require(url != null, "请选择图片");
			return obj("uploadImg", url);
		});
		b.on("/Skill/LeaveUpload", r -> {
			String url = r.upload("leaveImg");
			require(url != null, "请选择图片");
			return obj("leaveImg", url);
		});
		b.on("/Skill/LeaveMsg", r -> {
			int id = r.i("skillId");
			String owner = b.str("select UserCode from Skill where SkillId=?", id);
			require(owner != null, "技能不存在");
			boolean pair = !r.s("replyUserCode", "").isEmpty();
			String author = pair ? r.s("replyUserCode") : r.user(), peer = pair ? r.user() : owner;
			b.user(author);
			require(!r.s("replyContent", "").isEmpty() || !r.s("imgUrl", "").isEmpty(), "请输入内容");
			b.exec("insert into SkillMsg(SkillId, UserCode, PeerCode, Content, ImgUrl, AddDate) values(?,?,?,?,?,?)",
					id, author, peer, r.s("replyContent", ""), r.s("imgUrl", ""), now());
			b.notice(pair ? peer : owner, "3", id, "", author, author, "给你留言：" + r.s("replyContent", "[图片]"));
			return null;
		});
		b.on("/Skill/SkillMsgList", r -> {
			int id = r.i("skillId");
			JsonObject s = b.row("select * from Skill where SkillId=?", id);
			if (s == null) throw new Fail("技能不存在");
			String peer = r.user(), me = r.s("replyUserCode", "");
			List<JsonObject> msgs = b.list("select m.MsgId as msgId, m.UserCode as leaveUserCode, u.NickName as leaveUser, u.HeadUrl as headUrl,"
					+ " m.Content as leaveContent, m.ImgUrl as imgUrl, m.AddDate as leaveTime from SkillMsg m join Users u on u.UserCode=m.UserCode"
					+ " where m.SkillId=? and ((m.UserCode=? and m.PeerCode=?) or (m.UserCode=? and m.PeerCode=?)) order by m.MsgId",
					id, peer, me, me, peer);
			msgs.forEach(m -> m.addProperty("leaveTime", shown(m.get("leaveTime").getAsString())));
			String name = b.str("select NickName from Users where UserCode=?", peer);
			return obj("orderState", "", "messageCount", msgs.size(), "userName", name, "skilllImg", firstImage(s, "Images"), "skillId", id,
					"skillPrice", s.get("Price").getAsString() + s.get("Unit").getAsString(), "skillTitle", s.get("Title"),
					"messageList", Backend.slice(r, 20, msgs).rows);
		});
		b.on("/Skill/SkillCollect", r -> {
			b.user(r.user());
			Object[] key = {r.user(), r.s("type", "1"), r.i("collectId")};
			if (b.exec("delete from Collect where UserCode=? and Type=? and TargetId=?", key) == 0) {
				b.exec("insert into Collect(UserCode, Type, TargetId) values(?,?,?)", key);
			}
			return null;
		});
		b.on("/Skill/SkillRemove", r -> {
			require(r.i("flag") >= 0 && r.i("flag") <= 2, "操作不正确");
			require(b.exec("update Skill set Flag=? where SkillId=? and UserCode=? and Flag<2", r.i("flag"), r.i("skillId"), r.user()) == 1,
					"只能操作自己的技能");
			return null;
		});
		b.on("/Skill/SkillSearch", r -> {
			String kw = "%" + r.s("keyword", "").trim().toLowerCase() + "%";
			JsonArray found = new JsonArray();
			if (kw.length() > 2) {
				b.list("select cast(SkillId as varchar) as skillId, Title as skillTitle from Skill where Flag=0 and (lower(Title) like ?"
						+ " or lower(SkillExplain) like ? or lower(Description) like ?) order by SkillId desc limit ?",
						kw, kw, kw, r.i("showRows") > 0 ? r.i("showRows") : 20).forEach(found::add);
			}
			return obj("SearchInfo", found);
		});
		b.on("/Skill/MySkillList", r -> {
			Page pg = b.page(r, 15, SKILLS + " where s.UserCode=? and s.Flag<2 order by s.SkillId desc", r.user());
			if (pg.total == 0) throw new Fail(NO_DATA);
			List<JsonObject> list = new ArrayList<>();
			pg.rows.forEach(e -> {
				JsonObject s = e.getAsJsonObject();
				list.add(obj("skillId", s.get("SkillId"), "skillTitle", s.get("Title"), "skillImg", firstImage(s, "Images"), "skillFlag", s.get("Flag"),
						"sendTime", shown(s.get("AddDate").getAsString()), "saleCount", s.get("Sales"),
						"skillPrice", s.get("Price").getAsString() + s.get("Unit").getAsString()));
			});
			return obj("mySkillCount", pg.total, "mySkillList", arr(list));
		});
		b.on("/Skill/MyCollectSkillList", r -> {
			Page pg = b.page(r, 10, SKILLS + " where s.Flag<2 and s.SkillId in (select TargetId from Collect where Type='1' and UserCode=?)"
					+ " order by s.SkillId desc", r.user());
			if (pg.total == 0) throw new Fail(NO_DATA);
			JsonArray list = new JsonArray();
			for (var e : pg.rows) {
				JsonObject s = item(r, e.getAsJsonObject());
				s.addProperty("distance", e.getAsJsonObject().get("ShortAddr").getAsString());
				list.add(s);
			}
			return obj("myCollectSkillCount", pg.total, "myCollectSkillList", list);
		});
	}
}
