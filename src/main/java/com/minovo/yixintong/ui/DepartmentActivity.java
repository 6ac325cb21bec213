/*
 * Shows departments in two linked lists: the left one holds top-level departments, and the right
 * one holds the children of the department selected on the left. Tapping a child opens the doctor
 * list for it. One request fills both lists: entries with parent id -1 go into data, and the rest
 * are grouped by parent id in map, which getDepartment reads. The isRequest flag is set in the
 * request's start callback and cleared in its finish callback, so no second request starts while
 * one is running. Returning from the doctor list reloads everything.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseFragmentActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Department;
import com.minovo.yixintong.http.DepartmentRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.DepartmentAdaper;
import com.minovo.yixintong.ui.adapter.DepartmentAdaper2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科室详情界面
 * 
 */
public class DepartmentActivity extends BaseFragmentActivity implements BaseInit, AdapterView.OnItemClickListener {
    private ListView listA, listB;
    /**
     * Holds the top-level departments shown on the left. It is cleared and refilled in place on
     * each successful response.
     */
    private List<Department> data;
    private DepartmentAdaper adapterA;
    private DepartmentAdaper2 adapterB;
    /**
     * 缓存查询的科室
     */
    private HashMap<Integer, List<Department>> map;

    /**
     * 防止多次请求
     */
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department);

        setTitleAndBack(getString(R.string.department_title), getString(R.string.main_title));
        initViews();
        attachEvents();
        fillData();
    }

    /**
     * 创建效果
     * 
     * @return
     */
    private LayoutAnimationController getListAnim() {
        // Each row fades in over 200 ms while sliding down from one row-height above its place
        // over 500 ms. The controller delays each row by half the animation's duration.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        return controller;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void initViews() {
        listA = (ListView) findViewById(R.id.department_list_a);
        listB = (ListView) findViewById(R.id.department_list_b);

        data = new ArrayList<Department>();
        map = new HashMap<Integer, List<Department>>();
    }

    /**
     * 加入到缓存
     */
    public void put(Department d) {
        // Children are grouped under their parent's id in response order. For example, two entries
        // with parent id 5 end up in map under 5 as a two-element list.
        int id = d.getParent_id();

        if (map.get(id) == null) {
            map.put(id, new ArrayList<Department>());
        }
        map.get(id).add(d);
    }

    /**
     * 根据id查找子类
     * 
     * @return
     */
    public List<Department> getDepartment(int position) {

        // Looks up the children of the top-level department at this position. A department with no
        // children yields a one-element list holding itself, so the right list is not left empty
        // and tapping that row opens the department's own doctors.
        List<Department> list = map.get(data.get(position).getId());
        if (list == null) {
            list = new ArrayList<Department>();
            list.add(data.get(position));
        }
        return list;

    }

    @Override
    public void attachEvents() {
        listA.setOnItemClickListener(this);
        listB.setOnItemClickListener(this);
    }

    @Override
    public void fillData() {
        adapterA = new DepartmentAdaper(this, data);
        // The right list starts with no data and is filled once the response arrives.
        adapterB = new DepartmentAdaper2(this, null);
        listA.setAdapter(adapterA);
        listB.setAdapter(adapterB);

        request();

    }

    /**
     * 请求数据
     */
    public void request() {
        // A call made while isRequest is true does nothing, so a return from the doctor list
        // during a load does not start a duplicate request.
        if (!isRequest)
            Request.getInstance().reqeustDepartment(this, YixinApplication.suit_person_type,
                    new DepartmentRespons() {

                        @Override
                        public void onStart() {

                            isRequest = true;
                        }

                        @Override
                        public void onSuccess(List<Department> response) {

                            // A null or empty response leaves the lists as they are and only warns
                            // the user.
                            if (response == null || response.size() == 0) {
                                showLongToast("暂无科室信息，请检查网络");
                                return;
                            }
                            // Both caches are cleared first, so a repeated request replaces the
                            // lists instead of appending to them.
                            map.clear();
                            data.clear();
                            // 数据缓存
                            for (Department d : response) {
                                if (d.getParent_id() == -1) {
                                    data.add(d);
                                } else {
                                    put(d);
                                }
                            }
                            adapterA.setData(data);
                            // After each load, the selection resets to the first top-level
                            // department, and the right list shows that department's children.
                            adapterB.setData(getDepartment(0));
                            adapterA.setPosition(0);
                            // 适配
                            adapterA.notifyDataSetChanged();
                            adapterB.notifyDataSetChanged();

                        }

                        @Override
                        public void onFinish() {

                            isRequest = false;
                        }
                    });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.department_list_a:
            adapterA.setPosition(position); 
            adapterB.setData(getDepartment(position));
            adapterB.notifyDataSetChanged();
            break;
        case R.id.department_list_b:
            // 进入医生列表
            Intent intent = new Intent(DepartmentActivity.this, DoctorListActivity.class);
            // The item id, cast to int, and the department name go to the doctor list as the "id"
            // and "name" extras. Request code 1 brings control back to onActivityResult.
            intent.putExtra("id", (int) adapterB.getItemId(position));
            intent.putExtra("name", adapterB.getItem(position).getDepartment_name());
            startActivityForResult(intent, 1);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads the departments on any return from the doctor list, whatever the result code.
        request();
        super.onActivityResult(requestCode, resultCode, data);
    }

}
