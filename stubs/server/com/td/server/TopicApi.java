// Stands in for the app's backend: topics, their replies, likes and collections (/Topic/*).
package com.td.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Page;
import com.td.server.Backend.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.td.server.Backend.NO_DATA;
import static com.td.server.Backend.arr;
import static com.td.server.Backend.images;
import static com.td.server.Backend.km;
import static com.td.server.Backend.now;
import static com.td.server.Backend.obj;
import static com.td.server.Backend.require;
import static com.td.server.Backend.shown;

final class TopicApi {
	/** Distance groups of the topic list, nearest first: upper bound in km and label. */
	private static final double[] BOUNDS = {1, 3, 5, 10, Double.MAX_VALUE};
	private static final String[] LABELS = {"1km以内", "3km以内", "5km以内", "10km以内", "10km以外"};
	private static final String TOPICS = "select t.*, u.NickName, u.HeadUrl, u.Sex, u.Identified,"
			+ " (select count(*) from TopicRevert v where v.TopicId=t.TopicId and v.ParentId=0) as Reverts,"
			+ " (select count(*) from Collect c where c.Type='2' and c.TargetId=t.TopicId) as Collects,"
			+ " (select count(*) from Likes l where l.Type='2' and l.TargetId=t.TopicId) as Clicks"
			+ " from Topic t join Users u on u.UserCode=t.UserCode where t.DeleteFlag=0";

	private TopicApi() {
	}

	static void revert(Backend b, int topicId, int parentId, String userCode, String answerCode, String content) {
		if (parentId != 0) {
			int top = b.num("select ParentId from TopicRevert where RevertId=? and TopicId=?", parentId, topicId);
			parentId = top != 0 ? top : parentId;
		}
		b.exec("insert into TopicRevert(TopicId, ParentId, UserCode, AnswerCode, Content, AddDate) values(?,?,?,?,?,?)",
				topicId, parentId, userCode, answerCode, content, now());
		String to = answerCode.isEmpty() ? b.str("select UserCode from Topic where TopicId=?", topicId) : answerCode;
		if (to != null && !to.equals(userCode)) b.notice(to, "4", topicId, "", userCode, userCode, "回复了你：" + content);
	}

	private static JsonObject item(Backend b, JsonObject t, Req r) {
		boolean att = SocialApi.follows(b, r.user(), t.get("UserCode").getAsString());
		double km = km(r.d("lat"), r.d("lng"), t.get("Lat").getAsDouble(), t.get("Lng").getAsDouble());
		String content = t.get("Content").getAsString();
		return obj("topicId", t.get("TopicId").getAsString(), "topicTitle", t.get("Title"), "topicDesc", content,
				"distance", Backend.km1(km) + "km", "position", t.get("Address"), "revertCount", t.get("Reverts").getAsString(),
				"collectCount", t.get("Collects").getAsString(), "headUrl", t.get("HeadUrl"), "userCode", t.get("UserCode"),
				"topicTime", shown(t.get("AddDate").getAsString()), "imgCount", String.valueOf(images(t.get("Images").getAsString()).size()),
				"topicImgList", images(t.get("Images").getAsString()), "userName", t.get("NickName"),
				"isAttention", att ? 1 : 0, "hasAttend", att);
	}

	/** The live topics matching the request's keyword, grouped by distance label, in the request's sort order in each group. */
	private static Map<String, List<JsonObject>> groups(Backend b, Req r) {
		String kw = r.s("keyword", "");
		Map<String, List<JsonObject>> g = new LinkedHashMap<>();
		for (String l : LABELS) g.put(l, new ArrayList<>());
		List<JsonObject> all = b.list(TOPICS + " and (?='' or t.Content like ?) order by t.TopicId desc", kw, "%" + kw + "%");
		String sort = r.s("sort", "0");
		if ("3".equals(sort) || "4".equals(sort)) { // 人气最高: replies, likes and collects; 好评优先: likes; else newest first
			all.sort(Comparator.comparingInt((JsonObject t) -> t.get("Clicks").getAsInt()
					+ ("3".equals(sort) ? t.get("Reverts").getAsInt() + t.get("Collects").getAsInt() : 0)).reversed());
		}
		for (JsonObject t : all) {
			double km = km(r.d("lat"), r.d("lng"), t.get("Lat").getAsDouble(), t.get("Lng").getAsDouble());
			int i = 0;
			while (km > BOUNDS[i]) i++;
			g.get(LABELS[i]).add(item(b, t, r));
		}
		g.values().removeIf(List::isEmpty);
		return g;
	}

