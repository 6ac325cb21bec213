/*
 * Lists the user's messages in a swipe-to-delete list and keeps the list in step with the server.
 * onCreateView inflates the layout, wires the adapter and listeners, loads the messages and
 * registers a receiver so a new-message broadcast reloads the list; onDestroyView unregisters it.
 * Tapping a row's right-side action records that item's id and position and asks for confirmation.
 * On confirm, delete removes the row locally and then reloads. Coming back from the detail screen
 * also reloads.
 */
package com.minovo.yixintong.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.http.MessageRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.MessageInfoActivity;
import com.minovo.yixintong.ui.adapter.MessageAdapter;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.SwipeListView;

import java.util.List;

public class MessageFragment extends BaseFragment implements BaseInit {

	private View view;
	private Context onThis;
	private SwipeListView listView;
	private MessageAdapter adapter;
	private BroadcastReceiver br;
	private AlertDialog mDialog;
	/**
	 * Row to remove once the delete succeeds; set together with deleteId before the dialog opens,
	 * and read later by delete.
	 */
	private int deleteposition;
	private long deleteId;

	public static MessageFragment newInstance() {
		MessageFragment fragment = new MessageFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.delete_list, null);
		onThis = getActivity();
		initViews();
		attachEvents();
		fillData();
		br = new MessageBrodcast();
		// Paired with the unregister in onDestroyView, so each created view registers one
		// receiver.
		onThis.registerReceiver(br, new IntentFilter("com.minovo.yixintong.newmssage"));//动态注册广播接收器
		return view;
	}

	@Override
	public void onDestroyView() {
		onThis.unregisterReceiver(br);//注销广播接收器
		super.onDestroyView();
	}
	/**
	 * 消息广播接收器：收到广播后重新获取消息并更新界面
	 */
	class MessageBrodcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			request();
		}

	}

	@Override
	public void initViews() {
		listView = (SwipeListView) view.findViewById(R.id.delete_list);
		// The adapter receives the width of the list's right-hand action view.
		adapter = new MessageAdapter(onThis, listView.getRightViewWidth());
		listView.setAdapter(adapter);
	}

	@Override
	public void attachEvents() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Request code 1; onActivityResult reloads whatever the code or result.
				launchActivityForResult(MessageInfoActivity.class, 1, adapter.getItem(position));
			}
		});
		adapter.setOnRightItemClickListener(new MessageAdapter.onRightItemClickListener() {

			@Override
			public void onRightItemClick(View v, int position) {
				deleteId = adapter.getItem(position).getId();
				deleteposition = position;
				getAlertDialog().show();
			}
		});
	}

	public AlertDialog getAlertDialog() {
		// Built once and reused; confirm acts on the deleteId and deleteposition recorded most
		// recently.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(onThis).setTitle("删除消息").setContent("你确定删除本条消息么？")
					.setOnDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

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

	public void request() {
		Request.getInstance().getMessage(onThis, new MessageRespons() {

			@Override
			public void onSuccess(List<Message> response) {
				// A null or empty response empties the list and shows a toast.
				if (response == null || response.size() == 0) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					showToast("暂无通知消息");
					return;
				}
				adapter.setData(response);
				adapter.notifyDataSetChanged();
				showToast("更新完成");
			}
		});
	}

	public void delete() {
		// The message id is narrowed to int for the call.
		Request.getInstance().DeleteMessage(onThis, (int) deleteId, new BaseResponHandler<String>() {

			@Override
			public void onSuccess(String response) {
				// getChildAt takes an index among visible rows, so the first visible position is
				// subtracted: item 7 with row 5 first visible is child 2.
				listView.deleteItem(listView.getChildAt(deleteposition - listView.getFirstVisiblePosition()));
				adapter.getmList().remove(deleteposition);
				adapter.notifyDataSetChanged();
				// Reloads from the server after the local removal.
				request();
				showToast("删除成功");
			}

			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				// The body is not used; onSuccess ignores the parsed value.
				return null;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		request();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
