/*
 * Lists saved health-info items from FavoritesDB in a swipe list. Tapping a row opens it in
 * FragmentActivity for a result, and any result clears the list and reloads it from the database.
 * Swiping a row shows a button that records the row's id and position, then asks for confirmation
 * before delete removes it from both the database and the list.
 */
package com.minovo.yixintong.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.FavoritesDB;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.adapter.HealtyInfoAdapterDelete;
import com.minovo.yixintong.ui.widget.AlertDialog;
import com.minovo.yixintong.ui.widget.SwipeListView;

import java.util.List;

public class FavoritesFragment extends BaseFragment implements BaseInit {

	/**
	 * Built with the list's right-view width, so it can only be created after listView is found.
	 */
	private HealtyInfoAdapterDelete	adapter;
	private SwipeListView			listView;
	private FavoritesDB				db;
	private Context					onThis;
	private View view;
	/**
	 * Set when the swipe button is tapped and read by delete once the user confirms.
	 */
	private long					deleteId;
	private int						deleteposition;
	private AlertDialog				mDialog;
	private BroadcastReceiver br;
	/**
	 * Suppresses the empty-list toast on the first load only.
	 */
	private boolean					isFirst	= true;
	public static FavoritesFragment newInstance() {
		FavoritesFragment fragment = new FavoritesFragment();
		return fragment;
	}

	public FavoritesFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView calls fillData, which reads from it.
		db = new FavoritesDB();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.delete_list, null);
		onThis = getActivity();
		initViews();
		attachEvents();
		fillData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initViews() {
		listView = (SwipeListView) view.findViewById(R.id.delete_list);
		adapter = new HealtyInfoAdapterDelete(onThis, listView.getRightViewWidth());
		listView.setAdapter(adapter);
	}

	@Override
	public void attachEvents() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Type 6, request code 1. Any result reloads the list in onActivityResult.
				launchActivityForResult(FragmentActivity.class, adapter.getItem(position), Type.WEBVIEW,
						R.string.info_title);
			}
		});
		adapter.setOnRightItemClickListener(new HealtyInfoAdapterDelete.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				deleteId = adapter.getItem(position).getId();
				deleteposition = position;
				getAlertDialog().show();
			}
		});
	}

	/**
	 * Built lazily and reused; its confirm handler calls delete, which uses the id and position
	 * stored by the latest swipe tap.
	 */
	public AlertDialog getAlertDialog() {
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

	/**
	 * 请求之前的数据信息
	 */
	public void request() {
		List<HealtyInfoItem> list = null;
		// A database error is printed and leaves list null, which is then handled the same as an
		// empty result.
		try {
			list = db.getAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && list.size() != 0) {
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			showToast("更新完成");
		}else {
			// An empty result leaves the adapter untouched, so older rows remain unless the
			// adapter was cleared first.
			if (!isFirst) {
				showToast("暂无收藏");
			}
		}
		isFirst = false;
	}

	/**
	 * Reloads the list from the database each time a broadcast reaches it.
	 */
	class FavoritesBrodcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			request();
		}
	}

	/**
	 * 删除完成
	 */
	public void delete() {
		db.removeBy(deleteId);
		// Converts the adapter position to a visible child index, for example position 7 with
		// first visible 5 gives child 2.
		listView.deleteItem(listView.getChildAt(deleteposition - listView.getFirstVisiblePosition()));
		// Removing the row from the adapter's list keeps it matching the database without a
		// reload.
		adapter.getmList().remove(deleteposition);
		adapter.notifyDataSetChanged();
		showToast("删除成功");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Clearing first makes an empty database show an empty list, because request does not
		// touch the adapter when it finds no rows.
		adapter.clear();
		adapter.notifyDataSetChanged();
		request();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