	private static JsonObject revertItem(Backend b, JsonObject v) {
		int id = v.get("RevertId").getAsInt();
		JsonArray kids = new JsonArray();
		for (JsonObject c : b.list("select v.*, u.NickName from TopicRevert v join Users u on u.UserCode=v.UserCode"
				+ " where v.ParentId=? order by v.RevertId", id)) {
			kids.add(obj("revertId", c.get("RevertId"), "replyUserCode", c.get("UserCode"), "userName", c.get("NickName"),
					"revertContent", c.get("Content"), "revertTime", shown(c.get("AddDate").getAsString())));
		}
		int floor = b.num("select count(*) from TopicRevert where TopicId=? and ParentId=0 and RevertId<=?", v.get("TopicId").getAsInt(), id);
		return obj("revertId", id, "parentId", 0, "floor", floor + "楼", "userCode", v.get("UserCode"), "userName", v.get("NickName"),
				"headUrl", v.get("HeadUrl"), "Sex", v.get("Sex"), "revertTime", shown(v.get("AddDate").getAsString()),
				"revertContent", v.get("Content"), "childRevertCount", kids.size(), "childRevertList", kids);
	}

	private static Page reverts(Backend b, Req r) {
		Page pg = b.page(r, 5, "select v.*, u.NickName, u.HeadUrl, u.Sex from TopicRevert v join Users u on u.UserCode=v.UserCode"
				+ " where v.TopicId=? and v.ParentId=0 order by v.RevertId desc", r.i("topicId"));
		for (int i = 0; i < pg.rows.size(); i++) pg.rows.set(i, revertItem(b, pg.rows.get(i).getAsJsonObject()));
		return pg;
	}

