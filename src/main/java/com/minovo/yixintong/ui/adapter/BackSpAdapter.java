/*
 * Builds a fresh row on each call, without reusing convertView: the type name fills the spare
 * width and a five-star bar moves in whole steps. The bar writes its rating straight into that
 * row's Sp object, so the list the adapter holds keeps the scores that a caller later reads with
 * getScore.
 */
package com.minovo.yixintong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.Sp;

/**
 * 反馈类型列表：每行一个类型名和一个评分条，评分记入该类型的score
 */
public class BackSpAdapter extends BaseAdapter<Sp> {

	public BackSpAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Sp sp = getItem(position);
		LinearLayout layout = new LinearLayout(mContext);
		TextView tvName = new TextView(mContext);
		tvName.setText(sp.getName());
		// Width 0 with weight 1 lets the name take all width the rating bar leaves.
		layout.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		RatingBar rbScore = new RatingBar(mContext);
		rbScore.setNumStars(5);
		rbScore.setStepSize(1);
		// Rows are rebuilt on scrolling, so the stored score is shown again, with 0 until rated.
		rbScore.setRating(sp.getScore());
		rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The step size is 1, so the rating is whole; 3.0 becomes 3.
				sp.setScore((int) rating);
			}
		});
		layout.addView(rbScore);
		return layout;
	}
}
