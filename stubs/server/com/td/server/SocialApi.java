// Stands in for the app's backend: follows, the fans ranking, notices and message lists (/UserAttention, /Notice, /Reply*).
package com.td.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.td.server.Backend.NO_DATA;
import static com.td.server.Backend.arr;
import static com.td.server.Backend.km1;
import static com.td.server.Backend.now;
import static com.td.server.Backend.obj;
import static com.td.server.Backend.require;
import static com.td.server.Backend.where;

final class SocialApi {
	private SocialApi() {
	}

	static boolean follows(Backend b, String fan, String userCode) {
		return b.row("select 1 from UserAttention where UserCode=? and AttentionUserCode=?", fan, userCode) != null;
	}

	static void follow(Backend b, String fan, String userCode) {
		b.user(fan);
		b.user(userCode);
		if (!fan.equals(userCode) && !follows(b, fan, userCode)) {
			b.exec("insert into UserAttention(UserCode, AttentionUserCode, AddDateTime, Created) values(?,?,?,?)",
					fan, userCode, now(), System.currentTimeMillis());
			b.notice(userCode, "5", fan, "", userCode, fan, b.user(fan).get("NickName").getAsString() + "关注了你");
		}
	}

	static void register(Backend b) {
		b.on("/Topic/FollowUser", r -> {
			follow(b, r.user(), r.s("followedUserCode", ""));
			return null;
		});
		b.on("/UserAttention/IsAttention", r -> {
			b.exec("delete from UserAttention where UserCode=? and AttentionUserCode=?", r.s("UserCode", ""), r.s("AttentionUserCode", ""));
			return null;
		});
		b.on("/UserAttention/UserAttentionTotal", r -> obj("AttentionTotal",
				String.valueOf(b.num("select count(*) from UserAttention where AttentionUserCode=?", r.s("AttentionUserCode", "")))));
		b.on("/UserAttention/UserAttentionList", r -> {
			Page pg = b.page(r, 10, "select * from (select a.UserAttentionId as id, a.UserCode, a.AttentionUserCode, a.AddDateTime,"
					+ " cast(a.UserAttentionId as varchar) as UserAttentionId,"
					+ " u.HeadUrl as HeaderUrl, u.NickName, u.Address, u.Address as OfflineAddress,"
					+ " cast(u.Lng as varchar) as Lontitude, cast(u.Lat as varchar) as Latitude,"
					+ " case when (u.Lat=0 and u.Lng=0) or (o.Lat=0 and o.Lng=0) then -1 else KM(u.Lat, u.Lng, o.Lat, o.Lng) end as distance,"
					+ " case when exists(select 1 from UserAttention c where c.UserCode=a.AttentionUserCode and c.AttentionUserCode=a.UserCode)"
					+ " then '1' else '0' end as IsAttention"
					+ " from UserAttention a join Users u on u.UserCode=a.UserCode left join Users o on o.UserCode=a.AttentionUserCode) t"
					+ where(r.s("keyword")) + " order by id desc");
			if (pg.total == 0) throw new Fail(NO_DATA);
			int i = 0;
			for (var e : pg.rows) {
				JsonObject o = e.getAsJsonObject();
				double km = o.get("distance").getAsDouble();
				o.addProperty("distance", km < 0 ? "" : km1(km));
				o.addProperty("AttentionState", "1".equals(o.get("IsAttention").getAsString()) ? "1" : "2");
				o.addProperty("rowId", String.valueOf((pg.pageNo - 1) * pg.pageRows + ++i));
				o.remove("id");
			}
			return pg.answer();
		});
		b.on("/UserEnrollment/MyAttentionList", r -> {
			Page pg = b.page(r, 10, "select u.HeadUrl as headUrl, a.UserAttentionId as attentionId, u.NickName as nickName,"
					+ " u.UserCode as userCode from UserAttention a join Users u on u.UserCode=a.AttentionUserCode"
					+ " where a.UserCode=? order by a.UserAttentionId desc", r.user());
			if (pg.total == 0) throw new Fail(NO_DATA);
			return obj("attentionCount", pg.total, "attentionList", pg.rows);
		});
		b.on("/UserAttention/GetUserOrderByList", r -> {
			String ranked = "select row_number() over (order by Fans desc, UserCode) as Sort, t.* from (select u.UserCode,"
					+ " u.HeadUrl as HeaderUrl, u.Address, u.NickName, KM(?, ?, u.Lat, u.Lng) as Distance,"
					+ " (select count(*) from UserAttention a where a.AttentionUserCode=u.UserCode) as Fans,"
					+ " (select count(*) from UserAttention a where a.AttentionUserCode=u.UserCode and a.Created>?) as DataAddCount"
					+ " from Users u) t" + where(r.s("keyword"));
			Object[] args = {r.d("lat"), r.d("lng"), System.currentTimeMillis() - 24 * 3600 * 1000L};
			Page pg = b.page(r, 20, ranked + " order by Sort", args);
			if (pg.total == 0) throw new Fail(NO_DATA);
			JsonArray mine = new JsonArray();
			if (!r.user().isEmpty()) {
				b.list("select * from (" + ranked + ") x where UserCode=?", args[0], args[1], args[2], r.user()).forEach(mine::add);
			}
			for (JsonArray a : new JsonArray[] {pg.rows, mine}) {
				for (var e : a) {
					JsonObject o = e.getAsJsonObject();
					o.addProperty("rowId", o.get("Sort").getAsString());
					o.addProperty("Sort", o.get("Sort").getAsString());
					o.addProperty("AttentionCount", o.get("Fans").getAsString());
					o.addProperty("Distance", km1(o.get("Distance").getAsDouble()));
					o.remove("Fans");
				}
			}
			return obj("totalRecord", pg.total, "totalPage", pg.pages(), "orderList", pg.rows, "myOrder", mine);
		});
		b.on("/Notice/NoticeNewList", r -> {
			String me = r.s("UserCode", "");
			List<JsonObject> rows = b.list("select AddDateTime, RelationId, AddDateTime as SendDate, SendUserCode, NoticeType,"
					+ " Remark, Title, RelateCode, UserCode, cast(NoticeId as varchar) as NoticeId,"
					+ " cast(IsRead as varchar) as NocticeState, '0' as DeleteFlag, '' as NoticeImage"
					+ " from Notice where Recipient=? order by NoticeId desc", me);
			if (rows.isEmpty()) throw new Fail(NO_DATA);
			b.exec("update Notice set IsRead=1 where Recipient=?", me);
			return obj("RowCount", rows.size(), "Data", arr(rows));
		});
		b.on("/Notice/GetNoticeCount", r -> {
			int n = b.num("select count(*) from Notice where Recipient=? and IsRead=0", r.user());
			return obj("data", obj("noticeCount", n), "noticeCount", n);
		});
		b.on("/ReplySkill/ReplySkillList", r -> {
			// one row per (skill, counterpart) conversation of the user the keyword names, newest first
			Map<String, JsonObject> talks = new LinkedHashMap<>();
			for (JsonObject m : b.list("select * from (select SkillId, UserCode, PeerCode as Peer, UserCode as Author, MsgId, Content,"
					+ " ImgUrl, AddDate from SkillMsg union all select SkillId, PeerCode, UserCode, UserCode, MsgId, Content, ImgUrl,"
					+ " AddDate from SkillMsg) t" + where(r.s("keyword")) + " order by MsgId desc")) {
				talks.putIfAbsent(m.get("SkillId") + "/" + m.get("UserCode") + "/" + m.get("Peer"), m);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject m : talks.values()) {
				JsonObject peer = b.row("select NickName, HeadUrl from Users where UserCode=?", m.get("Peer").getAsString());
				String title = b.str("select Title from Skill where SkillId=?", m.get("SkillId").getAsInt());
				String text = m.get("Content").getAsString();
				rows.add(obj("rowId", rows.size() + 1, "SkillId", m.get("SkillId").getAsString(), "UserCode", m.get("Peer"),
						"Title", title == null ? peer == null ? "" : peer.get("NickName") : title, "AddDateTime", m.get("AddDate"),
						"Remark", text.isEmpty() ? "[图片]" : text, "ReplyUserCode", m.get("UserCode"), "ReviceUserCode", m.get("UserCode"),
						"HeaderUrl", peer == null ? "" : peer.get("HeadUrl"), "leaveUserCode", m.get("Author")));
			}
			Page pg = Backend.slice(r, 15, rows);
			return pg.answer();
		});
		b.on("/ReplyTopic/ReplyTopicList", r -> {
			Page pg = b.page(r, 10, "select * from (select r.RevertId as id, r.AnswerCode as ReplyUserCode, r.UserCode, u.NickName,"
					+ " u.HeadUrl as HeaderUrl, o.HeadUrl as UserCodeHeaderUrl, t.Images as TopicUrl, r.AddDate as AddDateTime,"
					+ " coalesce(p.Content, t.Content) as Remark, r.Content as ReplyRemark, cast(r.TopicId as varchar) as TopicId,"
					+ " cast(case when r.ParentId=0 then r.RevertId else r.ParentId end as varchar) as ParentId, t.Title"
					+ " from TopicRevert r join Topic t on t.TopicId=r.TopicId join Users u on u.UserCode=r.UserCode"
					+ " left join Users o on o.UserCode=t.UserCode left join TopicRevert p on p.RevertId=r.ParentId"
					+ " where t.DeleteFlag=0) x" + where(r.s("keyword")) + " order by id desc");
			if (pg.total == 0) throw new Fail(NO_DATA);
			for (var e : pg.rows) {
				JsonObject o = e.getAsJsonObject();
				o.addProperty("rowId", o.remove("id").getAsString());
				o.addProperty("TopicUrl", Backend.firstImage(o, "TopicUrl"));
			}
			return pg.answer();
		});
		b.on("/ReplyTopic/ReplyTopic", r -> {
			String me = r.s("AnswerUserCode", "");
			String to = me.equals(r.s("UserCode", "")) ? r.s("ReplyUserCode", "") : r.s("UserCode", "");
			b.user(me);
			require(b.row("select 1 from Topic where TopicId=? and DeleteFlag=0", r.i("TopicId")) != null, "话题不存在");
			TopicApi.revert(b, r.i("TopicId"), r.i("ParentId"), me, to, r.s("Remark", ""));
			return null;
		});
	}
}
