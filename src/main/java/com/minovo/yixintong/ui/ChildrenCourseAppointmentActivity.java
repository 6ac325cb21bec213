/*
 * Runs the children's course booking screen: the user picks a baby from one spinner and a course
 * type from another, sees the courses offered for that baby's age, taps one, and confirms a
 * booking. The baby list and the course types load asynchronously in fillData, while each
 * spinner's adapter is built at once over the same list objects. Changing either spinner ends in
 * loadCourseByCourseId, which sends the current courseTypeId and babyId. The confirm button books
 * only once a baby and a listed course are both chosen. On back, the lists shared between
 * instances are cleared.
 */
package com.minovo.yixintong.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.ChildBabyInfo;
import com.minovo.yixintong.bean.ChildrenCourseTypeInfo;
import com.minovo.yixintong.bean.ChildrenCouserInfoByBabyAge;
import com.minovo.yixintong.http.ChildBabyCourseInfoRespons;
import com.minovo.yixintong.http.ChildBabyInfoRespons;
import com.minovo.yixintong.http.ChildCouseTypeInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.ChildrenReseverLvAdapter;
import com.minovo.yixintong.ui.widget.WaitDialog;
import com.minovo.yixintong.utils.AccountManager;
import com.minovo.yixintong.utils.ListViewOnChildrenUtils;
import com.minovo.yixintong.view.CustomerSpinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChildrenCourseAppointmentActivity extends BaseActivity implements
		BaseInit, View.OnClickListener {

	private LinearLayout linear;
	private TextView tv_Reserver;// 预约
	private CustomerSpinner sp_baby;
	private CustomerSpinner sp_course;

	private TextView tv_babyName;
	private TextView tv_babySex;
	private TextView tv_babyBirth;
	private TextView tv_babyAge;

	private ListView lv_course;

	/**
	 * Static, so it outlives this activity. Index 0 is always the placeholder "请选择", followed by
	 * baby names in server order.
	 */
	public static ArrayList<String> list = new ArrayList<String>();// 装Baby名字spinner的
	private ArrayAdapter<String> adapterBaby;
	private ArrayAdapter<String> adapterCourse;
	private ChildrenReseverLvAdapter adapterCourseInfo;
	String babyName;
	/**
	 * Holds one id per real course type, so list_courseId.get(i - 1) belongs to
	 * list_courseType.get(i), whose index 0 is the placeholder.
	 */
	public ArrayList<String> list_courseId;// 装课程的Id的
	public ArrayList<String> list_courseType;// 装课程的名字spinner的
	/**
	 * Static. Holds the full baby records so that a name picked in the spinner can be looked up
	 * again to get its details and id.
	 */
	public static ArrayList<ChildBabyInfo> list_baby;
	String CourseName;

	private WaitDialog wDialog = null;
	/**
	 * Position of the most recently clicked course row, or -1 before any click.
	 */
	private int cur_pos = -1;
	/**
	 * In these three ids, -1 means nothing is chosen. Booking needs courseId and babyId both set.
	 */
	int courseTypeId = -1;
	int babyId = -1;
	int courseId = -1;
	int responseSize = 0;
	boolean isRequesting;
	Context oThis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child_reserver);
		setTitleAndBack(R.string.children_reserve, R.string.children_back);
		oThis = this;
		initViews();
		attachEvents();
		fillData();

	}

	@Override
	public void initViews() {
		linear = (LinearLayout) findViewById(R.id.child_reserver_lin_baby);
		tv_Reserver = (TextView) findViewById(R.id.child_reserver_btn_confirm);
		sp_baby = (CustomerSpinner) findViewById(R.id.child_reserver_spinner_baby);
		sp_course = (CustomerSpinner) findViewById(R.id.child_reserver_spinner_course);

		tv_babyName = (TextView) findViewById(R.id.child_reserver_lin_baby_tv_name);
		tv_babySex = (TextView) findViewById(R.id.child_reserver_lin_baby_tv_sex);
		tv_babyBirth = (TextView) findViewById(R.id.child_reserver_lin_baby_tv_birthday);
		tv_babyAge = (TextView) findViewById(R.id.child_reserver_lin_baby_tv_age);

		lv_course = (ListView) findViewById(R.id.child_reserver_lv_course);
		list_baby = new ArrayList<ChildBabyInfo>();
		list_courseId = new ArrayList<String>();
		list_courseType = new ArrayList<String>();

	}

	@Override
	public void attachEvents() {
		tv_Reserver.setOnClickListener(this);
		sp_baby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				babyName = sp_baby.getSelectedItem().toString();
				Log.i("选中的Baby的信息----",
						String.valueOf(sp_baby.getSelectedItem().toString())
								+ "0000");
				// loadBabyInfo must run first, because it sets babyId and the course request then
				// reads it.
				loadBabyInfo();
				loadCourseByCourseId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Attaches the course spinner's listener. fillData has not run yet at this point.
		selectCourse();
	}

	@Override
	public void fillData() {
		// Because list is static, it may still hold names from an earlier screen, so it is reset
		// to the placeholder alone.
		list.clear();
		list.add("请选择");
		list_courseType.add("请选择");
		selectBaby();

		// The callback adds entries later, after the adapter below has already been built over
		// list_courseType.
		Request.getInstance().requestChGetCourseTypeInfo(oThis,
				AccountManager.getAccount().getMemerber_id(),
				new ChildCouseTypeInfoRespons() {

					@Override
					public void onSuccess(List<ChildrenCourseTypeInfo> response) {
						for (int i = 0; i < response.size(); i++) {
							// Builds a label such as "Swim(会员价80元)". selectCourse later cuts
							// everything from the first "(" onward to get the name back.
							list_courseType.add(response.get(i).getName()
									+ "(会员价"
									+ response.get(i).getMember_price() + "元)");
							list_courseId.add(String.valueOf(response.get(i)
									.getCourse_type_id()));
						}
					}
				});

		// The adapter wraps list_courseType itself, so course types added by the callback land in
		// its backing list.
		sp_course.setList(list_courseType);
		adapterCourse = new ArrayAdapter<String>(oThis,
				R.layout.child_sp_array_adapter_item, list_courseType);
		sp_course.setAdapter(adapterCourse);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.child_reserver_btn_confirm:
			Log.i(String.valueOf(courseId) + "-----",
					String.valueOf(courseId) + "---");
			Log.i(String.valueOf(babyId) + "-----", String.valueOf(babyId)
					+ "---");
			// Sends nothing until a baby is matched and a course row has been tapped. Any change
			// to either spinner resets courseId to -1.
			if (courseId != -1 && babyId != -1) {
				Request.getInstance().requestChCourseAppointment(oThis,
						courseId, babyId,
						new BaseResponHandler<String>() {
							@Override
							public void onSuccess(String response) {
								Log.i("进行课程预约", "预约成功----");
								launchActivity(ChildrenRecordActivity.class);
								// Clearing the adapter also empties the static baby-name list it
								// wraps.
								adapterBaby.clear();
								finish();
							}

							@Override
							protected String parseResponse(String rawJsonData)
									throws Throwable {
								return rawJsonData;
							}
						});
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Empties the shared lists so that the next time this screen opens, it does not show stale
		// entries.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			list.clear();
			list_courseId.clear();
			list_baby.clear();
			list_courseType.clear();
		}

		return super.onKeyDown(keyCode, event);
	}

	/** 根据选中的Baby显示其信息 */
	public void loadBabyInfo() {
		// The placeholder or an empty name means no baby is chosen, so the details panel and
		// course list are hidden and the course spinner returns to its first entry.
		if ("请选择".equals(babyName) || "".equals(babyName)) {
			linear.setVisibility(View.GONE);
			babyId = -1;
			lv_course.setVisibility(View.GONE);
			sp_course.setSelection(0, true);
			return;
		} else {
			lv_course.setVisibility(View.VISIBLE);
			linear.setVisibility(View.VISIBLE);
			// The first record whose name equals the selection fills the four fields and babyId.
			// With duplicate names, the earlier record wins.
			for (int i = 0; i < list_baby.size(); i++) {
				if (babyName.equals(list_baby.get(i).getName())) {
					tv_babyName.setText(list_baby.get(i).getName());
					tv_babyBirth.setText(list_baby.get(i).getBirthday());
					tv_babySex.setText(list_baby.get(i).getSex());
					tv_babyAge.setText(list_baby.get(i).getAge());
					babyId = list_baby.get(i).getId();
					return;
				}
				// This runs for every record that does not match, so if no record matches, both
				// ids end up at -1.
				babyId = -1;
				courseId = -1;

			}
		}
	}

	/** 根据课程类型加载相对应的年龄段的课程 */
	public void loadCourseByCourseId() {
		Request.getInstance().requestChGetCourseByCourseType(oThis,
				courseTypeId, babyId, new ChildBabyCourseInfoRespons() {

					@Override
					public void onStart() {
						super.onStart();
						isRequesting = true;
						// One dialog is created lazily and reused for later requests. onFinish
						// dismisses it.
						if (wDialog == null) {
							wDialog = new WaitDialog(oThis);
						}
						wDialog.show();
					}

					// 课程加载成功
					@Override
					public void onSuccess(
							final List<ChildrenCouserInfoByBabyAge> response) {
						// Each successful response replaces the adapter, so the highlight from a
						// previous list is dropped.
						adapterCourseInfo = new ChildrenReseverLvAdapter(oThis,
								response);
						lv_course.setAdapter(adapterCourseInfo);
						ListViewOnChildrenUtils
								.setListViewHeightBasedOnChildren(lv_course);
						lv_course.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// 设置单选
						lv_course
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {// 课程listview点击
										Log.i("您点击了课程位置为", String.valueOf(position)
												+ "---");
										// The position indexes straight into this response, which
										// the listener keeps as a final capture.
										cur_pos = position;
										adapterCourseInfo
												.setSelectPosition(cur_pos);
										adapterCourseInfo
												.notifyDataSetChanged();
										responseSize = response.size();
										if (response.size() != 0) {
											courseId = response.get(cur_pos)
													.getCourse_id();// 得到相对应的课程的CourseId

										}
									}
								});
						// An empty list leaves no row to tap, so courseId stays -1 and booking
						// stays blocked.
						if (response.size() == 0) {
							courseId = -1;
							showShortToast("暂无适龄课程");
						}
					}

					@Override
					public void onFailure(
							int statusCode,
							Header[] headers,
							Throwable throwable,
							String rawJsonData,
							List<ChildrenCouserInfoByBabyAge> errorResponse) {
						Log.i("课程请求失败", "babyId=" + babyId);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						wDialog.dismiss();
						isRequesting = false;
					}
				});
		// This runs right after the request is sent, before its callbacks. The size recorded at the
		// last course click belongs to the earlier list, so it is reset, and courseId stays cleared
		// until a course of the new list is clicked.
		responseSize = 0;
		courseId = -1;

	}

	/** 选择Course，加载course */
	public void selectCourse() {
		sp_course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For "Swim(会员价80元)" this gives "Swim". The placeholder has no "(", so it comes
				// back whole.
				CourseName = sp_course.getSelectedItem().toString()
						.split("\\(")[0];
				Log.i(String.valueOf(CourseName) + "---",
						String.valueOf(CourseName) + "---");
				if ("请选择".equals(CourseName)) {
					courseId = -1;
					lv_course.setVisibility(View.GONE);
				} else {
					// Compares names with the prices cut off. The placeholder at index 0 cannot
					// match here, because that case was handled above.
					for (int i = 0; i < list_courseType.size(); i++) {
						// 把字符串按照（分离
						if (CourseName.equals(list_courseType.get(i).split(
								"\\(")[0])) {

							// Example: list_courseType is ["请选择","A(..)","B(..)"] and
							// list_courseId is ["3","7"]. Choosing B gives i = 2, which reads
							// list_courseId.get(1), so courseTypeId is 7.
							courseTypeId = Integer.parseInt(list_courseId
									.get(i - 1));
							Log.i("course_id", String.valueOf(courseTypeId)
									+ "---");
							Log.i("babyId", String.valueOf(babyId) + "---");
							break;
						}
					}
					lv_course.setVisibility(View.VISIBLE);
				}
				// Runs even for the placeholder, so the course list is refreshed (or cleared)
				// after every course-spinner change.
				loadCourseByCourseId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void selectBaby() {
		Request.getInstance().requestChGetInfoById(oThis,
				AccountManager.getAccount().getMemerber_id(),
				new ChildBabyInfoRespons() {

					@Override
					public void onSuccess(List<ChildBabyInfo> response) {
						// 数据在异步回调中加载，在这里遍历填充
						Log.i("ChildrenCourseAppointmentActivity---",
								String.valueOf(response.size()) + "---");
						// Each name and its record go in at the same step, keeping list (after its
						// placeholder) and list_baby in the same order.
						for (int i = 0; i < response.size(); i++) {
							list.add(response.get(i).getName());
							list_baby.add(response.get(i));
						}
					}
				});
		// The adapter is built over list before the callback fills it, so the loaded names end up
		// in its backing list.
		sp_baby.setList(list);
		adapterBaby = new ArrayAdapter<String>(this,
				R.layout.child_sp_array_adapter_item, list);
		sp_baby.setAdapter(adapterBaby);
	}
}