	static void register(Backend b) {
		b.on("/Topic/TopicList", r -> {
			JsonArray topics = new JsonArray();
			Map<String, List<JsonObject>> g = groups(b, r);
			if (r.i("pageNo") <= 1) {
				g.forEach((label, list) -> topics.add(obj("Distance", label, "TopicCount", list.size(),
						"TopicList", arr(list.subList(0, Math.min(3, list.size()))))));
			}
			return obj("TotalCount", g.size(), "Topics", topics);
		});
		b.on("/Topic/DistanceTopics", r -> {
			List<JsonObject> list = groups(b, r).getOrDefault(r.s("distance", ""), new ArrayList<>());
			return obj("TopicCount", list.size(), "DistanceTopics", Backend.slice(r, 3, list).rows);
		});
		b.on("/Topic/TopicDetail", r -> {
			JsonObject t = b.row(TOPICS + " and t.TopicId=?", r.i("topicId"));
			if (t == null) throw new Fail("话题不存在");
			JsonObject o = item(b, t, r);
			String me = r.user();
			o.addProperty("description", t.get("Content").getAsString());
			o.addProperty("sex", t.get("Sex").getAsString());
			o.addProperty("publishTime", o.get("topicTime").getAsString());
			o.addProperty("clickCount", t.get("Clicks").getAsString());
			o.addProperty("collect", b.row("select 1 from Collect where UserCode=? and Type='2' and TargetId=?", me, r.i("topicId")) != null ? 1 : 0);
			o.addProperty("isClick", b.row("select 1 from Likes where UserCode=? and Type='2' and TargetId=?", me, r.i("topicId")) != null ? 1 : 0);
			o.addProperty("isAuthenticate", t.get("Identified").getAsInt() == 1 ? "已认证" : "未认证");
			o.add("revertList", reverts(b, r).rows);
			return o;
		});
		b.on("/Topic/TopicRevertList", r -> {
			Page pg = reverts(b, r);
			return obj("revertCount", pg.total, "revertList", pg.rows);
		});
		b.on("/Topic/SendTopicNew", r -> {
			b.user(r.user());
			String content = r.s("topicContent", "");
			require(!content.isEmpty(), "请输入话题内容");
			long id = b.exec("insert into Topic(UserCode, Content, Title, Address, ShortAddr, Lat, Lng, Images, AddDate) values(?,?,?,?,?,?,?,?,?)",
					r.user(), content, content.substring(0, Math.min(20, content.length())), r.s("topicAddress", ""),
					r.s("shortAddr", ""), r.d("topiclat"), r.d("topiclng"), String.join(",", Backend.split(r.s("topicImages"))), now());
			b.exec("update Users set Lat=?, Lng=?, Address=case when Address='' then ? else Address end where UserCode=? and Lat=0 and Lng=0",
					r.d("topiclat"), r.d("topiclng"), r.s("topicAddress", ""), r.user());
			return obj("topicId", String.valueOf(id));
		});
		b.on("/Topic/RevertTopic", r -> {
			b.user(r.user());
			require(b.row("select 1 from Topic where TopicId=? and DeleteFlag=0", r.i("topicId")) != null, "话题不存在");
			require(!r.s("revertContent", "").isEmpty(), "请输入回复内容");
			revert(b, r.i("topicId"), r.i("parentId"), r.user(), r.s("answerCode", ""), r.s("revertContent"));
			return null;
		});
		b.on("/Topic/ClickGreat", r -> {
			b.user(r.user());
			Object[] key = {r.user(), r.s("type", "2"), r.i("clickId")};
			if (b.exec("delete from Likes where UserCode=? and Type=? and TargetId=?", key) == 0) {
				b.exec("insert into Likes(UserCode, Type, TargetId) values(?,?,?)", key);
			}
			return obj("isClick", b.row("select 1 from Likes where UserCode=? and Type=? and TargetId=?", key) != null ? 1 : 0,
					"clickCount", String.valueOf(b.num("select count(*) from Likes where Type=? and TargetId=?", key[1], key[2])));
		});
		b.on("/Topic/TopicSearch", r -> {
			String kw = r.s("keyword", "").trim();
			JsonArray found = new JsonArray();
			if (!kw.isEmpty()) {
				b.list("select cast(TopicId as varchar) as topicId, Title as topicTitle from Topic where DeleteFlag=0"
						+ " and (lower(Content) like ? or lower(Title) like ?) order by TopicId desc limit ?",
						"%" + kw.toLowerCase() + "%", "%" + kw.toLowerCase() + "%", r.i("showRows") > 0 ? r.i("showRows") : 20).forEach(found::add);
			}
			return obj("SearchInfo", found);
		});
		b.on("/Topic/TopicRemove", r -> {
			if (r.i("flag") == 1) {
				require(b.exec("update Topic set DeleteFlag=1 where TopicId=? and UserCode=?", r.i("topicId"), r.user()) == 1, "只能删除自己的话题");
			}
			return null;
		});
		b.on("/Topic/MyTopicList", r -> {
			Page pg = b.page(r, 10, TOPICS + " and t.UserCode=? order by t.TopicId desc", r.user());
			if (pg.total == 0) throw new Fail(NO_DATA);
			JsonArray list = new JsonArray();
			int i = (pg.pageNo - 1) * pg.pageRows;
			for (var e : pg.rows) {
				JsonObject t = item(b, e.getAsJsonObject(), r);
				String date = e.getAsJsonObject().get("AddDate").getAsString();
				t.addProperty("day", String.valueOf(Integer.parseInt(date.substring(8, 10))));
				t.addProperty("month", Integer.parseInt(date.substring(5, 7)) + "月");
				t.addProperty("index", i++);
				t.addProperty("distance", e.getAsJsonObject().get("ShortAddr").getAsString());
				t.addProperty("imgCount", t.get("topicImgList").getAsJsonArray().size());
				list.add(t);
			}
			return obj("TopicCount", pg.total, "TopicList", list);
		});
		b.on("/Topic/MyCollectTopicList", r -> {
			Page pg = b.page(r, 15, TOPICS + " and t.TopicId in (select TargetId from Collect where Type='2' and UserCode=?)"
					+ " order by t.TopicId desc", r.user());
			if (pg.total == 0) throw new Fail(NO_DATA);
			JsonArray list = new JsonArray();
			for (var e : pg.rows) {
				JsonObject t = item(b, e.getAsJsonObject(), r);
				t.addProperty("imgCount", t.get("topicImgList").getAsJsonArray().size());
				t.addProperty("distance", e.getAsJsonObject().get("ShortAddr").getAsString());
				list.add(t);
			}
			return obj("myCollectTopicCount", pg.total, "myCollectTopicList", list);
		});
	}
}
