/*
 * Lists the doctors of one department for a chosen date under three tabs and shows the selected
 * doctor's details in an embedded fragment. The department id and name come from the starting
 * intent. The date starts one or two days ahead and can be changed through a date popup. Every tab
 * tap or date change calls requestData with the tab's type. requestData refuses to start while
 * isStart is set; otherwise it stores the response by type, feeds the adapter and the fragment,
 * and records the type in position. Tabs 1 and 2 select a row, while tab 3 and empty results set
 * the selection to -1, which blocks row taps.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragmentActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.ScoreRespons;
import com.minovo.yixintong.listener.DateListener;
import com.minovo.yixintong.ui.adapter.DoctorAdapter;
import com.minovo.yixintong.ui.fragment.DoctorInfoFragment;
import com.minovo.yixintong.ui.widget.DateWindow;
import com.minovo.yixintong.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 医生列表界面 医生详情的容器
 * 
 */
public class DoctorListActivity extends BaseFragmentActivity implements BaseInit {
    private int id;
    private String name;
    private ListView lvDoctor;
    private boolean isStart;
    private TextView tvTime, tvName;
    private Calendar c, cMin;
    /**
     * Booking date string sent with each request and given to the date popup. It is replaced when
     * the popup finishes.
     */
    public String date;
    public DateWindow datePop;
    private DoctorInfoFragment fragment;
    private DoctorAdapter adapter;
    private View view;

    /**
     * The three tab buttons in order, so index i belongs to request type i + 1.
     */
    private List<Button> tabs = new ArrayList<Button>();
    /**
     * 当前界面的条目
     */
    private int position = 1;

