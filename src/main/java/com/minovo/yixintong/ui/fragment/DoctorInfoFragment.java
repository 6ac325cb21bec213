/*
 * Shows one doctor's booking day, split into a morning and an afternoon slot, from the list of one
 * or two NumSource entries passed in the arguments. setView fills the labels from that list and
 * resets the selection, and tapping an open slot stores it in source and highlights it. The Go
 * button shows a confirmation dialog summarising the chosen slot. Confirming starts
 * RequestInfoActivity for a result, passing the slot and the displayed day. The host must be a
 * DoctorListActivity, because setView writes the day into its date field.
 */
package com.minovo.yixintong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.ui.BaseFragment;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.ui.DoctorListActivity;
import com.minovo.yixintong.ui.RequestInfoActivity;
import com.minovo.yixintong.ui.widget.DoctorInfoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorInfoFragment extends BaseFragment implements BaseInit, View.OnClickListener {

	private View					view;
	private ImageView				ivIcon;
	private TextView				tvName;
	private TextView				tvJob;
	private TextView				tvLength;
	private LinearLayout			linLength;
	private TextView				tvMoney;
	private TextView				tvTime;
	private TextView				tvScore;
	private TextView				tvScore2;
	private TextView				tvOkTime;
	private DoctorInfoDialog		dialog;
	private Button					btnGo;
	private Activity				onThis;

	/**
	 * The slot picked by tapping a score label. It is null until a tap, and setView sets it back
	 * to null; while it is null the Go button only shows a toast.
	 */
	private NumSource				source;
	private DoctorListActivity		context;
	/**
	 * Index 0 supplies the doctor details, and at most the first two entries are searched for
	 * slots.
	 */
	private List<NumSource>			doctor;
	private int						type;

	/**
	 * The list is stored as a Serializable and onCreate casts it back to ArrayList, so callers
	 * should pass a serializable ArrayList.
	 */
	public static DoctorInfoFragment newInstance(List<NumSource> doctor) {
		DoctorInfoFragment content = new DoctorInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("doctor", (Serializable) doctor);
		content.setArguments(bundle);
		return content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast once here, so attaching this fragment to any other activity throws
		// ClassCastException.
		context = (DoctorListActivity) getActivity();
		if (getArguments() != null) {
			doctor = (ArrayList<NumSource>) getArguments().getSerializable("doctor");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onThis = getActivity();
		view = View.inflate(onThis, R.layout.doctor_info, null);
		// initViews must run first, because initDialog's handler, attachEvents and fillData all
		// use the view fields it sets.
		initViews();
		initDialog();
		attachEvents();
		fillData();
		return view;
	}

	private void initDialog() {
		// The confirm handler reads source and tvTime when it is clicked, not when it is built, so
		// it sends whatever slot and day are shown at that moment.
		dialog = new DoctorInfoDialog.Builder(onThis).setOnDialogClickListener(new DoctorInfoDialog.OnAlertDialogClickListener() {
			@Override
			public void onClickConfirm() {
				Intent intent = new Intent(onThis, RequestInfoActivity.class);
				intent.putExtra("item", source);
				intent.putExtra("visit_day", tvTime.getText().toString());
				startActivityForResult(intent, 1);
				dialog.cancel();
			}

			@Override
			public void onClickCancel() {

			}
		}).create();
	}

	@Override
	public void initViews() {
		ivIcon = (ImageView) view.findViewById(R.id.doctor_iv_icon);
		tvName = (TextView) view.findViewById(R.id.doctor_tv_name);
		tvJob = (TextView) view.findViewById(R.id.doctor_tv_job);
		tvLength = (TextView) view.findViewById(R.id.doctor_tv_length);
		linLength = (LinearLayout) view.findViewById(R.id.doctor_lin_length);
		tvMoney = (TextView) view.findViewById(R.id.doctor_tv_money);
		tvTime = (TextView) view.findViewById(R.id.doctor_tv_time);
		tvScore = (TextView) view.findViewById(R.id.doctor_tv_score);
		tvScore2 = (TextView) view.findViewById(R.id.doctor_tv_score2);
		btnGo = (Button) view.findViewById(R.id.btnGo);
		tvOkTime = (TextView) view.findViewById(R.id.doctor_tv_oktime);
	}

	@Override
	public void attachEvents() {
		btnGo.setOnClickListener(this);
		tvScore.setOnClickListener(this);
		tvScore2.setOnClickListener(this);
	}

	/**
	 * Changes only the label, but that label text is what the confirm handler sends as visit_day.
	 */
	public void setTime(String time) {
		tvTime.setText(time);
	}

	@Override
	public void fillData() {

		setView(doctor);
	}

	/**
	 * Shows zero remaining for entry 0 in tvScore and entry 1 in tvScore2, by list order and not
	 * by apm value; listeners and the current selection are left unchanged.
	 */
	public void clear() {
		if (doctor != null) {
			tvScore.setText(Type.checkAPM(doctor.get(0).getApm()) + "  " + "剩余号源：" + 0);
			if (doctor.size() > 1) {
				tvScore2.setText(Type.checkAPM(doctor.get(1).getApm()) + "  " + "剩余号源：" + 0);
			}
		}
	}

	public void setView(List<NumSource> doctor) {
		// Clearing the selection and both highlights first stops a slot chosen on an earlier list
		// from carrying over to the new one.
		source = null;
		tvScore.setBackgroundResource(R.drawable.border_source);
		tvScore2.setBackgroundResource(R.drawable.border_source);
		ivIcon.setVisibility(View.GONE);
		if (doctor != null) {
			// This local hides the field of the same name, so the field stays null until a slot is
			// tapped.
			NumSource source = doctor.get(0);
			this.doctor = doctor;
			tvOkTime.setText(source.getOkTime());
			// An entry with no doctor name is shown with the generic-number label.
			if (source.getDoctor_name() == null) {
				tvName.setText("普通号");
			} else {
				tvName.setText(source.getDoctor_name());
			}
			tvJob.setText(source.getProfessional_name());
			if (source.getSpeciality() == null) {
				linLength.setVisibility(View.GONE);
			} else {
				linLength.setVisibility(View.VISIBLE);
				tvLength.setText(source.getSpeciality());
			}
			// only a photo path longer than the bare server base address counts as a real image
			if (source.getPhoto() == null || source.getPhoto().equals("") || source.getPhoto().length() <= "http://203.0.113.204/mobilehospital/".length()) {
				ivIcon.setVisibility(View.GONE);
			} else {
				ivIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(source.getPhoto(), ivIcon);
			}
			tvMoney.setText("￥" + source.getFee());

			setTime(source.getDay());
			context.date = source.getDay();
			// Morning is slot type 1. If no entry matches or its count is 0, the listener is
			// removed so the label cannot be selected; for example, a list holding only an apm '2'
			// entry with num 3 leaves the morning label disabled and the afternoon label
			// clickable, showing 3.
			if (getSingleSource(1, doctor) == null || getSingleSource(1, doctor).getNum() == 0) {
				tvScore.setOnClickListener(null);
				tvScore.setText("上午　暂无号源");
			} else {
				tvScore.setText(Type.checkAPM(getSingleSource(1, doctor).getApm()) + "　" +
						"剩余号源：" + getSingleSource(1, doctor).getNum());
				tvScore.setOnClickListener(this);
			}
			if (getSingleSource(2, doctor) == null || getSingleSource(2, doctor).getNum() == 0) {
				tvScore2.setOnClickListener(null);
				tvScore2.setText("下午　暂无号源");
			} else {
				tvScore2.setText(Type.checkAPM(getSingleSource(2, doctor).getApm()) + "　" +
						"剩余号源：" + getSingleSource(2, doctor).getNum());
				tvScore2.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A tapped slot gets the action-bar colour and the other label goes back to the border
		// drawable, so only one is highlighted at a time.
		switch (v.getId()) {
		case R.id.doctor_tv_score:
			source = getSingleSource(1, doctor);
			tvScore.setBackgroundColor(YixinApplication.getInstance().getResources().getColor(R.color.actionbar_bg));
			tvScore2.setBackgroundResource(R.drawable.border_source);
			break;
		case R.id.doctor_tv_score2:
			source = getSingleSource(2, doctor);
			tvScore2.setBackgroundColor(YixinApplication.getInstance().getResources().getColor(R.color.actionbar_bg));
			tvScore.setBackgroundResource(R.drawable.border_source);
			break;
		case R.id.btnGo:
			if (source == null) {
				showToast("请选择号源");
				return;
			}
			// These rows are the summary the confirmation dialog displays.
			List<Company> list = new ArrayList<Company>();
			list.add(new Company("就诊科室", source.getDepartment_name()));
			list.add(new Company("医生类别", source.getProfessional_name()));
			list.add(new Company("医生姓名", source.getDoctor_name()));
			list.add(new Company("就诊日期", source.getDay() + "   " + Type.checkAPM(source.getApm())));
			list.add(new Company("挂号费用", "￥" + source.getFee()));
			dialog.setData(list);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Type 1 looks for apm '1' and any other type looks for apm '2', checking index 0 and then
	 * index 1 only. For example, with [apm '2', apm '1'] and type 1, index 0 fails and index 1 is
	 * returned. An empty list throws IndexOutOfBoundsException on get(0), and no match returns
	 * null.
	 */
	public NumSource getSingleSource(int type, List<NumSource> doctor) {
		NumSource re = null;
		if (doctor == null) {
			return null;
		} else {
			if (type == 1) {
				NumSource n = doctor.get(0);
				if (n.getApm() == '1') {
					return n;
				} else {
					if (doctor.size() > 1) {
						if (doctor.get(1).getApm() == '1') {
							return doctor.get(1);
						}
					}
				}
			} else {
				NumSource n = doctor.get(0);
				if (n.getApm() == '2') {
					return n;
				} else {
					if (doctor.size() > 1) {
						if (doctor.get(1).getApm() == '2') {
							return doctor.get(1);
						}
					}
				}
			}
		}
		return re;
	}

}
