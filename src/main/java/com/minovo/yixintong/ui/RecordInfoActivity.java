/*
 * Shows one registration record, passed in as the "item" extra, as label/value rows through
 * KeyValueAdapter. Only records with status 2 get a "取消挂号" action in the title bar. Triggering it
 * opens a confirmation dialog built in initViews, and confirming sends a cancel request for the
 * record id. On success the page returns RESULT_OK and closes, which the calling record list uses
 * to reload.
 */
package com.minovo.yixintong.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.bean.Recorde;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.adapter.KeyValueAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号记录详细信息
 * 
 * 
 */
public class RecordInfoActivity extends BaseActivity implements BaseInit {

	private Recorde recorde;

	private ListView listView;

	private List<Company> data;

	private BaseAdapter<Company> adaper;

	/**
	 * Built once in initViews and reused by both the title action and the back key.
	 */
	private AlertDialog dilaog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_info);
		setTitleAndBack(R.string.record_info_title, R.string.record_title);
		recorde = getIntent().getParcelableExtra("item");
		// Status 2 is the only state for which cancellation is offered; other records show details
		// only.
		if (recorde.getStatus() == 2) {
			setRightText("取消挂号");
		}
		initViews();
		fillData();
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.record_list);
		// The button labelled "确定" is wired as the negative button and is the one that calls
		// canel(); the "取消" button only closes the dialog.
		dilaog = new AlertDialog.Builder(RecordInfoActivity.this)
				.setTitle("取消挂号")
				.setMessage("您确定要取消当前挂号吗？")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						canel();
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();

	}

	@Override
	public void attachEvents() {

	}

	@Override
	public void onBackPressed() {
		// Back first closes an open confirmation dialog, so one press never leaves the page while
		// the dialog is shown.
		if (dilaog.isShowing()) {
			dilaog.cancel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onOptionItemClick(View v) {
		dilaog.show();
	}

	/**
	 * Only the success callback is overridden here: it shows a toast, sets RESULT_OK so the caller
	 * refreshes, and finishes the page.
	 */
	public void canel() {
		Request.getInstance().canelRequest(this, recorde.getId(),
				new BaseResponHandler<String>() {

					@Override
					public void onSuccess(String response) {
						showLongToast("挂号取消成功！");
						setResult(RESULT_OK);
						finish();
					}

					// The raw response text is passed through unchanged, and onSuccess does not
					// look at its content.
					@Override
					protected String parseResponse(String rawJsonData)
							throws Throwable {
						return rawJsonData;
					}
				});
	}

	@Override
	public void fillData() {
		data = new ArrayList<Company>();
		data.add(new Company("患者姓名", recorde.getPatient_name()));
		data.add(new Company("证件号码", recorde.getPaper_num()));
		data.add(new Company("医保卡号", recorde.getMedicare_num()));
		data.add(new Company("报销类型", recorde.getReimbursement_type_name()));
		data.add(new Company("手机号码", recorde.getMobile_phone()));
		data.add(new Company("就诊科室", recorde.getDepartment_name()));
		data.add(new Company("医生姓名", recorde.getSpecialist_name()));
		data.add(new Company("医生职称", recorde.getProfessional_name()));
		// The speciality row is added only when non-empty, so the list has 17 rows with it and 16
		// without.
		if (!TextUtils.isEmpty(recorde.getSpeciality())) {
			data.add(new Company("医生专长", recorde.getSpeciality()));
		}
		// Appending "" turns the numeric fee into its string form.
		data.add(new Company("挂号费用", recorde.getFee() + ""));
		data.add(new Company("取号状态", recorde.getStatus_str()));
		data.add(new Company("就诊日期", recorde.getDay()));
		data.add(new Company("当天时间", Type.checkAPM(recorde.getApm())));
		// Only the part before the first space is shown, e.g. "A B" becomes "A"; a value with no
		// space is shown whole.
		data.add(new Company("预约日期", recorde.getRegister_time().split(" ")[0]));
		data.add(new Company("最晚取号时间 ", recorde.getLast_take_time()));
		data.add(new Company("最晚取消时间", recorde.getLast_cancel_time()));
		data.add(new Company("预约识别码", recorde.getId_code()));
		adaper = new KeyValueAdapter(this, data);
		listView.setAdapter(adaper);
	}

}
