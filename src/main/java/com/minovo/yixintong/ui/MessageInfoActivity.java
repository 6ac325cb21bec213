/*
 * Shows one message passed as the "item" extra: its title in the action bar, then content, a
 * greeting with the patient name, and time in three text views. Opening it sets the result to
 * RESULT_OK and sends a read request whose reply is ignored; MessageActivity reloads its list on
 * return.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.http.Request;

/**
 * 通知消息的详情
 * 
 * 
 */
public class MessageInfoActivity extends BaseActivity implements BaseInit {

    private TextView tvContent; // 内容
    private TextView tvDate;    // 时间
    private TextView tvName;    // 谁
    private Message message;    // 消息实体

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info);
        // The message must be present in the intent; its fields fill every view below.
        message = getIntent().getParcelableExtra("item");
        setTitleAndBack(message.getPush_title(), getString(R.string.message_title));
        // Set before any user action, so leaving by back still returns RESULT_OK.
        setResult(RESULT_OK);
        initViews();
        attachEvents();
        fillData();
        
    }

    @Override
    public void initViews() {
        tvContent = (TextView) findViewById(R.id.message_tv_content);
        tvDate = (TextView) findViewById(R.id.message_tv_date);
        tvName = (TextView) findViewById(R.id.message_tv_name);
    }

    @Override
    public void attachEvents() {
    }

    @Override
    public void fillData() {
        // Two tab characters indent the first line of the content.
        tvContent.setText("\t\t" + message.getPush_content());
        tvName.setText("尊敬的"+message.getPatient_name()+":");
        tvDate.setText(message.getPush_time());
        readMessage();
    }
    
    /**
     * 发送通知已读请求，静默处理
     */
    public void readMessage(){
    	// The id is narrowed from long to int; the success callback does nothing visible.
    	Request.getInstance().ReadMessage(this, (int)message.getId(), new BaseResponHandler<String>() {

			@Override
			public void onSuccess(String response) {
			}

			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				return null;
			}
		});
    }
}
