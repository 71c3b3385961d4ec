/*
 * Shows an intercity trip for confirmation: start and end places, departure time, passenger count,
 * a strip of selectable dates, and a paged, pull-to-refresh list of driver classes plus
 * recommended classes. onCreate seeds the fields from the intent extras. Each change of date,
 * time, people, position, pull-down or resume sets pageNO to 1 and calls refreshData. refreshData
 * sends the line-based request when lineId is non-empty and the address-based request otherwise;
 * both pass the response to afterGetData, which filters it by the selected date and fills the
 * adapter. The order button and a class tap each fetch details and open an order screen for
 * result, and a RESULT_OK from that screen closes this page.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClass;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClassBean;
import com.brisalor.user.activity.intercity.utils.DateUtil;
import com.brisalor.user.bean.InterDate;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 跨城确认行程
 */
public class Inter2ConfirmTravelPage extends BaseActivity implements Inter2ConfirmTravelAdapter.Callback, ChoiceTimeView_15.CallBack, ChoicePersonNumView.CallBack {
	/**
	 * Classes gathered across pages. refreshData creates this list on a page-1 call, and
	 * afterGetData relies on that.
	 */
	private List<DriverClass> driverClassList;
	@BindView(R.id.recycle_inter_2_order_confirm)
	RecyclerView recycle_inter_2_order_confirm;
	private List<DriverClass> recommendedDriverClassList;
	private Inter2ConfirmTravelAdapter inter2ConfirmTravelAdapter;
	/**
	 * Next page to request. It is reset to 1 whenever the search criteria change, and afterGetData
	 * sets it to one past the page that last parsed successfully.
	 */
	private int pageNO;
	/**
	 * Request code for both order screens. A RESULT_OK under it finishes this page.
	 */
	private int FINISH_CODE = 100;
	/**
	 * Chooses the request: non-empty means the line request, empty means the address request.
	 * Picking a new start or end clears it.
	 */
	private String lineId = "";
	private LatLng startLatLng;
	private LatLng endLatLng;
	private String startPos;
	private String endPos;
	/**
	 * Departure time in milliseconds, sent as startTime. It defaults to 0 when the intent lacks
	 * it, and tapping a date keeps its time of day.
	 */
	private long ts;
	private String showTime;
	private int personNum;

	@BindView(R.id.tv_from)
	AppCompatTextView tv_from;

	@BindView(R.id.tv_to)
	AppCompatTextView tv_to;

	@BindView(R.id.inter_chengche_time)
	AppCompatTextView inter_chengche_time;
	@BindView(R.id.inter_ren)
	AppCompatTextView inter_ren;
	@BindView(R.id.refreshLayout)
	RefreshLayout refreshLayout;

	@BindView(R.id.choicePersonView)
	ChoicePersonNumView choicePersonView;

	@BindView(R.id.choiceTimeview)
	ChoiceTimeView_15 choiceTimeview;

	@BindView(R.id.recycler_inter_date)
	RecyclerView recycler_inter_date;

	@BindView(R.id.img_time_xuanze)
	View img_time_xuanze;
	@BindView(R.id.view_person)
	View view_person;
	@BindView(R.id.rl_choice_person)
	View rl_choice_person;


	/**
	 * Set by takeOrder just before judgeUnAppointJump reads it.
	 */
	private DriverClass driverClass;

	private final int REQUEST_CODE_START = 1234;
	private final int REQUEST_CODE_END = 1235;
	/**
	 * Sent as needRange. A time-picker confirm replaces it with that picker's showTime.
	 */
	private String range;
	private String endStationId;
	private String startStationId;
	private InterDateAdapter interDateAdapter;
	private List<InterDate> interDateList;

