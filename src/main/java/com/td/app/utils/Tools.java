/*
 * Static helpers for the app: checking and masking user input such as phone numbers, e-mail
 * addresses, names, identifiers, passwords and codes; formatting amounts with thousands separators
 * and 万/亿 units; time checks; a triple-DES plus Base64 encoder; and device queries for screen
 * metrics, network state and notifications. Amount formatting runs through formatComma2BigDecimal
 * and isNumber, while addComma goes through converStringToDouble and parseComma. The check*
 * validators show the first failing rule through ToastUtil and return false, so callers only need
 * the boolean. Static fields are shared state: a cached DisplayMetrics and two lazily created maps
 * that every caller receives by reference.
 */
package com.td.app.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.td.app.app.ExtendAppliction;
import com.td.app.managers.GlobalParams;
import com.td.app.net.NetUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;

/**
 * 小工具函数类
 */
public class Tools {

	/**
	 * Created on the first getUserInfoMap call; after that every call returns this same mutable
	 * map, so entries put by one caller are visible to all.
	 */
	private static Map<String, String> userInfoMap = null;
	/**
	 * Follows the same lazy, shared-instance rule as userInfoMap and is served by getCarInfoMap.
	 */
	private static Map<String, String> carInfoMap = null;

	/**
	 * Filled once by whichever of getDensity or getPixels runs first and then reused, so later
	 * display or orientation changes are not picked up.
	 */
	private static DisplayMetrics displayMetrics;

	/**
	 * 判断是否是汉字
	 *
	 * @param hanzi
	 * @return
	 */
	public static boolean isHanZi(String hanzi) {
		// Matches only when every character is in the CJK range U+4E00–U+9FA5; an empty string
		// fails because + needs at least one character.
		String str = "^[\\u4E00-\\u9FA5]+$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(hanzi);
		return m.matches();
	}

    /**
     * 去掉小数点后面所有的数字
     *
     * @param str
     * @return
     */
    public static String repaledotling(String str) {
        // Truncates rather than rounds: "12.99" becomes "12" and ".5" becomes the empty string;
        // text without a dot is returned unchanged.
        if (str.contains(".")) {
            String data = str.substring(0, str.indexOf("."));
            str = data;
        }
        return str;
    }

    /**
     * 计算距离半小时结束还剩的毫秒数
     *
     * @param startTime 服务器时间
     * @param endDate   现在时间
     * @return
     */
    public static long miniuteTomillsecond(String startTime, String endDate) {
        // Both arguments must follow this pattern, or DateTime.parse throws
        // IllegalArgumentException.
        String format = "yyyy/MM/dd HH:mm:ss";
        DateTime serverTime = DateTime.parse(startTime, DateTimeFormat.forPattern(format).withLocale(Locale.CHINA));
        DateTime currentTime = DateTime.parse(endDate, DateTimeFormat.forPattern(format).withLocale(Locale.CHINA));
        // Only the second count drives the result; the minute count is only logged.
        Seconds durationSecond = Seconds.secondsBetween(serverTime, currentTime);
        Minutes durationMin = Minutes.minutesBetween(serverTime, currentTime);
        LogUtil.d("TimeCompare", "durationSecond:" + durationSecond.getSeconds());
        LogUtil.d("TimeCompare", "durationMin:" + durationMin.getMinutes());
        //半小时转换为秒
        if (durationSecond.getSeconds() > 1800) {
            return 0;
        }
        return 1800000 - durationSecond.getSeconds() * 1000;


    }

	public static String getTime() {
		// Gives hours and minutes as four digits, e.g. 09:05 becomes "0905", so isTodayWithdraw
		// can compare the value as an integer.
		SimpleDateFormat formatter = new SimpleDateFormat("HHmm");
		Date currTime = new Date();
		String curTime = formatter.format(currTime);
		System.out.println("curTime = " + curTime);
		return curTime;
	}

