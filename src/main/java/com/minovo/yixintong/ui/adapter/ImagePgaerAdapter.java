/*
 * Shows a list of bitmaps as zoomable pages in a ViewPager, one PhotoView per page, created when
 * the pager asks and removed when it drops the page. The page view itself is the key object, so
 * isViewFromObject is an identity check.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 可缩放的图片页
 */
public class ImagePgaerAdapter extends PagerAdapter {

	private Context mContext;
	private List<Bitmap> mList;

	public ImagePgaerAdapter(Context context, List<Bitmap> list) {
		mContext = context;
		// Going through update gives the constructor the same copy behaviour; a null list throws
		// here.
		update(list);
	}

	/**
	 * 复制一份列表：调用方之后往原列表加图片不会改变页数，直到再次update
	 */
	public void update(List<Bitmap> list) {
		mList = new ArrayList<Bitmap>(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(mContext);
		photoView.setImageBitmap(mList.get(position));
		// The view must be added to the container before it is returned, or the page stays blank.
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
