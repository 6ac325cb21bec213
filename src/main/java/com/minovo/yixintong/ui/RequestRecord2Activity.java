/*
 * Lists a user's appointment and registration records fetched by phone number and name, and lets a
 * grid menu filter them by status group. Phone and name come from intent extras, or from a
 * non-cancelable input dialog when either extra is missing. Each fetch sorts the records into five
 * buckets by status, and the list shows either all buckets merged or one chosen bucket. Tapping a
 * record opens RecordInfoActivity with request code 1; a RESULT_OK from it clears the list and
 * fetches again.
 */
package com.minovo.yixintong.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Recorde;
import com.minovo.yixintong.http.RecordRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.GridViewAdapter;
import com.minovo.yixintong.ui.adapter.RecordAdapter;
import com.minovo.yixintong.ui.widget.GridViewDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 预约、挂号记录
 * 
 */
public class RequestRecord2Activity extends BaseActivity implements BaseInit {

	private AlertDialog dialog;

	private ListView listView;

	private String phone;

	private String name;

	private ImageView ivMenu;

	private GridViewDialog gvDialog;

	private GridViewAdapter gvAdapter;

	private GridViewDialog.OnAlertDialogClickListener listener;

	private BaseAdapter<Recorde> adapter;

	/**
	 * Buckets keyed 0 to 4; put and get map record statuses and menu positions onto them.
	 */
	private HashMap<Integer, List<Recorde>> data;

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		setTitleAndBack(getString(R.string.record_title), "返回");
		phone = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");
		initViews();
		initDialog();
		initEditDialog();
		attachEvents();
		fillData();

