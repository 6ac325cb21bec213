/*
 * Fragment base with short-toast helpers and activity launchers that use the same "item" and
 * "TYPE_KEY" extras as the activity helpers, plus an int "title" extra. Every helper goes through
 * getActivity(), so the fragment must be attached when it is called.
 */
package com.minovo.yixintong.base.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {

	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	public void showToast(int resId) {
		Toast.makeText(getActivity(), getActivity().getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * TYPE_KEY is set only when the parcelable is non-null, as in the activity version.
	 */
	public void launchActivity(Class<?> pClass, Parcelable parcelable, int type){
		Intent intent = new Intent(getActivity(), pClass);
		if (null != parcelable) {
			intent.putExtra("item", parcelable);
			intent.putExtra("TYPE_KEY", type);
		}
		startActivity(intent);
	}

	public void launchActivity(Class<?> pClass, Parcelable parcelable , int type, int title) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtra("item", parcelable);
		intent.putExtra("TYPE_KEY", type);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Always uses request code 1, so onActivityResult must check for 1 to receive this result.
	 */
	public void launchActivityForResult(Class<?> pClass, Parcelable parcelable , int type, int title) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtra("item", parcelable);
		intent.putExtra("TYPE_KEY", type);
		intent.putExtra("title", title);
		startActivityForResult(intent, 1);
	}
	
	public void launchActivityForResult(Class<?> pClass, int requestCode,
			Parcelable parcelable) {
		Intent intent = new Intent(getActivity(), pClass);
		if (null != parcelable) {
			intent.putExtra("item", parcelable);
		}
		startActivityForResult(intent, requestCode);
	}
	
}
