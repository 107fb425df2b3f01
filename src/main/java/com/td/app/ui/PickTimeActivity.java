/*
 * Lets the user set a daily start and end time with four wheels (start hour and minute, end hour
 * and minute), tick weekdays, and return both through the title-bar button. Each wheel's listener
 * writes its value into a field. initView seeds those fields to match the wheels' initial
 * positions, so untouched wheels still yield 9:30 and 16:30. pickResultBack builds the result from
 * the fields and the ticked weekdays.
 */
package com.td.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.ui.widget.InterceptScrollView;
import com.td.app.utils.PromptManager;
import com.wheelview.LoopView;
import com.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PickTimeActivity extends ModelAcitivity {

	private List<String> apmList;
	private List<String> hourList;
	private List<String> minList;
	public final static String KEY_PICK_STARTTIME = "key_pick_starttime";
	public final static String KEY_PICK_ENDTIME = "key_pick_endtime";
	public final static String KEY_PICK_WEEKDAY = "key_pick_weekday";
	public final static String KEY_PICK_TIME = "key_pick_time";
	private LinearLayout rgWeeky;

	@ViewInject(R.id.intercept_sv)
	private InterceptScrollView mScrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_time);
		setTitle(R.string.service_time);
		initListData();
		initView();
		TextView tvRight = getRightButton();
		tvRight.setText("完成");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickResultBack();
			}
		});

	}

	private String start1, start2, start3;

	private String end1, end2, end3;

	private void initListData() {
		apmList = new ArrayList<String>();
		apmList.add("上午");
		apmList.add("下午");

		hourList = new ArrayList<String>();
		// Hour labels 0 to 23 and minute labels 0 to 59 are unpadded, so a wheel index equals its
		// value.
		for (int i = 0; i <= 23; i++) {
			hourList.add("" + i);
		}

		minList = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			minList.add("" + i);
		}

	}

	private void initView() {
		LoopView loopView2 = (LoopView) findViewById(R.id.loop_start_1);
		LoopView loopView_start3 = (LoopView) findViewById(R.id.loop_start_2);

		start1 = apmList.get(0);
		loopView2.setItemsVisible(7);
		loopView_start3.setItemsVisible(7);

		loopView2.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.d("debug", "Item hour:" + index);
				start2 = hourList.get(index);
			}
		});

		loopView_start3.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.d("debug", "Item min: " + index);
				start3 = minList.get(index);

			}
		});

		loopView2.setViewPadding(80, 40, 40, 40);
		loopView_start3.setViewPadding(80, 40, 40, 40);
		loopView2.setItems(hourList);
		loopView_start3.setItems(minList);
		loopView2.setInitPosition(9);
		loopView_start3.setInitPosition(30);

		// The listeners only fire when a wheel is scrolled, so these defaults must be changed
		// together with the setInitPosition calls above.
		start2 = hourList.get(9);
		start3 = minList.get(30);

		LoopView loopViewE2 = (LoopView) findViewById(R.id.loop_end_2);
		LoopView loopViewE3 = (LoopView) findViewById(R.id.loop_end_3);
		loopViewE2.setItemsVisible(7);
		loopViewE3.setItemsVisible(7);

		loopViewE2.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.d("debug", "Item end hour:" + index);
				end2 = hourList.get(index);
			}
		});

		loopViewE3.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.d("debug", "Item end min: " + index);
				end3 = minList.get(index);

			}
		});

		loopViewE2.setViewPadding(80, 40, 40, 40);
		loopViewE3.setViewPadding(80, 40, 40, 40);

		loopViewE2.setItems(hourList);
		loopViewE3.setItems(minList);

		loopViewE2.setInitPosition(16);
		loopViewE3.setInitPosition(30);

		end1 = apmList.get(1);
		// As with the start wheels, these must stay in step with initial positions 16 and 30.
		end2 = hourList.get(16);
		end3 = minList.get(30);

		rgWeeky = (LinearLayout) findViewById(R.id.rg_weekday);

	}

	/**
	 * Refuses to return when no weekday is ticked. Minutes are not zero-padded, so hour 9 and
	 * minute 5 give 9:5.
	 */
	private void pickResultBack() {
		weekday = pickWeekDay();
		if (TextUtils.isEmpty(weekday)) {
			PromptManager.showCenterToast("请选择日期");
			return;
		}

		Intent intent = new Intent();
		intent.putExtra(KEY_PICK_WEEKDAY, weekday);
		// 格式如 9:30 ~ 16:30
		String time = start2 + ":" + start3 + " ~ " + end2
				+ ":" + end3;
		intent.putExtra(KEY_PICK_TIME, time);
		intent.putExtra(KEY_PICK_STARTTIME, start2 + ":" + start3);
		intent.putExtra(KEY_PICK_ENDTIME, end2 + ":" + end3);
		setResult(RESULT_OK, intent);
		finish();
	}


	private String weekday;

	/**
	 * Walks rg_weekday's children in order. Each child must be a CheckBox lined up with
	 * R.array.weekday. It appends each ticked name followed by a comma, so ticking the first and
	 * third gives first,third, with a trailing comma, and nothing ticked gives an empty string.
	 */
	private String pickWeekDay() {
		int childCount = rgWeeky.getChildCount();
		String[] weekdays = getResources().getStringArray(R.array.weekday);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < childCount; i++) {
			CheckBox checkBox = (CheckBox) rgWeeky.getChildAt(i);
			if (checkBox.isChecked()) {
				sb.append(weekdays[i]);
				sb.append(",");
			}

		}
		return sb.toString();

	}

}