    /**
     * Last responses for types 1 and 2. The fragment is given one inner list at a time.
     */
    private List<List<NumSource>> specialist = new ArrayList<List<NumSource>>();
    private List<List<NumSource>> specialty = new ArrayList<List<NumSource>>();
    /**
     * First entry of the last type-3 response.
     */
    private NumSource common;
    /**
     * 是否是第一次进入
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = View.inflate(this, R.layout.doctor_list, null);

        setContentView(view);
        setTitleAndBack(getString(R.string.request_title), getString(R.string.department_title));
        setTitle(getIntent().getStringExtra("name"));
        // The result is set to OK up front, so the department screen receives OK when this screen
        // closes.
        setResult(RESULT_OK);
        // 取得科室id
        id = getIntent().getIntExtra("id", -1);
        name = getIntent().getStringExtra("name");

        // 初始化时间,设置当前时间
        c = Calendar.getInstance();
        // 15点及以后预约+2天，否则+1天
        if (c.get(Calendar.HOUR_OF_DAY) >= 15) {
            // For example, a launch at 16:00 books two days ahead, and one at 14:59 books the next
            // day.
            c.add(Calendar.DATE, 2);
        } else {
            c.add(Calendar.DATE, 1);
        }
        // 最小时间，设置为初始预约时间
        cMin = Calendar.getInstance();
        // cMin is a separate Calendar set to c's time, so moving c later leaves the minimum date
        // fixed.
        cMin.setTime(c.getTime());

        // 设置日期
        date = DateUtil.format(c.getTime());

        initViews();
        fillData();
        attachEvents();

    }

    @Override
    public void initViews() {
        tabs.add((Button) findViewById(R.id.button1));
        tabs.add((Button) findViewById(R.id.button2));
        tabs.add((Button) findViewById(R.id.button3));
        // The first tab starts highlighted to match the initial position of 1.
        tabs.get(0).setBackgroundResource(R.drawable.tab_job);
        lvDoctor = (ListView) findViewById(R.id.doctor_list_lv_doctor);
        tvName = (TextView) findViewById(R.id.doctor_tv_name);

        fragment = (DoctorInfoFragment) getSupportFragmentManager().findFragmentById(R.id.doctor_list_fragment);

        tvTime = (TextView) findViewById(R.id.doctor_tv_time);
        datePop = new DateWindow(this, view, new DateListener() {

            @Override
            public void onSelect(String date) {

            }

            @Override
            public void onFinish(String date) {
                // The picked date goes to the fragment and the label, and then the current tab is
                // reloaded for it.
                fragment.setTime(date);
                tvTime.setText(date);
                DoctorListActivity.this.date = date;
                requestData(position, false);
            }
        });

    }

    @Override
    public void attachEvents() {
        tvTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                datePop.show(date);
            }
        });
        for (Button btn : tabs) {
            btn.setOnClickListener(new View.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // requestData drops a tap made during a request, so the highlight stays too
                    if (isStart)
                        return;
                    // Tab ids map to types 1 to 3; the default 0 stays only if the clicked view
                    // matches none of them.
                    int position = 0;
                    switch (v.getId()) {
                    case R.id.button1:
                        position = 1;
                        break;
                    case R.id.button2:
                        position = 2;
                        break;
                    case R.id.button3:
                        position = 3;
                        break;
                    }
                    // The tapped tab is highlighted before the request runs, while position
                    // changes only after a successful response.
                    for (int i = 0; i < tabs.size(); i++) {
                        if (i == position - 1) {
                            tabs.get(i).setBackgroundResource(R.drawable.tab_job);
                        } else {
                            tabs.get(i).setBackgroundResource(R.drawable.tab_job_default);
                        }
                    }

                    requestData(position, true);
                }
            });
        }

        lvDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 无数据或普通医生时不切换
                if (adapter.getSelectedPosition() != -1) {
                    // The fragment shows the tapped row's list, and the adapter marks that row as
                    // selected before redrawing.
                    fragment.setView(adapter.getItem(position));
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * 根据类型请求对应的数据
     */
    public void requestData(final int type, boolean isUser) {

        // Only one request runs at a time. isStart is set in onStart and cleared in onFinish, so
        // calls made in between are dropped, not queued.
        if (!isStart)
            Request.getInstance().reqeustScore(this, type, isFirst, id, date, new ScoreRespons() {
                @Override
                public void onStart() {

                    isStart = true;
                    super.onStart();
                }

                @Override
                public void onSuccess(List<List<NumSource>> response) {

                    boolean isExist = true;
                    // 没有数据处理
                    if (response == null || response.size() == 0 || response.get(0) == null
                            || response.get(0).size() == 0) {
                        // One placeholder entry with "暂无" fields gives the adapter and fragment a
                        // row to draw. isExist false later sets the selection to -1 so the row can't be
                        // picked.
                        List<NumSource> noList = new ArrayList<NumSource>();
                        noList.add(new NumSource(0L, null, date, 0, "暂无", 0, 0, "暂无", "暂无", "暂无", 0, 'a', 0.0,
                                new String[] { "暂无" }, "暂无"));
                        response = new ArrayList<List<NumSource>>();
                        response.add(noList);
                        isExist = false;
                    }
                    // isFirst is sent as true only until the first successful response, including
                    // one answered with the placeholder.
                    isFirst = false;
                    switch (type) {
                    // Tabs 1 and 2 open with the first doctor shown in the fragment and selected
                    // in the list.
                    case 1:
                        specialist = response;
                        adapter.setData(specialist);
                        fragment.setView(specialist.get(0));
                        adapter.setSelectedPosition(0);
                        break;
                    case 2:
                        specialty = response;
                        adapter.setData(specialty);
                        fragment.setView(specialty.get(0));
                        adapter.setSelectedPosition(0);

                        break;
                    case 3:
                        // Tab 3 keeps its first entry in common and shows the whole response with
                        // no row selected.
                        common = response.get(0).get(0);
                        adapter.setData(response);
                        fragment.setView(response.get(0));
                        adapter.setSelectedPosition(-1);
                        break;
                    }
                    if (!isExist) {
                        adapter.setSelectedPosition(-1);
                    }
                    // The tab type becomes the current position only here, so a date change
                    // reloads the last tab that loaded successfully.
                    DoctorListActivity.this.position = type;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    isStart = false;
                    super.onFinish();
                }

                @Override
                public void onFailure(String msg) {
                    // A failure only shows the message, and the lists keep their previous data.
                    showShortToast(msg);
                }

            });

    }

    @Override
    public void fillData() {
        tvName.setText(name);
        // The adapter starts on the empty specialist list. The first request then loads type 1 for
        // the initial date.
        adapter = new DoctorAdapter(this, specialist);
        lvDoctor.setAdapter(adapter);

        requestData(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

}
