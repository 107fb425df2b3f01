package com.td.app.engine;

import com.td.app.Await;
import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.bean.request.RegisterStepTwoRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.response.UserInfo;
import com.td.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Registration and login through UserEngine and HttpClient against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Backend backend = Await.backend();
	private final UserEngine engine = new UserEngine();

	@After
	public void stop() {
		backend.stop();
	}

	private Await.Result<UserInfo> login(String mobile, String pwd) {
		UserLoginRequest request = new UserLoginRequest();
		request.mobile = mobile;
		request.pwd = pwd;
		request.address = "";
		request.clientID = "100";
		Await.Result<UserInfo> result = new Await.Result<>(UserInfo.class);
		engine.login(request, result);
		return result.await();
	}

	private String requestCode(String mobile) {
		RegisterStepOneRequest one = new RegisterStepOneRequest();
		one.mobile = mobile;
		one.verifyType = 1;
		Await.Result<Object> sent = new Await.Result<>(Object.class);
		engine.registerStepOne(one, sent);
		assertTrue(sent.await().parsed);
		return backend.verifyCode(mobile);
	}

	private Await.Result<Object> checkCode(String mobile, String code) {
		RegisterStepTwoRequest two = new RegisterStepTwoRequest();
		two.mobile = mobile;
		two.verifyCode = code;
		two.verifyType = 1;
		Await.Result<Object> checked = new Await.Result<>(Object.class);
		engine.regiStepTwo(two, checked);
		return checked.await();
	}

	@Test
	public void registersInThreeStepsThenLogsInAndWrongCodeOrPasswordFail() {
		String code = requestCode("13800138000");
		assertEquals("验证码错误", checkCode("13800138000", code.equals("000000") ? "111111" : "000000").failMsg);
		assertTrue(checkCode("13800138000", code).parsed);

		RegisterStepThreeRequest three = new RegisterStepThreeRequest();
		three.mobile = "13800138000";
		three.verifyCode = code;
		three.pwd = "secret1";
		three.nickName = "小林";
		three.sex = "1";
		Await.Result<Object> created = new Await.Result<>(Object.class);
		engine.registerStepThree(three, created);
		assertTrue(created.await().parsed);

		UserInfo user = login("13800138000", "secret1").data;
		assertEquals("13800138000", user.getMobile());
		assertNotNull(user.getUserToken());
		assertEquals("手机号或密码错误", login("13800138000", "secret2").failMsg);
	}

}
