/*
 * Shows a fixed six-row list of contact details and turns taps on three rows into actions: the web
 * row opens a view intent, the phone row asks for confirmation in a dialog before dialling, and
 * the email row starts a send-to intent. fillData builds the rows from string resources, and
 * initViews builds the dialog once. The click listener passes the tapped number to the dialog
 * through the num field.
 */
package com.minovo.yixintong.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseActivity;
import com.minovo.yixintong.base.ui.BaseInit;
import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.ui.adapter.CompanyAdapter;
import com.minovo.yixintong.ui.widget.AlertDialog;

import java.util.ArrayList;

/**
 * 关于一心
 * 
 */
public class CompanyInfoActivity extends BaseActivity implements BaseInit {
    private ListView lvInfo;
    private CompanyAdapter adapter;
    private ArrayList<Company> data;
    private AlertDialog mAlertDialog;
    /**
     * Holds the phone number from the last tap on row 3. The dialog's confirm handler reads it, so
     * it must be set before the dialog is shown.
     */
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setIcon(R.drawable.menu_item_back);
        setTitleAndBack(R.string.company_info, R.string.setting_title);
        setContentView(R.layout.company_info);

        // initViews must run first because fillData attaches the adapter to lvInfo.
        initViews();
        fillData();
        attachEvents();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home button closes the screen. With no break, control also falls out of the switch
        // to the superclass call.
        case android.R.id.home:
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void initViews() {
        lvInfo = (ListView) findViewById(R.id.lv_company_info);
        mAlertDialog = new AlertDialog.Builder(this).setTitle("拨打电话")
                .setOnDialogClickListener(new AlertDialog.OnAlertDialogClickListener() {

                    @Override
                    public void onClickConfirm() {
                        // Dials directly with ACTION_CALL, using the number stored when row 3 was
                        // tapped.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }).create();

    }

    @Override
    public void attachEvents() {
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions index the rows added in fillData: 2 is the web address, 3 the phone
                // number and 4 the email address. Rows 0, 1 and 5 set nothing.
                switch (position) {
                case 2:
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adapter.getItem(position).getValue()));
                    break;
                case 3:
                    num = adapter.getItem(position).getValue();
                    mAlertDialog.setContent("您确定要拨打：" + num + "吗?");
                    mAlertDialog.show();
                    break;
                case 4:
                    intent.setAction(Intent.ACTION_SENDTO);
                    intent.putExtra(Intent.EXTRA_EMAIL, adapter.getItem(position).getValue());
                    intent.setData(Uri.parse("mailto:" + adapter.getItem(position).getValue()));
                    break;
                }
                // Only rows 2 and 4 reach startActivity with a filled intent; row 3 goes through
                // the dialog instead.
                if (position != 1 && position != 0 && position != 5 && position != 3) {
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void fillData() {

        data = new ArrayList<Company>();
        // The order of these rows fixes the positions the click listener switches on, so
        // reordering them changes which row dials or sends mail.
        data.add(new Company("服务支持", getString(R.string.company_service)));
        data.add(new Company("技术支持", getString(R.string.company_name)));
        data.add(new Company("医院网址", getString(R.string.company_web)));
        data.add(new Company("联系电话", getString(R.string.company_tel)));
        data.add(new Company("联系邮箱", getString(R.string.company_email)));
        data.add(new Company("联系地址", getString(R.string.company_address)));

        adapter = new CompanyAdapter(this, data);
        lvInfo.setAdapter(adapter);
    }

}
