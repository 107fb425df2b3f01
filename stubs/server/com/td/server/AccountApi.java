// Stands in for the app's backend: sign-up, sign-in, passwords, profile and bindings (/UserEnrollment/*).
package com.td.server;

import com.google.gson.JsonObject;
import com.td.server.Backend.Fail;
import com.td.server.Backend.Req;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

import static com.td.server.Backend.arr;
import static com.td.server.Backend.now;
import static com.td.server.Backend.require;

final class AccountApi {
	private static final long CODE_LIFE = 10 * 60 * 1000L;
	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountApi() {
	}

	static void register(Backend b) {
		b.on("/UserEnrollment/CreateVerifyCode", r -> {
			String mobile = r.s("mobile", "");
			int type = r.i("verifyType");
			require(!mobile.isEmpty(), "请输入手机号");
			boolean known = b.row("select 1 from Users where Mobile=?", mobile) != null;
			require(type != 1 || !known, "该手机号已注册");
			require(type != 2 || known, "该手机号未注册");
			require(type != 3 || !known, "该手机号已绑定其他账号");
			String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
			b.exec("merge into VerifyCode(Mobile, VerifyType, Code, Created, Verified) key(Mobile, VerifyType) values(?,?,?,?,0)",
					mobile, type, code, System.currentTimeMillis());
			System.out.println("[backend] verify code for " + mobile + " (type " + type + "): " + code);
			return null;
		});
		b.on("/UserEnrollment/CheckVerifyCode", r -> {
			checkCode(b, r.s("mobile"), r.i("verifyType"), r.s("verifyCode"));
			b.exec("update VerifyCode set Verified=1 where Mobile=? and VerifyType=?", r.s("mobile"), r.i("verifyType"));
			return null;
		});
		b.on("/UserEnrollment/MobileRegist", r -> {
			String mobile = r.s("mobile", "");
			checkCode(b, mobile, 1, r.s("verifyCode"));
			require(b.row("select 1 from Users where Mobile=?", mobile) == null, "该手机号已注册");
			require(!r.s("pwd", "").isEmpty(), "请输入密码");
			String code = newUser(b, r);
			b.exec("update Users set Mobile=?, Pwd=? where UserCode=?", mobile, r.s("pwd"), code);
			b.exec("delete from VerifyCode where Mobile=? and VerifyType=1", mobile);
			return "";
		});
		b.on("/UserEnrollment/MobileLogin", r -> {
			String code = b.str("select UserCode from Users where Mobile=? and Pwd=?", r.s("mobile", ""), r.s("pwd", ""));
			require(code != null, "手机号或密码错误");
			if (!r.s("address", "").isEmpty()) b.exec("update Users set Address=? where UserCode=?", r.s("address"), code);
			return signIn(b, code);
		});
		b.on("/UserEnrollment/QQLogin", r -> {
			String openId = r.s("extOpenId", "");
			require(!openId.isEmpty(), "QQ授权失败");
			String code = b.str("select UserCode from Users where QqOpenId=?", openId);
			if (code == null) {
				code = newUser(b, r);
				b.exec("update Users set QqOpenId=?, HeadUrl=? where UserCode=?", openId, r.s("headImgUrl", ""), code);
			}
			return signIn(b, code);
		});
		b.on("/UserEnrollment/WeChatLogin", r -> {
			String openId = r.s("extOpenId", ""), unionId = r.s("unionId", "");
			require(!openId.isEmpty() || !unionId.isEmpty(), "微信授权失败");
			String code = b.str("select UserCode from Users where WxUnionId=? or WxOpenId=?", unionId, openId);
			if (code == null) {
				code = newUser(b, r);
				b.exec("update Users set WxOpenId=?, WxUnionId=?, HeadUrl=? where UserCode=?", openId, unionId, r.s("headImgUrl", ""), code);
			}
			return signIn(b, code);
		});
		b.on("/UserEnrollment/SetPwd", r -> {
			String mobile = r.s("mobile", "");
			require(b.row("select 1 from VerifyCode where Mobile=? and VerifyType=2 and Verified=1 and Created>?",
					mobile, System.currentTimeMillis() - CODE_LIFE) != null, "请先验证手机号");
			require(!r.s("pwd", "").isEmpty(), "请输入密码");
			b.exec("update Users set Pwd=? where Mobile=?", r.s("pwd"), mobile);
			b.exec("delete from VerifyCode where Mobile=? and VerifyType=2", mobile);
			return null;
		});
		b.on("/UserEnrollment/ChangePwd", r -> {
			require(b.exec("update Users set Pwd=? where UserCode=? and Pwd=?", r.s("newPwd"), r.user(), r.s("oldPwd")) == 1, "原密码错误");
			return null;
		});
		b.on("/UserEnrollment/ModifyNickName", r -> {
			require(!r.s("NickName", "").isEmpty(), "请输入昵称");
			require(b.exec("update Users set NickName=? where UserCode=?", r.s("NickName"), r.user()) == 1, "用户不存在");
			return null;
		});
		b.on("/UserEnrollment/ModifyHeadUrl", r -> {
			b.user(r.user());
			String url = r.upload("file");
			require(url != null, "请选择头像");
			b.exec("update Users set HeadUrl=? where UserCode=?", url, r.user());
			return Backend.obj("headUrl", url);
		});
		b.on("/UserEnrollment/UserCertification", r -> {
			b.user(r.user());
			String front = r.upload("frontFile"), back = r.upload("oppositeFile");
			require(front != null && back != null, "请上传身份证照片");
			require(!r.s("realName", "").isEmpty() && !r.s("CardNo", "").isEmpty(), "请填写姓名和身份证号");
			b.exec("update Users set RealName=?, CardNo=?, FrontImg=?, OppositeImg=?, Identified=1 where UserCode=?",
					r.s("realName"), r.s("CardNo"), front, back, r.user());
			return null;
		});
		b.on("/UserEnrollment/PersonInfo", r -> {
			JsonObject u = b.row("select UserCode as userCode, NickName as nickName, Sex as sex, HeadUrl as headUrl,"
					+ " Address as offAddress, case when Identified=1 then '已认证' else '未认证' end as isIdentification,"
					+ " (select count(*) from Topic where UserCode=u.UserCode and DeleteFlag=0) as topicCount,"
					+ " (select count(*) from Skill where UserCode=u.UserCode and Flag<2) as skillCount,"
					+ " (select count(*) from UserAttention where AttentionUserCode=u.UserCode) as fansCount"
					+ " from Users u where UserCode=?", r.user());
			if (u == null) throw new Fail("用户不存在");
			return u;
		});
		b.on("/UserEnrollment/PersonCenter", r -> {
			String owner = r.user();
			JsonObject u = b.row("select UserCode as userCode, NickName as nickName, Sex as sex, HeadUrl as headUrl,"
					+ " Address as offAddress, case when Identified=1 then '已认证' else '未认证' end as isIdentification,"
					+ " cast((select count(*) from Topic where UserCode=u.UserCode and DeleteFlag=0) as varchar) as topicCount,"
					+ " cast((select count(*) from UserAttention where AttentionUserCode=u.UserCode) as varchar) as fansCount"
					+ " from Users u where UserCode=?", owner);
			if (u == null) throw new Fail("用户不存在");
			Backend.Page pg = b.page(r, 10, "select cast(SkillId as varchar) as skillId, Title as skillTitle, Price as servicePrice,"
					+ " cast(ServiceType as varchar) as serviceType, '' as distance, (select cast(count(*) as varchar) from SkillOrder o"
					+ " where o.SkillId=s.SkillId and OrderSatus>0 and OrderSatus<>9 and OrderSatus<>12) as saleCount, Images as skillImg"
					+ " from Skill s where UserCode=? and Flag=0 order by SkillId desc", owner);
			pg.rows.forEach(e -> {
				JsonObject s = e.getAsJsonObject();
				s.addProperty("skillImg", Backend.firstImage(s, "skillImg"));
				s.addProperty("serviceType", SkillApi.typeName(s.get("serviceType").getAsInt()));
			});
			u.addProperty("skillCount", String.valueOf(pg.total));
			u.addProperty("pageNo", String.valueOf(pg.pageNo));
			u.addProperty("pageRows", String.valueOf(pg.pageRows));
			u.add("skillList", pg.rows);
			u.addProperty("isAttention", SocialApi.follows(b, r.s("attUserCode", ""), owner) ? 1 : 0);
			return u;
		});
		b.on("/UserEnrollment/SubmitInfo", r -> {
			b.user(r.user());
			require(!r.s("submitContent", "").isEmpty(), "请输入内容");
			b.exec("insert into Feedback(UserCode, Type, Mobile, Content, AddDate) values(?,?,?,?,?)",
					r.user(), r.i("type"), r.s("mobile"), r.s("submitContent"), now());
			return null;
		});
		b.on("/UserEnrollmentBinding/UserEnrollmentBindingStatus", r -> Backend.obj("RowCount", 1, "Data",
				arr(b.list("select UserCode, case when QqOpenId is null then '0' else '1' end as IsQq,"
						+ " case when Mobile is null then '0' else '1' end as Phone,"
						+ " case when WxOpenId is null and WxUnionId is null then '0' else '1' end as IsWx"
						+ " from Users where UserCode=?", b.user(r.user()).get("UserCode").getAsString()))));
		b.on("/UserEnrollment/BindWeChat", r -> {
			b.user(r.user());
			String openId = r.s("extOpenId", ""), unionId = r.s("unionId", "");
			require(b.row("select 1 from Users where (WxUnionId=? or WxOpenId=?) and UserCode<>?", unionId, openId, r.user()) == null,
					"该微信已绑定其他账号");
			b.exec("update Users set WxOpenId=?, WxUnionId=? where UserCode=?", openId, unionId, r.user());
			return null;
		});
		b.on("/UserEnrollment/BindQQ", r -> {
			b.user(r.user());
			require(b.row("select 1 from Users where QqOpenId=? and UserCode<>?", r.s("extOpenId"), r.user()) == null, "该QQ已绑定其他账号");
			b.exec("update Users set QqOpenId=? where UserCode=?", r.s("extOpenId"), r.user());
			return null;
		});
		b.on("/UserEnrollment/BindMobile", r -> {
			b.user(r.user());
			String mobile = r.s("mobile", "");
			checkCode(b, mobile, 3, r.s("verifyCode"));
			require(b.row("select 1 from Users where Mobile=? and UserCode<>?", mobile, r.user()) == null, "该手机号已绑定其他账号");
			b.exec("update Users set Mobile=?, Pwd=? where UserCode=?", mobile, r.s("pwd"), r.user());
			b.exec("delete from VerifyCode where Mobile=? and VerifyType=3", mobile);
			return null;
		});
	}

	private static void checkCode(Backend b, String mobile, int type, String code) {
		require(b.row("select 1 from VerifyCode where Mobile=? and VerifyType=? and Code=? and Created>?",
				mobile, type, code, System.currentTimeMillis() - CODE_LIFE) != null, "验证码错误");
	}

	/** Creates a user from the registration/sign-in fields and answers the new user code. */
	private static String newUser(Backend b, Req r) {
		String code = String.format(Locale.ROOT, "td%04d", b.num("select next value for UserSeq"));
		b.exec("insert into Users(UserCode, NickName, Sex, Address, Lat, Lng, AddDate) values(?,?,?,?,?,?,?)",
				code, r.s("nickName", code), r.s("sex", ""), r.s("address", ""), r.d("lat"), r.d("lng"), now());
		return code;
	}

	/** Issues a new token and answers the user as the app's UserInfo reads it. */
	private static JsonObject signIn(Backend b, String code) {
		b.exec("update Users set UserToken=? where UserCode=?", UUID.randomUUID().toString().replace("-", ""), code);
		return b.row("select UserCode as userCode, UserToken as userToken, NickName as nickName, coalesce(Mobile, '') as mobile,"
				+ " HeadUrl as headImgUrl from Users where UserCode=?", code);
	}
}
