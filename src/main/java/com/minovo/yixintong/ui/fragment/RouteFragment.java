/*
 * Shows the route map: the fragment's whole view is an AMap MapView made in code with no layout
 * attributes, so no layout file is used.
 */
package com.minovo.yixintong.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.minovo.yixintong.base.ui.BaseFragment;

/**
 * 来院路线：地图页
 */
public class RouteFragment extends BaseFragment {

	public static RouteFragment newInstance() {
		return new RouteFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new MapView(getActivity(), null);
	}
}
