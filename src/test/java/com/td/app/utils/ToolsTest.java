package com.td.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks registration rests on: phone format, code and password. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Test
	public void phoneCodeAndPasswordRules() {
		assertTrue(Tools.isMobileNO("13800138000"));
		assertTrue(Tools.isMobileNO("18912345678"));
		assertFalse(Tools.isMobileNO("15412345678"));
		assertFalse(Tools.isMobileNO("1380013800"));
		assertFalse(Tools.isMobileNO("12800138000"));

		assertFalse(Tools.checkCode(""));
		assertFalse(Tools.checkCode("123"));
		assertTrue(Tools.checkCode("1234"));

		assertFalse(Tools.checkPassword(""));
		assertFalse(Tools.checkPassword("abc12"));
		assertFalse(Tools.checkPassword("abc123密"));
		assertTrue(Tools.checkPassword("abc123"));

		assertFalse(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", "abc124"));
		assertFalse(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", null));
		assertTrue(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", "abc123"));
	}
}
