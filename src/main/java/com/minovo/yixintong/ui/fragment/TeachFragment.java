/*
 * Shows a paged list of classes over a background image whose URL comes from the arguments.
 * inflateLayout keeps the frame that receives the background. fillData loads that image on a
 * worker thread and requests page 1, and the refresh callbacks reuse request. Later pages are
 * appended with repeated items removed, and an empty page steps the page counter back.
 */
package com.minovo.yixintong.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseListFragment;
import com.minovo.yixintong.bean.ClassInfo;
import com.minovo.yixintong.http.ClassInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.TeachAdapter2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeachFragment extends BaseListFragment<ClassInfo> {

	private View view;
	/**
	 * Background image URL from the "url" argument; when null, no background is loaded.
	 */
	private String img;
	private FrameLayout layout;

	public static TeachFragment newInstance(String url) {
		TeachFragment fragment = new TeachFragment();
		Bundle b = new Bundle();
		b.putString("url", url);
		fragment.setArguments(b);
		return fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void fillData() {
		if (img != null) {
			// load the background image off the main thread, then set it on the main thread
			new Thread() {
				@Override
				public void run() {
					// loadImageSync blocks until the image is loaded, which is why it runs on this
					// worker thread.
					final Bitmap bm = ImageLoader.getInstance().loadImageSync(img);
					YixinApplication.handler.post(new Runnable() {

						@Override
						public void run() {
							// The posted runnable uses layout, which inflateLayout assigns;
							// setBackground needs API 16, which the NewApi suppression covers.
							layout.setBackground(new BitmapDrawable(layout.getResources(), bm));
						}
					});
				};
			}.start();
		}
		mAdapter = new TeachAdapter2(mContext);
		mListView.setAdapter(mAdapter);
		request(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			img = getArguments().getString("url");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.teach_main, container, false);
		layout = (FrameLayout) view.findViewById(R.id.teach_main_bg);
		return view;
	}

	@Override
	public void getNewData(int page) {
		request(page);
	}

	@Override
	public void getOldData(int page) {
		request(page);
	}

	public void request(final int page) {
		Request.getInstance().getClass(getActivity(), page, new ClassInfoRespons() {

			@Override
			public void onFinish() {
				mListView.onRefreshComplete();
				super.onFinish();
			}

			@Override
			public void onSuccess(List<ClassInfo> response) {
				// For a null or empty page, shows a toast and, past page 1, steps the shared page
				// counter back by one so the same page is asked for next time.
				if (response == null || response.size() == 0) {
					showToast("暂无更多课程信息");
					if (page != 1) {
						TeachFragment.this.page--;
					}
				} else {
					if (page == 1) {
						mAdapter.setData(response);
					} else {
						// Removes items equal to ones in the new page before appending, so repeats
						// appear once, at the end.
						mAdapter.getmList().removeAll(response);
						mAdapter.addFoot(response);
					}
					mAdapter.notifyDataSetChanged();
					showToast("刷新成功");
				}

			}
		});
	}
}