	public static boolean isTodayWithdraw() {
		int curTime = Integer.parseInt(getTime());
		// 1500 is 15:00 in HHmm form, and the check is inclusive: "1500" gives true, "1501" gives
		// false.
		if (curTime <= 1500) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得今天是星期几
	 *
	 * @return
	 */
	public static int getWeek() {
		Calendar now = Calendar.getInstance();
		// DAY_OF_WEEK is Sunday=1..Saturday=7 whatever day the locale's week starts on.
		int day = now.get(Calendar.DAY_OF_WEEK);
		// The pre-decrement shifts Monday to 1 through Saturday to 6, and Sunday's 0 wraps to 7:
		// Sunday 1 → 0 → 7, Saturday 7 → 6.
		if (--day == 0) {
			day = 7;
		}
		return day;
	}

	public static boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts, so read-only media, which reports a different state, yields
		// false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 3DES加密后进行Base64编码
	 *
	 * @param plainText
	 * @return
	 * @throws Exception
	 */
	public static String encode(String plainText) throws Exception {
		// DESedeKeySpec reads the first 24 bytes of the key and throws if fewer are given;
		// getBytes here uses the platform default charset, unlike the UTF-8 used for the
		// plaintext.
		DESedeKeySpec keySpec = new DESedeKeySpec(
				"DESEDE_KEY_PLACEHOLDER24".getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("desede");
		SecretKey secretKey = keyFactory
				.generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// The IV is a fixed literal, so equal plaintexts always produce the same output; CBC with
		// triple-DES needs an 8-byte IV.
		IvParameterSpec iv = new IvParameterSpec(
				"iv-bytes".getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
		byte[] encrypted = cipher.doFinal(plainText.getBytes("utf-8"));
		// NO_WRAP keeps the Base64 text free of line breaks.
		byte[] base64 = Base64.encode(encrypted, Base64.NO_WRAP);
		return (new String(base64)).trim();
	}

	/**
	 * 获取屏幕密度
	 *
	 * @param context
	 * @return
	 */
	public static float getDensity(Context context) {
		// The context must be an Activity or the cast throws ClassCastException; the metrics are
		// read from the default display on first use only.
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
		}

		return displayMetrics.density;
	}

	public static int getPixels(Context context) {
		// Shares the cache with getDensity, so whichever runs first fixes the width returned here.
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
		}

		return displayMetrics.widthPixels;
	}

	public static String converToWan(String str) {
		// Throws NumberFormatException for non-numeric text, and commas are not stripped before
		// parsing.
		float number = Float.parseFloat(str);
		return convertToWan(number);
	}

	public static String convertToWan(float number) {
		float wan = 10000;
		float y = wan * wan;
		// Thresholds are in 万 (10^4) and 亿 (10^8). Below 100,000 the plain comma format is used.
		// Below 1,000,000 the value gets two decimals of 万, e.g. 123456 → "12.35万", and below 10^8
		// it is whole 万. Below 10^12 it is 亿, with two decimals under 10^11, e.g. 250,000,000 →
		// "2.50亿". Below 10^14 it gets two decimals of 万亿, and anything larger yields "$$".
		if (number < 10 * wan) {
			return formatCommaAnd2Point(number);
		} else if (number < 100 * wan) {
			return new DecimalFormat("0.00万").format((number / wan));
		} else if (number < 1 * y) {
			return new DecimalFormat("0万").format((number / wan));
		} else if (number < 100 * y) {
			return new DecimalFormat("0.00亿").format((number / (1 * y)));
		} else if (number < 1000 * y) {
			return new DecimalFormat("0.00亿").format((number / (1 * y)));
		} else if (number < wan * y) {
			return new DecimalFormat("0亿").format((number / (1 * y)));
		} else if (number < 100 * wan * y) {
			return new DecimalFormat("0.00万亿").format((number / (wan * y)));
		} else {
			return "$$";
		}
	}

	private static boolean isDouble(String str) {
		// Text counts as a double only if it parses and contains a dot, so "1e5", "NaN" and "5"
		// return false; "5" is left to isInteger.
		boolean flag = false;
		try {
			Double.parseDouble(str);
			if (str.contains(".")) {
				flag = true;
			}
		} catch (NumberFormatException e) {
		}
		return flag;
	}

	private static boolean isInteger(String str) {
		boolean flag = false;
		try {
			// Limited to the int range: "12345678901" fails here and also fails isDouble for
			// lacking a dot, so isNumber returns false for it.
			Integer.parseInt(str);
			flag = true;
		} catch (NumberFormatException e) {
		}
		return flag;
	}

	public static boolean isNumber(String str) {
		if (!isInteger(str) && !isDouble(str)) {
			return false;
		} else {
			return true;
		}
	}


	public static BigDecimal formatComma2BigDecimal(Object obj) {
		// A null obj becomes the text "null", which isNumber rejects, so null input yields 0.00.
		String str = String.valueOf(obj);
		if (str == null) {
			return new BigDecimal("0.00");
		} else {
			// Commas are stripped before the numeric check, e.g. "1,234.567" → "1234.567" →
			// 1234.57 with HALF_UP; non-numeric text gives 0.00 instead of an exception.
			str = str.replaceAll(",", "");
			if (!isNumber(str)) {
				return new BigDecimal("0.00");
			}
			BigDecimal back = new BigDecimal(str);
			back = back.setScale(2, RoundingMode.HALF_UP);
			return back;

		}
	}

	/**
	 * 将字符串转化为千分号有两位小数的字符串
	 *
	 * @param str
	 * @return
	 */
	public static String formatCommaAnd2Point(Object str) {
		BigDecimal value = formatComma2BigDecimal(str);
		// "#,###.00" prints no leading zero below 1, so 0 formats as ".00" and 0.5 as ".50"; the
		// checks below turn these into "0.00" and "0.50". Example: 1234.5 → "1,234.50".
		DecimalFormat df = new DecimalFormat("#,###.00");
		String bc = "";
		if (df.format(value).equals(".00")) {
			bc = "0.00";
		} else {
			bc = df.format(value);
		}
		if (bc.startsWith(".")) {
			bc = "0" + bc;
		}
		return bc;

	}


	public static String parseComma(String str) {
		if (str == null) {
			return null;
		}
		// Uses the default locale's separators, so the accepted grouping and decimal characters
		// depend on device settings.
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		String msg = null;
		try {
			// Number.toString drops grouping and trailing zeros: "1,234.50" → "1234.5" and "1,234"
			// → "1234". Parsing stops at the first unusable character, so "12abc" gives "12". Text
			// that cannot be parsed at all is logged, and null is returned.
			msg = numberFormat.parse(str).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String addComma(String str) {
		if (str == null) {
			return null;
		}
		// Goes through parseComma, so the input may already contain commas, e.g. "1234.5" → 1234.5
		// → "1,234.5".
		double v = converStringToDouble(str);
		String bcs = convertDoudleToString(v);
		return bcs;
	}

	/**
	 * 直接进行四舍五入
	 *
	 * @param v
	 * @return
	 */
	public static double doubleHaveUp(double v) {
		// new BigDecimal(double) keeps the exact binary value, so halves that binary cannot
		// represent exactly can round down: 2.675 is stored slightly below 2.675 and becomes 2.67.
		BigDecimal value = new BigDecimal(v);
		value = value.setScale(2, RoundingMode.HALF_UP);
		double f1 = value.doubleValue();
		return f1;
	}

	public static String convertDoudleToString(double v) {
		// Zero returns "0.00", while other values drop trailing zeros: 12.0 → "12" and 1234.567 →
		// "1,234.57".
		if (v == 0) {
			return "0.00";
		}
		NumberFormat nf = new DecimalFormat("#,###.##");
		String bc = nf.format(v);
		return bc;
	}

	public static double converStringToDouble(String bc) {
		double value = 0;
		// Null, empty and unparseable text all yield 0, so callers cannot tell them apart from a
		// real zero.
		if (TextUtils.isEmpty(bc)) {
			return value;
		}
		String chValue = parseComma(bc);
		if (chValue == null) {
			return value;
		}
		return Double.valueOf(chValue);
	}

	/**
	 * 格式化string
	 *
	 * @param s
	 * @return
	 */
	public static String formartString(String s) {
		// Uses plain Double.parseDouble, so commas are not accepted and non-numeric text throws
		// NumberFormatException.
		double number = Double.parseDouble(s);
		return convertDoudleToString(number);
	}

	/**
	 * 校验邮箱地址是否合法
	 *
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)*@([a-zA-Z0-9]*[-_]?[a-zA-Z0-9]+)+[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 判断是否包含中文
	 *
	 * @param str
	 * @return
	 */
	public static boolean isCN(String str) {
		try {
			// Every non-ASCII character takes more than one UTF-8 byte, so the lengths differ for
			// any non-ASCII text, not only Chinese; "é" also returns true.
			byte[] bytes = str.getBytes("UTF-8");

			if (bytes.length != str.length()) {
				return true;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断是否是手机号码 13[0-9], 15[0-3, 5-9], 18[0, 5-9]
	 *
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts eleven digits in total: 13 plus any digit, 15 plus any digit except 4, or 18
		// plus 0 or 5–9, followed by eight more digits.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 身份证号隐藏处理
	 *
	 * @param visitorNum:身份证号
	 * @return
	 */
	public static String hideIdenetityCard(String visitorNum) {
		// The eight characters at indices 6–13 are used as a regex, and every occurrence of them
		// is replaced; input shorter than 14 characters throws StringIndexOutOfBoundsException.
		return visitorNum == null ? null : visitorNum.replaceAll(visitorNum.substring(6, 14), "********");
	}

	/**
	 * 用户真实姓名隐藏处理
	 *
	 * @param name：用户真实姓名
	 * @return
	 */
	public static String hideUserName(String name) {
		if (name == null) {
			return null;
		} else if (name.length() >= 3) {
			if (name.length() == 3) {
				return name.replaceAll(name.substring(1, name.length()), "****");
			} else if (name.length() <= 6) {
				return name.replaceAll(name.substring(2, name.length()), "****");
			} else {
				return name.replaceAll(name.substring(6, name.length()), "****");
			}
		}
		return name;
	}

	/**
	 * 替换手机号中间四位
	 *
	 * @param phone:手机号
	 * @return
	 */
	public static String replacePhoneNumber(String phone) {
		// Indices 3–6 become "****", e.g. "13812345678" → "138****5678"; input shorter than 7
		// characters throws.
		return phone == null ? null : phone.replaceAll(phone.substring(3, 7), "****");
	}

	/**
	 * 替换邮箱，隐藏@之前的字符
	 *
	 * @param email:邮箱
	 * @return
	 */
	public static String replaceEmail(String email) {
		return email == null ? null : email.replaceAll(email.substring(3, email.indexOf("@")), "****");
	}


    /**
     * 给电话号码添加空格
     * @param phone:电话号码
     * @return
     */
    public static String addSpace(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Splits as 3-4-4, e.g. "13812345678" → "138 1234 5678"; fewer than 11 characters throws,
        // and characters after the 11th are dropped.
        sb.append(phone.substring(0, 3));
        sb.append(' ');
        sb.append(phone.substring(3, 7));
        sb.append(' ');
        sb.append(phone.substring(7, 11));
        return sb.toString();
    }

    /**
     * 用户账号隐藏处理
     *
     * @param userName:用户账号
     * @return
     */
    public static String replaceUserName(String userName) {
        // Picks a mask by format: phone numbers and e-mail addresses use their own helpers, and
        // anything else keeps only its first and last characters, e.g. "abcde" → "a****e".
        // Single-character input throws.
        return userName == null ? null : isMobileNO(userName) ? replacePhoneNumber(userName) :
                isEmail(userName) ? replaceEmail(userName) : userName.replaceAll(userName.substring(1, userName.length() - 1), "****");
    }

    /**
     * 替换真实姓名
     *
     * @param trueName:真实姓名
     * @return
     */
    public static String replaceTrueName(String trueName) {
        // Keeps only the first character, e.g. "张三" → "张****"; empty input throws.
        return trueName == null ? null : trueName.replaceAll(trueName.substring(1, trueName.length()), "****");
    }

    /**
     * 校验日期是否合法
     */
    public static boolean checkDate(String dateStr, String dateFormat) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over. Formatting the
        // parsed date back and comparing it with the input rejects such text: a day 30 in February
        // reformats into March and fails.
        DateFormat df = new SimpleDateFormat(dateFormat);
        Date d = null;
        try {
            d = df.parse(dateStr);
        } catch (Exception e) {
            return false;
        }
        String s1 = df.format(d);
        return dateStr.equals(s1);
    }

    /**
     * 校验密码是否合法
     */

    public static boolean checkPassword(Context context, String password, String ensurePass) {
        // The rules are checked in order and only the first failure is shown; true means every
        // rule passed and both entries match.
        boolean sign = false;
        if (password == null) {
            ToastUtil.show("密码不能为空");
        } else if (password.length() < 6) {
            ToastUtil.show("密码长度不足6位");
        } else if (!checkPassword(password)) {
            ToastUtil.show("密码格式不正确");
        } else if (ensurePass == null) {
            ToastUtil.show("确认密码为空");
        } else if (!ensurePass.equals(password)) {
            ToastUtil.show("两次密码输入不一致");
        } else {
            sign = true;
        }
        return sign;
    }

    /**
     * @param userName
     * @see 校验用户名
     */
    public static boolean checkUserName(String userName) {
        boolean sign = false;
        // The first failing rule shows a toast; accepted names are all digits and at least 11
        // characters long, so longer ones also pass.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "密码不能为空");
        } else if (!checkUserName(userName, 0)) {
            ToastUtil.show(ExtendAppliction.getInstance(), "用户名");
        } else if (userName.length() < 11) {
            ToastUtil.show(ExtendAppliction.getInstance(), "手机号为11位");
        } else {
            sign = true;
        }

        return sign;

    }

    /**
     * @param code
     * @see 校验手机验证
     */
    public static boolean checkCode(String code) {
        boolean sign = false;
        // Accepts any text of four or more characters; digits are not required.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "验证码不能为空");
        } else if (code.length() < 4) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "验证码小于4位");
        } else {
            sign = true;
        }

        return sign;
    }

    /**
     * @param password
     * @see 校验密码
     */
    public static boolean checkPassword(String password) {
        boolean sign = false;
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "密码不能为空");
        } else if (password.length() < 6) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "密码长度小于6位");
        } else if (Tools.isCN(password)) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "密码不能包含中文字符");
        } else {
            sign = true;
        }
        return sign;
    }

    /**
     * @see 检查网络连接情况
     */
    public static boolean checkNetwork() {
        boolean sign = true;
        // Uses the application instance as the context, so it can be called without an Activity.
        if (!isNetworkConnected(ExtendAppliction.getInstance())) {
            ToastUtil.show(ExtendAppliction.getInstance(),
                    "网络未连接，请检查网络设置");
            sign = false;
        } else {
            sign = true;
        }
        return sign;
    }

    /**
     * @param userName
     * @param type
     * @return
     * @see 校验用户名是否合法
     */
    public static boolean checkUserName(String userName, int type) {
        // Matches one or more ASCII digits and nothing else.
        String regex = "^[0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(userName);
        return matcher.matches();
    }

    /**
     * @param password
     * @param type
     * @return
     * @see 校验密码是否合法
     */
    public static boolean checkPassword(String password, int type) {
        // Allows 6–30 letters and digits, and the lookaheads reject all-digit and all-letter
        // strings: "abc123" passes, while "123456" and "abcdef" fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public static Map<String, String> getUserInfoMap() {
        if (userInfoMap == null) {
            userInfoMap = new HashMap<String, String>();
            return userInfoMap;
        } else {
            return userInfoMap;
        }
    }

    public static Map<String, String> getCarInfoMap() {
        if (carInfoMap == null) {
            carInfoMap = new HashMap<String, String>();
            return carInfoMap;
        } else {
            return carInfoMap;
        }
    }

    /**
     * 监测网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null and the method returns false; otherwise
        // isAvailable decides.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }

        return false;
    }

    public static void clearAllNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted.
        manager.cancelAll();
    }

    public static void getIp() {
        // Fetches only while GlobalParams.IP is empty. The lookup runs on a new thread and this
        // method returns at once, so IP may still be empty right after the call, and repeated
        // calls before the lookup finishes each start another thread.
        if (TextUtils.isEmpty(GlobalParams.IP)) {
            new Thread() {
                @Override
                public void run() {
                    GlobalParams.IP = NetUtil.getNetIp();
                }
            }.start();
        }
    }

}
