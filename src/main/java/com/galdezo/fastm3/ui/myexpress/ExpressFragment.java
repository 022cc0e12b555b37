/*
 * Shows one status's express records in a pull-to-refresh list that loads more pages on demand.
 * onResume calls onRefresh, which resets to page one and calls requestData. requestData sends an
 * "EXPRESSLIST" request with the status, the date bounds, the page number and the page size.
 * handleUiData either replaces or appends rows, depending on refreshOrLoadMore, and uses the row
 * count carried in the first record to decide whether a load-more footer is shown. For the history
 * status, two date fields start at the current month, and picking a date sends a new request.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.mylocker.ExpressListAdapter;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.utils.DateUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class ExpressFragment extends BaseFragment  implements
		XListView.IXListViewListener{
	public static final String TAG = ExpressFragment.class.getSimpleName();

	private Context mContext;
	private ExpressFragment mFragment;
	@ViewInject(R.id.express_xlistview)
	private XListView xListView;
	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;
	@ViewInject(R.id.query_date_layout)
	private LinearLayout date_layout;
	@ViewInject(R.id.start_date)
	private TextView start_date;
	@ViewInject(R.id.end_date)
	private TextView end_date;
	
	
	
	private ExpressListAdapter adapter;
	private List<ExpressEntity> dataList;

	/**
	 * This total covers every page, not just the current one, and is 0 when a page comes back
	 * empty.
	 */
	private int total_size;// 总条数
	private String start_time;
	private String end_time;
	/**
	 * This default only lasts until onCreateView, which always overwrites it from the arguments.
	 */
	private String express_list_status = Constants.EXPRESS_STATUS_ASSIGN;
	
	/**
	 * The status EXPRESS_STATUS_ASSIGN, _WAIT or _HISTORY picks which list this fragment requests.
	 * Only the history gets the date range. It goes into the arguments too, which a fragment
	 * restored through the no-argument constructor reads back.
	 */
	public ExpressFragment(String express_list_status) {
		this.express_list_status = express_list_status;
		Bundle arguments = new Bundle();
		arguments.putString("express_list_status", express_list_status);
		setArguments(arguments);
	}

	public ExpressFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The status is read back from the arguments, so the fragment must carry them when its
		// view is created.
		express_list_status = getArguments().getString("express_list_status");
		mView = inflater.inflate(R.layout.fragment_child_express, container,
				false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mFragment = this;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		dataList = new ArrayList<ExpressEntity>();
		if(Constants.EXPRESS_STATUS_HISTORY.equals(express_list_status)){
			date_layout.setVisibility(View.VISIBLE);
			setNowMonthDate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UIHelper.showLoadingDialog(mContext);
		// Every resume reloads the list from its first page.
		onRefresh();
	}

	
	/**
	 * 设置当月日历
	 */
	private void setNowMonthDate() {
        Calendar  calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: in month 3 on day 7 of year Y, the start becomes "Y-03-01" and the end
        // "Y-03-07". The ternaries add the leading zero.
        start_date.setText(year+"-"+(month<10?"0"+month:month)+ "-01");
        end_date.setText(year+"-"+(month<10?"0"+month:month)+ "-" + (day<10?"0"+day:day));
	}

	@Override
	protected void initEvent() {
		xListView.setXListViewListener(this);
		dataList = new ArrayList<ExpressEntity>();
		adapter = new ExpressListAdapter(mContext, dataList,express_list_status);
		xListView.setAdapter(adapter);
		// The footer stays hidden until a response reports more rows than have been fetched.
		xListView.removeFooterView();
		start_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCalendarDialog(start_date);
			}
		});
		end_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCalendarDialog(end_date);
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// For the history the bounds come from the date fields. Every other status sends empty
		// strings for both.
		if(Constants.EXPRESS_STATUS_HISTORY.equals(express_list_status)){
			//比较日期
			compareDate();
		}else{
			start_time = "";
			end_time = "";
		}
		// pageNow and pageSize come from the base class and are sent as strings. The response
		// arrives in handleUiData, or in handleError on failure, with the same tag.
		mApplication.sendRequest(mFragment, "EXPRESSLIST",
				express_list_status,start_time,end_time, pageNow + "", pageSize + "");
	}

	/**
	 * 比较两个日期
	 */
	private void compareDate() {
		start_time = start_date.getText().toString();
		end_time = end_date.getText().toString();
		Date start = DateUtil.StringToDate(start_time);
		Date end = DateUtil.StringToDate(end_time);
		// A start after the end only triggers a toast. requestData still sends these reversed
		// bounds.
		if(start.compareTo(end)>0){
			UIHelper.ToastMessage(mContext, "起始日期不能大于截止日期");
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleUiData(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
		no_data_view_layout.setVisibility(View.GONE);
		UIHelper.closeNoToast();
		if ("EXPRESSLIST".equals(tag)) {
			dataList = (List<ExpressEntity>) data;
			// 处理数据
			total_size = dataList.size() == 0 ? 0 : dataList.get(0).row_count;

			// A refresh replaces the adapter's rows and shows the empty view only when the total
			// is 0. Loading more appends the rows instead.
			if (refreshOrLoadMore == refresh) {
				if (total_size == 0) {
					no_data_view_layout.setVisibility(View.VISIBLE);
				}
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopRefresh();
			} else if (refreshOrLoadMore == loadMore) {
				System.out.println("加载");
				adapter.addData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				xListView.removeFooterView();
			}

		}
		// Example with a page size of 10: a total of 25 on page 2 gives 25 > 20, so the footer is
		// added. On page 3, 25 > 30 is false, so the footer is removed.
		if (total_size > pageSize * pageNow) {
			xListView.addFooterView();
		} else {
			xListView.removeFooterView();
		}

	}

	@Override
	public void handleError(Object tag, Object data) {
		// The list's refresh or load-more spinner stops and the adapter keeps its current rows.
		if (refreshOrLoadMore == refresh) {
			xListView.stopRefresh();
		} else if (refreshOrLoadMore == loadMore) {
			xListView.stopLoadMore();
			xListView.removeFooterView();
		}
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 1;
		requestData();
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// This uses the same test as handleUiData. When every row is already fetched, loading
		// stops. Otherwise pageNow goes up by one before the request.
		if (total_size <= pageNow * pageSize) {
			xListView.stopLoadMore();
			xListView.removeFooterView();
		} else {
			refreshOrLoadMore = loadMore;
			pageNow += 1;
			requestData();
		}
	}

	/**
	 * 弹出日历界面
	 */
	private void showCalendarDialog(final TextView textView) {
		CalendarDialog calendarDialog = new CalendarDialog(getActivity());
		calendarDialog.setListener(new CalendarInterface() {

			@Override
			public void onDateComplete(String string) {
				convertFormat(string,textView);
			}
		});
		calendarDialog.show();
	}

	/**
	 * String转换
	 * 
	 * @param dateString
	 */
	private void convertFormat(String dateString,TextView textView) {
		// Parsing and then formatting the date returns it as yyyy-MM-dd. A single-digit month or
		// day parses, and it comes back with a leading zero.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sdf.parse(dateString);
			textView.setText(sdf.format(date));
			// The request reuses the current pageNow and refreshOrLoadMore. It does not reset to
			// page one.
			requestData();
		} catch (ParseException e) {
			UIHelper.ToastMessage(mContext, "日期格式转换失败");
			e.printStackTrace();
		}

	}
}
