/*
 * Collects a feedback title, a body and a score for each feedback category, and submits them.
 * fillData attaches the adapter and loads the categories into it. The submit menu item runs
 * request, which checks the fields, requires every category to be scored, and sends the scores and
 * the category ids as two comma-separated strings. On success, the server's message is shown and
 * the screen closes.
 */
package com.minovo.yixintong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Sp;
import com.minovo.yixintong.http.FeedbackRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.BackSpAdapter;
import com.minovo.yixintong.utils.CheckUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 问题反馈和建议
 * 
 */
public class FeedbackActivity extends BaseActivity implements BaseInit {
    private EditText etTitle, etContent;
    private ListView spType;
    private BackSpAdapter adapter;
    String score = "";
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        setAll(getString(R.string.feedback_title), getString(R.string.personal_title),
                R.drawable.menuitem_submit);
        initViews();
        attachEvents();
        fillData();
    }

    @Override
    public void onOptionItemClick(View v) {
        // The submit menu item set up by setAll in onCreate sends the form.
        request();
    }

    /**
     * 发送数据至服务器
     * 
     */
    public void request() {
        // These local strings start empty on each call, so an earlier submit attempt does not add
        // to them.
        String score = "";
        String type = "";
        if (CheckUtils.checkNull(etTitle)) {
            showShortToast("标题不能为空");
        } else if (etTitle.getText().toString().length() > 15) {
            showShortToast("请输入15个字以内的标题");
        } else if (CheckUtils.checkNull(etContent)) {
            showShortToast("内容不能为空");
        } else {
            // The first unscored category stops the submit. If no categories have loaded yet, the
            // loop is skipped and both strings are sent empty.
            List<Sp> sps = adapter.getmList();
            // For example, scores 4 and 5 on categories with ids 1 and 2 give "4,5" and "1,2"; the
            // last item gets no trailing comma.
            for (int i = 0; i < sps.size(); i++) {

                Sp sp = sps.get(i);
                // 评分是否已填写
                if (sp.getScore() == 0) {
                    showShortToast("请评分");
                    return;
                }
                // 拼接评分
                score += sp.getScore() + (i == sps.size() - 1 ? "" : ",");
                // 拼接类型
                type += sp.getId() + (i == sps.size() - 1 ? "" : ",");
            }

            Request.getInstance().feedback(this, etTitle.getText().toString().trim(), score,
                    etContent.getText().toString().trim(), type, new BaseResponHandler<String>() {

                        @Override
                        public void onSuccess(String response) {
                            showLongToast(response);
                            finish();
                        }

                        @Override
                        protected String parseResponse(String rawJsonData) throws Throwable {
                            // The server's reply is parsed as JSON, and its "msg" field becomes
                            // the text shown on success.
                            JSONObject datas = new JSONObject(rawJsonData);
                            return datas.getString("msg");
                        }
                    });
        }
    }

    public void requestType() {
        Request.getInstance().getFeedbackType(this, new FeedbackRespons() {
            @Override
            public void onSuccess(List<Sp> response) {
                adapter.setData(response);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViews() {
        etTitle = (EditText) findViewById(R.id.feedback_et_title);
        etContent = (EditText) findViewById(R.id.feedback_et_content);
        spType = (ListView) findViewById(R.id.feedback_lv_type);

    }

    @Override
    public void attachEvents() {
    }

    @Override
    public void fillData() {
        // The adapter is created before the category request, so request can read its list even
        // before the response arrives.
        adapter = new BackSpAdapter(this);
        spType.setAdapter(adapter);
        requestType();

    }

}