		data = new HashMap<Integer, List<Recorde>>();
		// Each of the five buckets starts empty, so put and the clearing loop never meet a missing
		// key.
		for (int i = 0; i < 5; i++) {
			data.put(i, new ArrayList<Recorde>());
		}
	}

	private void initDialog() {
		GridViewDialog.Builder builder = new GridViewDialog.Builder(this);
		// Menu position 0 shows every bucket and position n shows bucket n-1; a position with no
		// bucket gets a toast instead of a list change. Either way the menu closes.
		listener = new GridViewDialog.OnAlertDialogClickListener() {

			@Override
			public void OnItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (get(position) != null) {
					adapter.setData(get(position));
					adapter.notifyDataSetChanged();
				} else {
					showLongToast("没有该记录");
				}
				gvDialog.cancel();
			}

			// Restores the closed-menu icon whenever the grid dialog is cancelled.
			@Override
			public void onCancel() {
				ivMenu.setImageResource(R.drawable.btn_book_close);
			}
		};
		// The menu entries come from Request.requestMenu(), and get maps their positions onto
		// buckets by index.
		gvAdapter = new GridViewAdapter(this, Request.getInstance()
				.requestMenu());
		gvDialog = builder.setTitle("记录").setOnDialogClickListener(listener)
				.setAdapter(gvAdapter).create();
		gvDialog.getGv_main().setLayoutAnimation(
				new LayoutAnimationController(AnimationUtils.loadAnimation(this,
						R.anim.btn_anim)));
	}

	/**
	 * The ids set here are the ones the confirm handler uses to find the two fields again.
	 */
	private EditText getEditView(int id, String hint) {
		EditText et = new EditText(this);
		et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		et.setId(id);
		et.setHint(hint);
		return et;
	}

	/**
	 * 手机号、姓名输入框
	 */
	public void initEditDialog() {
		final LinearLayout view = new LinearLayout(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setOrientation(LinearLayout.VERTICAL);

		view.addView(getEditView(1001, "请输入挂号时使用的手机号"));
		view.addView(getEditView(1002, "请输入挂号时使用的姓名"));

		dialog = new AlertDialog.Builder(this).setTitle("查询挂号信息")
				.setView(view).setCancelable(false)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogs, int keyCode,
							KeyEvent event) {
						// Back on the input dialog closes both the dialog and the page, since the
						// dialog is not cancelable. Returning false leaves the key event
						// unconsumed.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getAction() == KeyEvent.ACTION_DOWN) {
							setDialog(true);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							finish();
						}
						return false;
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogs, int which) {
						EditText etPhone = (EditText) view
								.findViewById(1001);
						EditText etName = (EditText) view.findViewById(1002);
						phone = etPhone.getText().toString();
						name = etName.getText().toString();
						// An empty field calls setDialog(false) so the dialog stays open for
						// correction; only when both fields are filled does it close and fetch.
						if (TextUtils.isEmpty(phone)) {
							showShortToast("手机号不能为空");
							setDialog(false);
						} else if (TextUtils.isEmpty(name)) {
							showShortToast("姓名不能为空");
							setDialog(false);
						} else {
							setDialog(true);
							request();
						}
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogs, int which) {
						// mShowing is set back to true before cancel, so an earlier failed
						// validation does not stop the dialog from closing.
						setDialog(true);
						dialog.cancel();
					}
				}).create();
	}

	/**
	 * 通过反射修改对话框的 mShowing 标志，以控制点击按钮后是否关闭
	 */
	public void setDialog(boolean flag) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// Any reflection failure is only logged, leaving the dialog's default close-on-click
			// behaviour.
			field.set(dialog, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void put(int position, Recorde r) {
		data.get(position).add(r);
	}

	/**
	 * For position 0 the buckets are merged into a new list in the map's key iteration order.
	 * Other positions return the stored bucket itself, e.g. position 3 returns bucket 2, which
	 * holds status 0 records. Positions above 5 yield null.
	 */
	public List<Recorde> get(int position) {
		if (position == 0) {
			Set<Integer> set = data.keySet();
			List<Recorde> list = new ArrayList<Recorde>();
			for (Integer integer : set) {
				list.addAll(data.get(integer));
			}
			return list;
		} else {
			return data.get((position - 1));
		}
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.elist);
		ivMenu = (ImageView) findViewById(R.id.record_iv_menu);
	}

	@Override
	public void attachEvents() {
		ivMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gvDialog.isShowing()) {
					gvDialog.cancel();
					ivMenu.setImageResource(R.drawable.btn_book_close);
				} else {
					gvDialog.show();
					ivMenu.setImageResource(R.drawable.btn_book_off);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				launchActivityForResult(RecordInfoActivity.class, 1,
						adapter.getItem(position));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the one used to open RecordInfoActivity, triggers the reload.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				adapter.clear();
				request();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void fillData() {
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		// Both extras must be present to fetch at once; otherwise the input dialog collects them.
		if (phone != null && name != null) {
			request();
		} else {
			dialog.show();
		}

	}

	public void request() {
		Request.getInstance().requestRecorde(this, phone, name,
				new RecordRespons() {

					@Override
					public void onSuccess(List<Recorde> response) {
						// A null or empty response only shows a toast and leaves the current list
						// and buckets untouched.
						if (response != null && response.size() != 0) {

							// Clearing every bucket first keeps repeated fetches from duplicating
							// records.
							Set<Integer> s = data.keySet();
							for (Integer integer : s) {
								data.get(integer).clear();
							}

							for (Recorde recorde : response) {
								// Statuses 1 and 6 share bucket 0, 2 goes to bucket 1, 0 to bucket
								// 2, 3 to bucket 3, and 4 and 5 share bucket 4; any other status
								// is left out of every view.
								switch (recorde.getStatus()) {
								case 0:
									put(2, recorde);
									break;
								case 1:
									put(0, recorde);
									break;
								case 2:
									put(1, recorde);
									break;
								case 3:
									put(3, recorde);
									break;
								case 4:
									put(4, recorde);
									break;
								case 5:
									put(4, recorde);
									break;
								case 6:
									put(0, recorde);
									break;

								default:
									break;
								}
							}

							// The full list is built the same way as get(0), so after each fetch
							// the page shows the unfiltered view.
							Set<Integer> set = data.keySet();
							List<Recorde> list = new ArrayList<Recorde>();
							for (Integer integer : set) {
								list.addAll(data.get(integer));
							}

							adapter.setData(list);
							adapter.notifyDataSetChanged();
						} else {
							showLongToast("暂无挂号信息");
						}
					}
				});
	}

}
