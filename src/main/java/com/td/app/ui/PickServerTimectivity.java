/*
 * Lets the user pick a day within the next seven and an hour of that day, then returns the choice
 * to the caller as a text result. The caller passes a service-days string and start and end times,
 * and only the hour part of each time is kept before both adapters receive them. A horizontal
 * strip of seven day cells (WeekGridAdaper) and a 24-cell hour grid (TimeGridAdaper) are linked
 * through the Otto bus. Tapping a day posts a WeekTimeEvent, which this activity receives and
 * passes to the hour grid as its new date. The commit button combines the selected day offset and
 * hour into the result string.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.eventbus.WeekTimeEvent;
import com.td.app.utils.LogUtil;
import com.td.app.utils.PromptManager;

import org.joda.time.DateTime;

import zjz.baselibrary.BusProvider;

public class PickServerTimectivity extends ModelAcitivity implements
		View.OnClickListener {
	private static final String TAG = "PickServerTimectivity";

	private RecyclerView rvWeekDay;

	private TimeGridAdaper timeAdapter;
	private PickServerTimectivity.WeekGridAdaper weekGridAdaper;
	/**
	 * Base instant for day offsets. Day cell n and the committed day are both this value plus n
	 * days, so it is captured once when the activity is created.
	 */
	private DateTime mCurrentDT = new DateTime();

	/**
	 * startTime and endTime must contain a ':' because handleExtras cuts each one at its first
	 * colon.
	 */
	public static Intent getIntent(Context context, String serviceTime,
			String startTime, String endTime) {
		Intent intent = new Intent(context, PickServerTimectivity.class);
		intent.putExtra("extra_serviceTime", serviceTime);
		intent.putExtra("extra_startTime", startTime);
		intent.putExtra("extra_endTime", endTime);
		return intent;
	}

	public String startTime;
	public String endTime;
	public String serviceTime;

	/**
	 * Cuts start and end to the text before the first colon, so "9:30" becomes "9" and "16:30"
	 * becomes "16". TimeGridAdaper later parses these with Integer.parseInt, so this must run
	 * before initView hands the fields to the adapters.
	 */
	protected void handleExtras() {
		Bundle mExtras = getIntent().getExtras();
		if (mExtras != null) {
			serviceTime = mExtras.getString("extra_serviceTime");
			startTime = mExtras.getString("extra_startTime");
			endTime = mExtras.getString("extra_endTime");
			LogUtil.d(TAG, "serviceTime" + serviceTime);
			LogUtil.d(TAG, "startTime" + startTime);
			LogUtil.d(TAG, "endTime" + endTime);
			// 只保留小时部分
			startTime = startTime.substring(0, startTime.indexOf(":"));
			endTime = endTime.substring(0, endTime.indexOf(":"));
			LogUtil.d("test", "startTime :" + startTime);
			LogUtil.d("test", "endTime :" + endTime);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择服务时间");
		setContentView(R.layout.activity_pick_servertime);
		handleExtras();
		initView();
		DateTime dt = new DateTime();
		setSwipeBackEnable(false);
		TextView tvBack = getBtnBack();
		tvBack.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
		tvBack.setText(R.string.cancel);
		// Paired with unregister in onDestroy. While registered, updateWeekTime receives the day
		// taps posted by WeekGridAdaper.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The strip's width is only known after layout, so the cell width is set here to a quarter
		// of it, showing four of the seven days at once. setItemWidth rebinds every cell.
		if (hasFocus) {
			int width = rvWeekDay.getWidth();
			weekGridAdaper.setItemWidth((int) (width / 4.0));
		}
	}

	private void initView() {
		// 时间
		RecyclerView rvTimeGrid = (RecyclerView) findViewById(R.id.recyclerview_time);
		// Four columns, so the 24 hour cells form six rows.
		rvTimeGrid.setLayoutManager(new GridLayoutManager(this, 4));
		timeAdapter = new TimeGridAdaper(serviceTime, startTime, endTime);
		rvTimeGrid.setAdapter(timeAdapter);
		// 周

		rvWeekDay = (RecyclerView) findViewById(R.id.recyclerview_weekday);

		// 水平方向，不反向布局
		rvWeekDay.setLayoutManager(new MyLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		weekGridAdaper = new PickServerTimectivity.WeekGridAdaper(serviceTime,
				startTime, endTime);
		rvWeekDay.setAdapter(weekGridAdaper);

		findViewById(R.id.iv_weekday_left).setOnClickListener(this);
		findViewById(R.id.iv_weekday_right).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The strip holds positions 0 to 6, so the arrows jump to its first or last day.
		case R.id.iv_weekday_left:
			rvWeekDay.smoothScrollToPosition(0);
			break;
		case R.id.iv_weekday_right:
			rvWeekDay.smoothScrollToPosition(6);
			break;
		case R.id.btn_commit://确认添加
			// The hour index is the grid position, which equals the hour of day. It is -1 after a
			// new day is chosen, until an hour is tapped.
			int hourIndex = timeAdapter.getSelectHourIndex();
			if (hourIndex < 0) {
				PromptManager.showToast("您还未选择时间.");
				break;
			}
			int weekdayIndex = weekGridAdaper.getSelectedIndex();
			DateTime selectorDay = mCurrentDT.plusDays(weekdayIndex);
			int year = selectorDay.getYear();
			int monthOfYear = selectorDay.getMonthOfYear();
			int dayOfMonth = selectorDay.getDayOfMonth();
			// Month, day and hour are not zero-padded. Month 3, day 7 and hour 9 give year-3-7
			// 9:00, with two spaces before the hour.
			setPickTimeBack(year+ "-"  + monthOfYear + "-" + dayOfMonth + "  " + hourIndex + ":00");
		default:
			break;
		}
	}

	public static String KEY_PICK_SEVER_TIME = "key_server_time";

	/**
	 * Hands the text back under KEY_PICK_SEVER_TIME with RESULT_OK and closes the screen.
	 */
	private void setPickTimeBack(String dayTimeText) {
		LogUtil.d("picktime:" + dayTimeText);
		Intent intent = new Intent();
		intent.putExtra(KEY_PICK_SEVER_TIME, dayTimeText);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Subscribe
	public void updateWeekTime(WeekTimeEvent event) {
		if (event != null) {
			timeAdapter.setDateTime(mCurrentDT.plusDays(event.position));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Seven day cells starting today, where position n shows the date n days after construction.
	 * Selection is held in selectedIndex and starts at 0.
	 */
	public static class WeekGridAdaper extends
			RecyclerView.Adapter<WeekGridAdaper.WeekViewHolder> {

		private String[] weekday = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		private int itemWidth = 0;
		private int selectedIndex = 0;
		private DateTime mDateTime = new DateTime();
		private String serviceTime;
		private String startTime;
		private String endTime;

		public WeekGridAdaper(String serviceTime, String startTime,
				String endTime) {
			super();
			this.startTime = startTime;
			this.serviceTime = serviceTime;
			this.endTime = endTime;
			mDateTime = new DateTime();
		}

		@Override
		public PickServerTimectivity.WeekGridAdaper.WeekViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			return new PickServerTimectivity.WeekGridAdaper.WeekViewHolder(
					View.inflate(parent.getContext(),
							R.layout.item_grid_weekday, null));
		}

		public void setItemWidth(int width) {
			itemWidth = width;
			notifyDataSetChanged();
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public void onBindViewHolder(
				PickServerTimectivity.WeekGridAdaper.WeekViewHolder holder,
				final int position) {
			DateTime dateTime = mDateTime.plusDays(position);
			if (itemWidth > 0) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, holder.itemView
						.getContext().getResources()
						.getDimensionPixelOffset(R.dimen.weekday_item_height));
				holder.itemView.setLayoutParams(lp);
			}
			// Joda numbers Monday as 1 through Sunday as 7, so subtracting 1 indexes the weekday
			// array from Monday; Wednesday, 3, maps to index 2.
			final int weekIndex = dateTime.getDayOfWeek() - 1;
			String week = weekday[weekIndex];

			// Positions 0 and 1 get fixed today and tomorrow labels, and the rest show their
			// weekday name.
			if (position == 0) {
				holder.tvWeekday.setText("今天");
			} else if (position == 1) {
				holder.tvWeekday.setText("明天");
			} else {
				holder.tvWeekday.setText(weekday[weekIndex]);
			}

			String monthDay = "" + dateTime.getMonthOfYear();
			monthDay += "月";
			monthDay += dateTime.getDayOfMonth();
			monthDay += "号";

			holder.tvMonthday.setText(monthDay);

			// A day whose weekday name does not appear in serviceTime is greyed and disabled. The
			// selected cell is disabled too, so neither fires its click listener and tapping the
			// current day again does nothing.
			if (!serviceTime.contains(week)) {
				holder.itemView.setBackgroundResource(R.drawable.shape_unable_hour);
				holder.itemView.setEnabled(false);
				holder.ivArrow.setVisibility(View.INVISIBLE);
				holder.tvWeekday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.black_color));
				holder.tvMonthday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.text_grid_enable));
			} else if (selectedIndex == position) {
				holder.itemView
						.setBackgroundResource(R.color.theme_green);
				holder.itemView.setEnabled(false);
				holder.ivArrow.setVisibility(View.VISIBLE);
				holder.tvMonthday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.white));
				holder.tvWeekday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.white));
			} else {
				holder.itemView.setBackgroundResource(0);
				holder.itemView.setEnabled(true);
				holder.ivArrow.setVisibility(View.INVISIBLE);
				holder.tvWeekday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.black_color));
				holder.tvMonthday.setTextColor(holder.itemView.getResources()
						.getColor(R.color.text_grid_enable));
			}
			// The tap stores the position, rebinds every cell to move the highlight, and posts the
			// position on the bus so the activity can update the hour grid.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedIndex = position;
					notifyDataSetChanged();
					BusProvider.getInstance().post(new WeekTimeEvent(position));
				}
			});
		}

		@Override
		public int getItemCount() {
			return 7;
		}

		public static class WeekViewHolder extends RecyclerView.ViewHolder {
			public View itemView;
			public View ivArrow;
			public TextView tvWeekday;
			public TextView tvMonthday;

			public WeekViewHolder(View itemView) {
				super(itemView);
				// This field hides the base ViewHolder.itemView and points to the inner
				// grid_weekday_item view. Sizing, colouring and clicks in onBindViewHolder
				// therefore act on that inner view.
				this.itemView = itemView.findViewById(R.id.grid_weekday_item);
				ivArrow = itemView.findViewById(R.id.iv_week_arrow);
				tvWeekday = (TextView) itemView.findViewById(R.id.tv_weekday);
				tvMonthday = (TextView) itemView.findViewById(R.id.tv_monthday);
			}
		}
	}

	/**
	 * Twenty-four hour cells, where position n stands for hour n of mDateTime's day. The selection
	 * starts at the current hour and setDateTime clears it to -1.
	 */
	public static class TimeGridAdaper extends
			RecyclerView.Adapter<TimeGridAdaper.GridViewHolder> {

		private DateTime mDateTime = new DateTime();
		private int selectHourIndex = mDateTime.getHourOfDay();
		private String serviceTime;
		private String startTime;
		private String endTime;

		public TimeGridAdaper(String serviceTime, String startTime,
				String endTime) {
			super();
			this.startTime = startTime;
			this.serviceTime = serviceTime;
			this.endTime = endTime;
		}

		@Override
		public PickServerTimectivity.TimeGridAdaper.GridViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			return new PickServerTimectivity.TimeGridAdaper.GridViewHolder(
					View.inflate(parent.getContext(),
							R.layout.item_grid_hour, null));
		}

		public void setDateTime(DateTime dateTime) {
			mDateTime = dateTime;
			selectHourIndex = -1;
			LogUtil.d("setDateTime:" + dateTime.getDayOfMonth());
			notifyDataSetChanged();
		}

		public int getSelectHourIndex() {
			return selectHourIndex;
		}

		@Override
		public void onBindViewHolder(
				final PickServerTimectivity.TimeGridAdaper.GridViewHolder holder,
				final int position) {
			
			holder.textView.setText(position + ":00");
			DateTime currentDT = new DateTime();
			if (mDateTime == null) {
				mDateTime = currentDT;
			}
			// Hours outside startTime to endTime, inclusive at both ends, are disabled; with 9 and
			// 16, cells 9 through 16 stay enabled. Within that range, if the shown day has today's
			// day of year, hours before mDateTime's hour are also disabled.
			if(position< Integer.parseInt(startTime)||position>Integer.parseInt(endTime))
			{
				holder.textView.setEnabled(false);
				
			}else{
			if (currentDT.getDayOfYear() == mDateTime.getDayOfYear()) {
				int enableIndex = mDateTime.getHourOfDay();
				if (enableIndex <= position)
					holder.textView.setEnabled(true);
				else
					holder.textView.setEnabled(false);
			} else {
				holder.textView.setEnabled(true);
			}}
			
			// The selected cell gets a listener that does nothing. Any other enabled cell selects
			// its hour on tap and rebinds the grid, while disabled cells fire no clicks.
			if (position == selectHourIndex) {
				holder.ivPick.setVisibility(View.VISIBLE);
				holder.textView
						.setBackgroundResource(R.drawable.shape_select_hour);
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				holder.ivPick.setVisibility(View.GONE);
				holder.textView
						.setBackgroundResource(R.drawable.selector_grid_hour);
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectHourIndex = position;
						notifyDataSetChanged();
					}
				});
			}

		}

		@Override
		public int getItemCount() {
			return 24;
		}

		public static class GridViewHolder extends RecyclerView.ViewHolder {
			public TextView textView;
			public View ivPick;

			public GridViewHolder(View itemView) {
				super(itemView);
				textView = (TextView) itemView.findViewById(R.id.tv_hour);
				ivPick = itemView.findViewById(R.id.iv_pick);
			}
		}
	}

	/**
	 * Horizontal linear manager that sizes the day strip from its first item.
	 */
	public class MyLayoutManager extends LinearLayoutManager {
		public MyLayoutManager(Context context) {
			super(context);
		}

		public MyLayoutManager(Context context, int orientation,
				boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}

		// onMeasure below measures item 0 itself, which needs the item count set before it runs
		@Override
		public boolean isAutoMeasureEnabled() {
			return false;
		}

		@Override
		public void onMeasure(RecyclerView.Recycler recycler,
				RecyclerView.State state, int widthSpec, int heightSpec) {
			// Height is taken from item 0 measured with the incoming specs, and width is the
			// spec's full size, so the strip is as tall as one day cell.
			View view = recycler.getViewForPosition(0);
			if (view != null) {
				measureChild(view, widthSpec, heightSpec);
				int measuredWidth = View.MeasureSpec.getSize(widthSpec);
				int measuredHeight = view.getMeasuredHeight();
				setMeasuredDimension(measuredWidth, measuredHeight);
			}
		}
	}

}
