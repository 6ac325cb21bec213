/*
 * Full-screen pager for web images passed in the intent as "imageSrc", opening at the index given
 * by "position". fillData starts a background thread that loads each URL in turn with ImageLoader
 * and posts each Bitmap to the handler. The handler collects them in arrival order; once all have
 * arrived it fills the adapter, jumps to the start page and shows the counter. A failed load
 * closes the screen. Page changes keep currentPosition and the "n/total" counter in step.
 */
package com.minovo.yixintong.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.ui.adapter.ImagePgaerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.sample.HackyViewPager;

public class ShowWebImageActivity extends Activity implements BaseInit{

	private String[] srcs;
	private TextView tvCount;
	private ImageView ivExit;
	private HackyViewPager viewpager;
	
	private List<Bitmap> images;
	private ImagePgaerAdapter adapter;
	private int currentPosition;
	
	/**
	 * Created during activity construction on the main thread, so its messages run there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			Bitmap image = (Bitmap) msg.obj;
			// loadImageSync returns null when a load fails, and a single failure closes the whole
			// viewer.
			if(image == null) {
				Toast.makeText(ShowWebImageActivity.this, "图片请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			images.add(image);
			// The pager stays empty until the last image arrives; e.g. with 5 sources and position
			// 2, the fifth message shows page 3 and sets the counter to "3/5".
			if(images.size() == srcs.length) {
				adapter.update(images);
				viewpager.setCurrentItem(currentPosition);
				tvCount.setText(new StringBuilder().append(currentPosition + 1).append("/").append(adapter.getCount()).toString());
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_image);
		setTitle(R.string.show_image_title);
		initViews();
		attachEvents();
		fillData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initViews() {
		ivExit = (ImageView) findViewById(R.id.iv_zoom_image_exit);
		tvCount = (TextView) findViewById(R.id.tv_zoom_image_count);
		viewpager = (HackyViewPager) findViewById(R.id.view_pager);
	}

	@Override
	public void attachEvents() {
		ivExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				tvCount.setText(new StringBuilder().append(position + 1).append("/").append(adapter.getCount()).toString());
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void fillData() {
		images = new ArrayList<Bitmap>();
		srcs = getIntent().getStringArrayExtra("imageSrc");
		currentPosition = getIntent().getIntExtra("position", 0);
		adapter = new ImagePgaerAdapter(this, images);
		viewpager.setAdapter(adapter);
		// 后台线程逐张同步加载图片，结果交给handler
		new Thread(){
			@Override
			public void run() {
				// Sources load one after another on this single thread, so messages arrive in srcs
				// order and images lines up with the pager indices.
				for(String src : srcs) {
					handler.obtainMessage(0, ImageLoader.getInstance().loadImageSync(src)).sendToTarget();
				}
		}}.start();
	}


}