	/**
	 * Only the left title button acts, closing the page.
	 */
	@Override
	protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
		switch (titleBar) {
			case LEFT:
				finish();
				break;
			default:
				break;
		}
	}

	@OnClick({R.id.inter2_order})
	void clickView(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inter2_confirm_travel);
		ButterKnife.bind(this);
		setBlue();
		setTitle("确认行程");
		setNavBtn(R.mipmap.ic_back_black, "");
		// Runs after ButterKnife.bind because it writes to bound views, and before
		// setInterDateData, which hands ts to the date adapter.
		getIntentData();
		inter2ConfirmTravelAdapter = new Inter2ConfirmTravelAdapter(this);
		recycle_inter_2_order_confirm.setAdapter(inter2ConfirmTravelAdapter);
		recycle_inter_2_order_confirm.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		choicePersonView.setCallBack(this);
		choiceTimeview.setCallBack(this);
		setPullRefresher();
		setInterDateData();
	}

	/**
	 * Builds the date strip and its click handling. The list is filled only on API 26 and later,
	 * so on older devices the adapter gets an empty list.
	 */
	private void setInterDateData() {
		interDateList = new ArrayList<>();
		DateUtil dateUtil=new DateUtil();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			List<String> todayAndNextSevenDatesWithWeek = dateUtil.getTodayAndNextSevenDaysWithDayOfWeek(7L);
			// The loop stops one short of the end, so the final entry can be built separately with
			// the true flag.
			for(int i=0;i<todayAndNextSevenDatesWithWeek.size()-1;i++){
				String[] split = todayAndNextSevenDatesWithWeek.get(i).split(",");
				InterDate interDate = dateUtil.gainInterDate(i, Arrays.asList(split), false);
				interDateList.add(interDate);
			}
			InterDate interDate = dateUtil.gainInterDate(todayAndNextSevenDatesWithWeek.size() - 1,
					Arrays.asList(todayAndNextSevenDatesWithWeek.get(todayAndNextSevenDatesWithWeek.size() - 1).split(",")), true);
			interDateList.add(interDate);
		}
		interDateAdapter = new InterDateAdapter(interDateList,getApplicationContext(),ts);
		appUtils.setRecycler(interDateAdapter,recycler_inter_date,2,-1,-1);
		interDateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<InterDate>() {
			@Override
			public void onItemClick(View view, int viewType, InterDate data, int position) {
				interDateAdapter.updateSelector(position);
				// Every entry but the last is a single day. The last entry is the extra one built
				// with the true flag above; picking it changes ts and reloads, but leaves the time
				// label unchanged.
				if(position<interDateAdapter.getInfos().size()-1) {
					// Keeps the part of the label after its last space. The label is written below
					// as "<day> <time>", so "今天 09:00" keeps "09:00" while the day part is
					// replaced.
					String showTimeStr = inter_chengche_time.getText().toString();
					String split = showTimeStr.substring(showTimeStr.lastIndexOf(" ")+1);
					// Carries the current time of day onto the tapped entry, in the default time
					// zone. With ts at 14:30:00, 14 h + 30 min = 52,200,000 ms is added to
					// data.getTs(). Milliseconds below one second are dropped.
					Calendar instance = Calendar.getInstance();
					instance.setTimeInMillis(ts);
					int second = instance.get(Calendar.SECOND);
					int minute = instance.get(Calendar.MINUTE);
					int hour = instance.get(Calendar.HOUR_OF_DAY);
					//加时
					ts = data.getTs()+hour* DateUtils.HOUR_IN_MILLIS+minute*DateUtils.MINUTE_IN_MILLIS+second*DateUtils.SECOND_IN_MILLIS;
					interDateAdapter.printTs(ts,"select");
					interDateAdapter.printTs(data.getTs(),"select before");
					instance.setTimeInMillis(ts);

					StringBuffer sb=new StringBuffer();
					// Calendar.MONTH is zero-based, hence +1. Positions 0 to 2 then replace the
					// date with the words for today, tomorrow and the day after.
					String substring = instance.get(Calendar.MONTH) + 1 + "月" + instance.get(Calendar.DAY_OF_MONTH) + "日";
					if(position==0){
						substring = "今天";
					}else if(position==1){
						substring="明天";
					}else if(position==2){
						substring="后天";
					}
					 sb.append(substring).append(" ").append(split);
					inter_chengche_time.setText(sb.toString());
					ILog.p("select show "+inter_chengche_time.getText().toString());
					pageNO = 1;
					refreshData();
				}else{
					Calendar instance = Calendar.getInstance();
					instance.setTimeInMillis(ts);
					int second = instance.get(Calendar.SECOND);
					int minute = instance.get(Calendar.MINUTE);
					int hour = instance.get(Calendar.HOUR_OF_DAY);
					//加时
					ts = data.getTs()+hour* DateUtils.HOUR_IN_MILLIS+minute*DateUtils.MINUTE_IN_MILLIS+second*DateUtils.SECOND_IN_MILLIS;
					interDateAdapter.printTs(ts,"select more ");
					interDateAdapter.printTs(data.getTs(),"select more before");
					instance.setTimeInMillis(ts);
					pageNO = 1;
					refreshData();
				}
			}
		});
	}

	/**
	 * Pull-down restarts from page 1. Load-more keeps pageNO, which afterGetData advanced after
	 * the last successful page.
	 */
	private void setPullRefresher() {
		refreshLayout.setRefreshHeader(new ClassicsHeader(this));
		refreshLayout.setRefreshFooter(new ClassicsFooter(this));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageNO = 1;
				refreshData();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				refreshData();
			}
		});
	}

	/**
	 * Ends both indicators, since either gesture may have started the load.
	 */
	private void refreshComplete() {
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	/**
	 * Reloads page 1 on every resume. Android delivers onActivityResult before onResume, so
	 * returning from a position picker reaches refreshData twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pageNO = 1;
		loading();
		refreshData();
	}

	/**
	 * Reads extras with defaults: ts 0 and personNum 1. The getExtras() calls require the intent
	 * to carry a Bundle.
	 */
	private void getIntentData() {
		startLatLng = getIntent().getParcelableExtra("KEY_START_LATLNG");
		endLatLng = getIntent().getParcelableExtra("KEY_END_LATLNG");
		startPos = getIntent().getStringExtra("KEY_START_POS");
		endPos = getIntent().getStringExtra("KEY_END_POS");
		ts = getIntent().getLongExtra("KEY_APPOINT_TIME", 0);
		showTime = getIntent().getStringExtra("KEY_TIME_SHOW");
		personNum = getIntent().getIntExtra("KEY_PERSON_NUM", 1);
		range = getIntent().getExtras().getString("KEY_RANGE", "");
		tv_from.setText(startPos);
		tv_to.setText(endPos);
		inter_chengche_time.setText(showTime);
		ILog.p("select show : "+inter_chengche_time.getText().toString());
		// Goods mode holds when KEY_IS_BRING_GOODS is "1". It hides the passenger views and pins
		// the time arrow to the parent's end with a 20 dp margin, and in that case inter_ren is
		// never filled.
		if (getIntent().hasExtra("KEY_IS_BRING_GOODS") && (getIntent().getStringExtra("KEY_IS_BRING_GOODS").equals("1"))) {
			view_person.setVisibility(View.GONE);
			rl_choice_person.setVisibility(View.GONE);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_time_xuanze.getLayoutParams();
			layoutParams.removeRule(RelativeLayout.START_OF);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
			layoutParams.setMarginEnd(AppUtils.dip2px(getApplicationContext(), 20f));
		} else {
			view_person.setVisibility(View.VISIBLE);
			inter_ren.setText(String.valueOf(personNum).concat("人"));
		}
		lineId = getIntent().getExtras().getString("KEY_LINE_ID", "");

		startStationId = getIntent().getExtras().getString("KEY_START_STATION_ID", "");
		endStationId = getIntent().getExtras().getString("KEY_END_STATION_ID", "");
	}

	@OnClick({R.id.inter2_order, R.id.rl_select_start, R.id.rl_select_end, R.id.ll_time, R.id.rl_choice_person})
	public void click(View view) {
		if (view.getId() == R.id.inter2_order) {
			// The order button always takes the appointment path, built from ts and the current
			// places.
			toNext(true);
		} else if (view.getId() == R.id.rl_select_start) {
			Intent intent = new Intent(this, SelectPositionActivity.class);
			// type 0 asks for a start point and type 1 for an end point. The answers come back
			// under REQUEST_CODE_START and REQUEST_CODE_END.
			intent.putExtra("type", 0);
			startActivityForResult(intent, REQUEST_CODE_START);

		} else if (view.getId() == R.id.rl_select_end) {
			Intent intent = new Intent(this, SelectPositionActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, REQUEST_CODE_END);

		} else if (view.getId() == R.id.ll_time) {
			showTimeView();
		} else if (view.getId() == R.id.rl_choice_person) {
			// A count of 0 is raised to 1 before it seeds the picker.
			if (personNum == 0) {
				personNum = 1;
			}
			choicePersonView.setCurrentNum(personNum);
			choicePersonView.showView();
		}
	}

	private void showTimeView() {
		choiceTimeview.setData(30);
		choiceTimeview.showView();
	}

	/**
	 * 进行跳转
	 */
	private void toNext(boolean isAppoint) {
		if (isAppoint) {
			judgeAppointJump(ts, lineId, startPos, startLatLng, endLatLng, endPos);
		} else {
			judgeUnAppointJump();
		}
	}

	/**
	 * 非预约线路跳转
	 */
	private void judgeUnAppointJump() {
		// Requires driverClass from takeOrder. The end station id is passed before the start
		// station id. A null bean opens nothing, and no message is shown.
		new ConfirmOrderPresenter(null).getDriverClassInfo(driverClass.getDriverClassId(), driverClass.getEndStationId(), driverClass.getStartStationId(), "", (bean, msg, stackId) -> {
			if (bean != null) {
				Intent intent;
				if("1".equals(getIntent().getStringExtra("KEY_IS_BRING_GOODS"))){
					intent = new Intent(this, Inter2_4ConfirmOrderGoodsActivity.class);
				}else{
					intent = new Intent(this, Inter2_4ConfirmOrderActivity.class);
				}
				// Copies every extra this page was opened with, then adds the count, the bean as
				// JSON, the class and KEY_IS_APPOINT "0".
				intent.putExtras(getIntent().getExtras());
				intent.putExtra("KEY_PERSON_NUM", personNum);
				intent.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(bean));
				intent.putExtra("KEY_DRIVER_CLASS", driverClass);
				intent.putExtra("KEY_IS_APPOINT", "0");
				startActivityForResult(intent, FINISH_CODE);
			}
		});
	}

	/**
	 * 预约线路跳转【主要是数据处理】
	 */
	private void judgeAppointJump(long startTime, String lineId, String startPos, LatLng startLatLng, LatLng endLatLng, String endPos) {
		// Dereferences both LatLngs, so the start and end points must be set by the intent or a
		// picker before the order button is pressed.
		new ConfirmOrderPresenter(null).getLineInfoByAddressGen2(endStationId,lineId, startPos, startLatLng.latitude, startLatLng.longitude, endPos,endLatLng.latitude,endLatLng.longitude,startStationId, 1, "", new ConfirmOrderPresenter.DriverClassInfoCallback() {
			@Override
			public void gainDriverClassInfoData(InterDriverClassInfo.DataBean bean, String msg, String stackId) {
				if (bean != null) {
					Intent intent;
					if("1".equals(getIntent().getStringExtra("KEY_IS_BRING_GOODS"))){
						intent = new Intent(Inter2ConfirmTravelPage.this, Inter2_4ConfirmOrderGoodsActivity.class);
					}else{
						intent = new Intent(Inter2ConfirmTravelPage.this, Inter2_4ConfirmOrderActivity.class);
					}
					// putExtras copies the incoming extras first. The putExtra calls after it
					// overwrite time, label, count and lineId, so the order screen sees the
					// current choices, not the ones this page opened with.
					intent.putExtras(getIntent().getExtras());
					intent.putExtra("KEY_APPOINT_TIME", startTime);
					intent.putExtra("KEY_TIME_SHOW", inter_chengche_time.getText().toString());
					intent.putExtra("KEY_PERSON_NUM", personNum);
					intent.putExtra("KEY_LINE_ID", lineId);
					intent.putExtra("KEY_IS_APPOINT", "1");
					intent.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(bean));
					startActivityForResult(intent, FINISH_CODE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK leave all state untouched.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == FINISH_CODE) {
				finish();
			} else if (requestCode == REQUEST_CODE_START) {
				// lineId is cleared before the null check, so even an empty answer switches later
				// loads to the address request.
				lineId = "";
				if(data==null||data.getExtras()==null){
					return ;
				}
				// A missing latitude or longitude reads as 0.0, Bundle's default for getDouble.
				startLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
				startPos = data.getExtras().getString("position");
				tv_from.setText(startPos);
				pageNO = 1;
				refreshData();
			} else if (requestCode == REQUEST_CODE_END) {
				lineId = "";
				if(data==null||data.getExtras()==null){
					return ;
				}
				endLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
				endPos = data.getExtras().getString("position");
				tv_to.setText(endPos);
				pageNO = 1;
				refreshData();
			}
		}

	}

	/**
	 * Stores the tapped class, then takes the non-appointment path. isRecommend is not read.
	 */
	@Override
	public void takeOrder(DriverClass driverClass, boolean isRecommend) {
		this.driverClass = driverClass;
		toNext(false);
	}

	/**
	 * Also decides the isGoodsOrder parameter of both list requests.
	 */
	@Override
	public boolean isTakeGoods() {
		return "1".equals(getIntent().getStringExtra("KEY_IS_BRING_GOODS"));
	}

	@Override
	public void toLineInfoPage(DriverClass driverClass) {
		Intent intent = new Intent(this, Inter2_7LinInfoActivity.class);
		intent.putExtra("lineId", driverClass.getLineId());
		startActivity(intent);
	}

	/**
	 * 根据线路获取车次信息
	 */
	private void getDriverClassesByLineGen2(String lineId, String startStationId, String endStationId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("isGoodsOrder", isTakeGoods() ? "1" : "0");
		params.put("lineId", lineId);
		params.put("needRange", range);
		// The page is captured now so the answer is filed under the page it was asked for, even if
		// pageNO changes before it arrives.
		final int page = pageNO;
		params.put("pageNo", String.valueOf(page));
		params.put("pageSize", "10");
		params.put("personNum", String.valueOf(personNum));
		params.put("startTime", String.valueOf(ts));
		params.put("startStationId", startStationId);
		params.put("endStationId", endStationId);
		HttpUtil.gainInstance(1).post("https://api.example/rest/api/pooling/line/getDriverClassesByLineGen2", params, "", new HttpUtil.CallBack() {
			@Override
			public void success(String response, String stackId) {
				dismissLoading();
				afterGetData(response, page);
			}

			@Override
			public void error(String msg, String stackId) {
				dismissLoading();
				refreshComplete();
			}
		});
	}

	/**
	 * Returns the input list itself when no date is selected or the list is null or empty;
	 * otherwise it returns a new filtered list. dc.getDriverClassDateStr() is parsed as
	 * "<month>月<day>日…".
	 */
	private List<DriverClass> filterDriverClassData(List<DriverClass> driverClassList) {
		if(interDateAdapter.gainSelectInterDate()!=null) {
			if(driverClassList!=null&&driverClassList.size()>0) {
				List<DriverClass> resultList = new ArrayList<>();
				for (int i = 0; i < driverClassList.size(); i++) {
					DriverClass dc = driverClassList.get(i);
					String dataStr = dc.getDriverClassDateStr();
					String monthStr = dataStr.substring(0, dataStr.indexOf("月"));
					String dayStr = dataStr.substring(dataStr.indexOf("月") + 1, dataStr.indexOf("日"));
					long selectDateStamp = interDateAdapter.gainSelectInterDate().getTs();
					Calendar instance = Calendar.getInstance();
					instance.setTimeInMillis(selectDateStamp);
					ILog.p("class monthStr " + monthStr + " dayStr " + dayStr + " ,select  monthStr " + String.valueOf(instance.get(Calendar.MONTH) + 1) + " dayStr " + String.valueOf(instance.get(Calendar.DAY_OF_MONTH)));
					// In the mode of the last date entry, classes on or after the selected month
					// and day are kept. For example, with 8/9 selected, 8/10 and 9/1 are kept and
					// 8/8 is dropped. The date has no year: as classes are listed from today on, a
					// month more than one before the selected one is in the next year, e.g. 1/3
					// after 12/28.
					if (interDateAdapter.isSelectMore()) {
						if (monthStr.startsWith("0")) {
							monthStr = monthStr.substring(1);
						}
						int monthInt = Integer.parseInt(monthStr);
						if (dayStr.startsWith("0")) {
							dayStr = dayStr.substring(1);
						}
						int dayInt = Integer.parseInt(dayStr);
						int instanceMonthInt = (instance.get(Calendar.MONTH) + 1);
						int instanceDayInt = instance.get(Calendar.DAY_OF_MONTH);
						// Worked through with 12 selected: a class month of 1 maps to 11 +
						// (1-12+13)%12 = 13 and is kept; 12 maps to 12 and falls to the day check;
						// 11 maps to 11 + 0 = 11 and is dropped.
						monthInt = instanceMonthInt - 1 + (monthInt - instanceMonthInt + 13) % 12;
						if (monthInt > instanceMonthInt) {
							resultList.add(dc);
						} else if (monthInt == instanceMonthInt) {
							if (dayInt >= instanceDayInt) {
								resultList.add(dc);
							}
						}
					} else {
						// In single-day mode a class is kept when its month and day equal the
						// selected ones. A zero-padded "08" still matches 8.
						if(Integer.parseInt(monthStr)==(instance.get(Calendar.MONTH) + 1)&&Integer.parseInt(dayStr)==instance.get(Calendar.DAY_OF_MONTH)){
							resultList.add(dc);
						}

					}
				}
				return resultList;
			}
		}
		return driverClassList;
	}

	private void afterGetData(String response, int page) {
		// When success is false or the status code is non-zero, the lists stay as they were and
		// only the indicators stop. Filtering is applied per page, so a page can add fewer than
		// the 10 requested.
		DriverClassBean driverClassBean = JsonUtils.fromJsonToO(response, DriverClassBean.class);
		if (driverClassBean.isSuccess() && driverClassBean.getStatusCode() == 0) {
			DriverClassBean.ClassData data = driverClassBean.getData();
			List<DriverClass> originList = data.getDriverClassList();
			List<DriverClass> dataList = filterDriverClassData(originList);
			List<DriverClass> recommendList = data.getRecommendedDriverClassList();
			List<DriverClass> recommendDataList = filterDriverClassData(recommendList);
			// Page 1 replaces both lists and later pages append to them. The page is the one this
			// answer was asked for, as another page-1 request may have answered first. pageNO
			// advances only after a successful parse, so a failed load-more asks for the same page
			// again.
			if (page == 1) {
				driverClassList.clear();
				recommendedDriverClassList.clear();
			}
			driverClassList.addAll(dataList);
			recommendedDriverClassList.addAll(recommendDataList);
			inter2ConfirmTravelAdapter.updateData(driverClassList, recommendedDriverClassList);
			pageNO = page + 1;
		}
		refreshComplete();
	}

	/**
	 * Searches by address when no line is known. Both points pass through AMapPresenter.gd2BdLng,
	 * and the getWgLat and getWgLon values of the returned Gps are sent. The end address is sent
	 * as text, but no start address is.
	 */
	private void noLineRequest() {
		HashMap<String, String> params = new HashMap<>();
		params.put("startTime", String.valueOf(ts));
		params.put("needRange", range);
		params.put("personNum", String.valueOf(personNum));
		//起点
		Gps startGps = AMapPresenter.gd2BdLng(startLatLng.latitude, startLatLng.longitude);
		params.put("pickupLat", String.valueOf(startGps.getWgLat()));
		params.put("pickupLng", String.valueOf(startGps.getWgLon()));
		//终点
		params.put("sendAddress", endPos);
		Gps endGps = AMapPresenter.gd2BdLng(endLatLng.latitude, endLatLng.longitude);
		params.put("sendLng", String.valueOf(endGps.getWgLon()));
		params.put("sendLat", String.valueOf(endGps.getWgLat()));

		final int page = pageNO;
		params.put("pageNo", String.valueOf(page));
		params.put("pageSize", "10");
		params.put("isGoodsOrder", isTakeGoods() ? "1" : "0");
		HttpUtil.gainInstance(1).post("https://api.example/rest/api/pooling/line/getDriverClassesByAddress", params, "", new HttpUtil.CallBack() {
			@Override
			public void success(String response, String stackId) {
				dismissLoading();
				ILog.p(response);
				afterGetData(response, page);
			}

			@Override
			public void error(String msg, String stackId) {
				dismissLoading();
				// Unlike the line request, a failure here shows the server message as a toast.
				ToastHelper.showToast(msg);
				refreshComplete();
			}
		});
	}

	/**
	 * Creates the lists on a page-1 call, and only if they are missing, so later page-1 results
	 * clear and refill the same instances.
	 */
	private void refreshData() {
		if (pageNO == 1) {
			if (driverClassList == null) {
				driverClassList = new ArrayList<>();
			}
			if (recommendedDriverClassList == null) {
				recommendedDriverClassList = new ArrayList<>();
			}
		}
		if (!TextUtils.isEmpty(lineId)) {
			getDriverClassesByLineGen2(lineId, startStationId, endStationId);
		} else {
			noLineRequest();
		}
	}

	/**
	 * Only lineId is read back, which may be "" after a position change and so keeps address mode.
	 * The station ids come from getIntentData, which runs again in onCreate when the activity is
	 * recreated.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		lineId = savedInstanceState.getString("KEY_LINE_ID");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("KEY_LINE_ID", lineId);
		outState.putString("KEY_START_STATION_ID", startStationId);
		outState.putString("KEY_END_STATION_ID", endStationId);
	}

	//选择人数view回调
	@Override
	public void clickConfirmPerson() {
		choicePersonView.disMissView();
		personNum = choicePersonView.getCurrentNum();
		inter_ren.setText(String.valueOf(personNum).concat("人"));
		pageNO = 1;
		refreshData();
	}

	@Override
	public void clickClosePersonView() {
		choicePersonView.disMissView();

	}

	//选择时间view回调
	@Override
	public void clickTimeConfirm(String showTime, String dayTime, String hourTime, long timeStamp) {
		choiceTimeview.disMissView();
		range = showTime;
		ts = timeStamp;
		interDateAdapter.updateSelect(interDateAdapter.getInfos(),false,ts,true);
		inter_chengche_time.setText(dayTime);
		ILog.p("select show :: "+inter_chengche_time.getText().toString());
		pageNO = 1;
		refreshData();
	}

	@Override
	public void clickClose(String showTime, String dayTime, String hourTime, long timeStamp) {
		choiceTimeview.disMissView();
	}
}
