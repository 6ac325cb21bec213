/*
 * Shows a paged list of health-info items for one category, with an auto-scrolling advert carousel
 * above it. newInstance puts the category id in the arguments and onCreate reads it back.
 * initViews binds the carousel and its row of indicator dots. fillData creates both adapters and
 * sends the first list request and the advert request. Advert results replace the carousel data
 * and build one dot per advert, and the page listener lights the dots. setUserVisibleHint starts
 * and stops auto-scroll; it can run before the views exist, so in that case it waits for the pager
 * field to be set.
 */
package com.minovo.yixintong.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseListFragment;
import com.minovo.yixintong.bean.Advert;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.http.AdbertRespons;
import com.minovo.yixintong.http.HealtyInfoRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.listener.OnItemClickListener;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.adapter.HealtyInfoAdapter;
import com.minovo.yixintong.view.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class HealtyInfoFragment extends BaseListFragment<HealtyInfoItem> {

	/**
	 * Category id sent with both the list request and the advert request; stays 0 when no
	 * arguments were set.
	 */
	private long type;
	private ImageLoader loader;
	/**
	 * volatile because the waiting thread in setUserVisibleHint polls this field until initViews
	 * assigns it.
	 */
	private volatile AutoScrollViewPager pager;
	private FrameLayout top;
	private LinearLayout linCircle;
	/**
	 * Indicator dots, one per advert, in the same order as uris; dot i is lit when page i is
	 * selected.
	 */
	private List<ImageView> images;
	private ImagePagerAdapter imageAdapter;
	/**
	 * Adverts shown in the carousel; null until the first non-empty advert response arrives.
	 */
	private List<Advert> uris;

	public static HealtyInfoFragment newInstance(long type) {
		HealtyInfoFragment fragment = new HealtyInfoFragment();
		Bundle b = new Bundle();
		// Stored under the "type" key that onCreate reads back.
		b.putLong("type", type);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getLong("type");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		loader = ImageLoader.getInstance();
		top = (FrameLayout) mView.findViewById(R.id.viewpager_top);
		pager = (AutoScrollViewPager) mView.findViewById(R.id.view_pager);
		linCircle = (LinearLayout) mView.findViewById(R.id.list_lin);
		// Sets the auto-scroll interval only; scrolling begins when startAutoScroll is called from
		// setUserVisibleHint.
		pager.setInterval(5000);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Lights only the dot for the selected page; with 4 adverts and position 2, dot 2
				// gets circle_main and dots 0, 1 and 3 get circle_white.
				for (int i = 0; i < uris.size(); i++) {
					if (position == i) {
						images.get(i).setImageResource(R.drawable.circle_main);
					} else {
						images.get(i).setImageResource(R.drawable.circle_white);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (pager == null) {
				// the views are not created yet: wait for them, then start scrolling on the main thread
				new Thread() {
					@Override
					public void run() {
						// Polls every 200 ms until the pager is assigned; an interrupt is only
						// logged and the loop keeps polling.
						while (pager == null) {
							try {
								sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The pager is started through YixinApplication.handler, never directly
						// from this worker thread.
						YixinApplication.handler.post(new Runnable() {
							@Override
							public void run() {
								pager.startAutoScroll();
							}
						});
					}
				}.start();
			} else {
				pager.startAutoScroll();
			}
		} else {
			// Hiding before the views exist has nothing to stop.
			if (pager != null) {
				pager.stopAutoScroll();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void fillData() {
		// The list adapter starts with null data; the request(1) call below fills it.
		mAdapter = new HealtyInfoAdapter(mContext, null);
		// The carousel starts with an empty list, so getCount returns 0 until adverts arrive.
		imageAdapter = new ImagePagerAdapter(new ArrayList<Advert>());
		imageAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, String url) {
				// A carousel tap wraps the advert URL in a HealtyInfoItem and opens it in the
				// web-view screen.
				launchActivity(FragmentActivity.class, new HealtyInfoItem(url), Type.WEBVIEW, R.string.info_title2);
			}
		});
		pager.setAdapter(imageAdapter);
		mListView.setAdapter(mAdapter);
		// Both requests are sent here, and neither waits for the other; each callback updates its
		// own views.
		request(1);
		requestAdvert();
	}

	public void requestAdvert() {
		// type is narrowed to int for the advert call.
		Request.getInstance().getAdvert(mContext, (int) type, new AdbertRespons() {

			@Override
			public void onSuccess(List<Advert> response) {
				// With no adverts, the whole carousel frame is hidden.
				if (response == null || response.size() == 0) {
					top.setVisibility(View.GONE);
					return;
				}
				top.setVisibility(View.VISIBLE);
				uris = response;
				imageAdapter.setImages(uris);
				imageAdapter.notifyDataSetChanged();

				// Builds the dot row; dot 0 starts lit because the pager shows page 0 first.
				images = new ArrayList<ImageView>();
				for (int i = 0; i < uris.size(); i++) {
					ImageView iv = new ImageView(mContext);
					iv.setImageResource(R.drawable.circle_white);
					linCircle.addView(iv);
					images.add(iv);
				}
				images.get(0).setImageResource(R.drawable.circle_main);
			}
		});
	}

	/**
	 * Fetches one page of items: page 1 replaces the list, and later pages are appended.
	 */
	public void request(final int page) {
		Request.getInstance().getHealtyinfoList(getActivity(), type, page, new HealtyInfoRespons() {

			@Override
			public void onFinish() {
				// Stops the pull-to-refresh indicator once the request finishes.
				mListView.onRefreshComplete();
				super.onFinish();
			}

			@Override
			public void onSuccess(List<HealtyInfoItem> response) {
				if (response.size() == 0) {
					showToast("暂无更多数据");
					// Steps the shared page counter back so the next load asks for the same page
					// again; an empty page 3 leaves the counter at 2.
					if (page != 1) {
						HealtyInfoFragment.this.page--;
					}
				} else {
					if (page == 1) {
						mAdapter.setData(response);
					} else {
						// Items equal to ones in the new page are removed before appending, so an
						// item repeated across pages appears once, at the end.
						mAdapter.getmList().removeAll(response);
						mAdapter.addFoot(response);
					}
					mAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one because list position 0 is not an adapter row, so position 1 opens item 0.
		launchActivity(FragmentActivity.class, mAdapter.getItem(position - 1), Type.WEBVIEW, R.string.info_title);
	}

	@Override
	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.viewpager_pull_list, container, false);
	}

	@Override
	public void getNewData(int page) {
		// Pulls in both directions go through request, and the page number decides whether the
		// list is replaced or appended to.
		request(page);
	}

	@Override
	public void getOldData(int page) {
		request(page);
	}

	/**
	 * Builds the carousel pages from Advert data; each page shows an image loaded by the shared
	 * ImageLoader, a caption and a spinner.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private List<Advert> images;
		private LayoutInflater inflater;
		private OnItemClickListener listener;

		public ImagePagerAdapter(List<Advert> images) {
			this.images = images;
			inflater = getActivity().getLayoutInflater();
		}

		public void setImages(List<Advert> images) {
			this.images = images;
		}

		public void setOnItemClickListener(OnItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// images must not be null; setImages keeps whatever list it is given.
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// position is captured for each page, so a tap reports that page's advert
						// URL.
						listener.onItemClick(position, images.get(position).getUrl());
					}
				}
			});
			final TextView tvContent = (TextView) imageLayout.findViewById(R.id.content);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			tvContent.setText(images.get(position).getContent());
			// The spinner shows while the image loads and hides on success or failure; a failure
			// also shows a toast.
			loader.displayImage(images.get(position).getImage(), imageView, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					showToast("加载失败");
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

			// The returned layout is the key that isViewFromObject compares with the page view.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

}
