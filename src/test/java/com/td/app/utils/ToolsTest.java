/*
 * Checks the Tools validators behind registration and the amount and weekday formatters;
 * Robolectric supplies the Context the three-argument checkPassword takes.
 */
package com.td.app.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks registration rests on: phone format, code and password. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Test
	public void phoneCodeAndPasswordRules() {
		assertTrue(Tools.isMobileNO("13800138000"));
		assertTrue(Tools.isMobileNO("18912345678"));
		// The 154 prefix and the 12 prefix are rejected, as is a ten-digit number.
		assertFalse(Tools.isMobileNO("15412345678"));
		assertFalse(Tools.isMobileNO("1380013800"));
		assertFalse(Tools.isMobileNO("12800138000"));

		assertFalse(Tools.checkCode(""));
		assertFalse(Tools.checkCode("123"));
		assertTrue(Tools.checkCode("1234"));

		assertFalse(Tools.checkPassword(""));
		assertFalse(Tools.checkPassword("abc12"));
		// A non-ASCII character fails even with letters and digits present.
		assertFalse(Tools.checkPassword("abc123密"));
		assertTrue(Tools.checkPassword("abc123"));

		assertFalse(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", "abc124"));
		assertFalse(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", null));
		assertTrue(Tools.checkPassword(RuntimeEnvironment.getApplication(), "abc123", "abc123"));
	}

	@Test
	public void amountsInWanAndYiWeekdaysFromMondayAndNonNumbers() {
		// Below ten thousand, the amount keeps commas and two decimals; from a million up it
		// switches to 万, and in the hundreds of millions to 亿 with two decimals.
		assertEquals("99,999.00", Tools.convertToWan(99999));
		assertEquals("100万", Tools.convertToWan(1000000));
		assertEquals("1.50亿", Tools.convertToWan(150000000));
		assertEquals("0.00", Tools.addComma("abc"));
		Locale given = Locale.getDefault();
		try {
			for (Locale l : new Locale[] {Locale.US, Locale.FRANCE}) {
				Locale.setDefault(l);
				// getWeek must count Monday as 1 whatever the locale's first weekday is; the US
				// starts weeks on Sunday, France on Monday.
				assertEquals(LocalDate.now().getDayOfWeek().getValue(), Tools.getWeek());
			}
		} finally {
			Locale.setDefault(given);
		}
	}
}
