/*
 * Lists server messages in a swipeable list whose rows reveal a right-side delete button sized
 * from SwipeListView.getRightViewWidth(). request() reloads the whole list and is called at start,
 * after the detail screen returns, on the action-bar refresh icon and after a delete. Tapping a
 * row opens MessageInfoActivity for a result; tapping the right button stores the row's id and
 * position, then asks for confirmation in a lazily built dialog before delete() sends the request.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.http.MessageRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.MessageAdapter;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.SwipeListView;

import java.util.List;

/**
 * 通知信息列表
 */
public class MessageActivity extends BaseActivity implements BaseInit {

    private SwipeListView listView;
    private MessageAdapter adapter;
    private long deleteId; // 需要删除的id
    private int deleteposition; // 需要删除的位置
    private AlertDialog mDialog;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_list);
        setAll(getString(R.string.message_title), getString(R.string.main_title),R.drawable.menuitem_refresh);
        initViews();
        attachEvents();
        fillData();
    }

    @Override
    public void initViews() {
        listView = (SwipeListView) findViewById(R.id.delete_list);
        // The adapter needs the list's right-view width, so the list must be found before the
        // adapter is built.
        adapter = new MessageAdapter(this, listView.getRightViewWidth());
        listView.setAdapter(adapter);
    }

    @Override
    public void attachEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1 is not checked in onActivityResult; any return reloads the list.
                launchActivityForResult(MessageInfoActivity.class, 1, adapter.getItem(position));
            }
        });

        adapter.setOnRightItemClickListener(new MessageAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // The id is captured now because the confirm callback runs later and delete()
                // reads only the field.
                deleteId = adapter.getItem(position).getId();
                deleteposition = position;
                getAlertDialog().show();
            }
        });
    }

    public AlertDialog getAlertDialog() {
        // Built once and reused; each confirm acts on whatever deleteId holds at that moment.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).setTitle("删除消息").setContent("你确定删除本条消息么？").setOnDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

                @Override
                public void onClickConfirm() {
                    delete();
                }

                @Override
                public void onClickCancel() {

                }
            }).create();
        }
        return mDialog;
    }

    @Override
    public void fillData() {
        request();
    }

    /**
     * 请求服务器消息
     */
    public void request() {
        Request.getInstance().getMessage(this, new MessageRespons() {

            @Override
            public void onSuccess(List<Message> response) {
                // A null or empty reply empties the list and shows a toast.
                if (response == null || response.size() == 0) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    showLongToast("暂无通知消息");
                } else {
                    adapter.setData(response);
                    adapter.notifyDataSetChanged();
                    showLongToast("更新完成");
                }
            }
        });
    }

    public void delete() {
        // The long id is narrowed to int, so an id above Integer.MAX_VALUE would be sent
        // truncated.
        Request.getInstance().DeleteMessage(this, (int) deleteId, new BaseResponHandler<String>() {

            @Override
            protected String parseResponse(String rawJsonData) throws Throwable {
                // The reply body is ignored; success alone triggers a list reload and a toast.
                return null;
            }

            @Override
            public void onSuccess(String response) {
                request();
                showLongToast("删除成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads regardless of requestCode or resultCode.
        request();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOptionItemClick(View v) {
        request();
    }
}
