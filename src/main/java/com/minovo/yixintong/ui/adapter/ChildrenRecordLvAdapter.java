/*
 * Lists a child's course appointments. Each row shows the child name, course, room and date, plus
 * a delete button that sends a cancel request keyed by the record's id. On success, the record is
 * dropped from mList and the list redraws. If a SwipeListView was passed to the three-argument
 * constructor, any rows left swiped open are also closed; with the two-argument constructor
 * mSwipeListView stays null and that step is skipped.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenRecord;
import com.minovo.yixintong.http.NoDataRspons;
import com.minovo.yixintong.http.Request;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.List;

public class ChildrenRecordLvAdapter extends BaseAdapter<ChildrenRecord.RecordInfo>{

    /**
     * Optional; it is null when the two-argument constructor is used.
     */
    private SwipeListView mSwipeListView;

    public ChildrenRecordLvAdapter(Context context, List<ChildrenRecord.RecordInfo> list) {
        super(context, list);
        setData(list);
    }

    public ChildrenRecordLvAdapter(Context context,
                                   List<ChildrenRecord.RecordInfo> list, SwipeListView swipeListView) {
        super(context, list);
        setData(list);
        mSwipeListView = swipeListView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a holder with all five views found once; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.child_record_item, null);
            holder = new ViewHolder();
            holder.tv_babayName = (TextView) convertView
                    .findViewById(R.id.child_record_item_babyName);
            holder.tv_departmentName = (TextView) convertView
                    .findViewById(R.id.child_record_item_department_name);
            holder.tv_courseName = (TextView) convertView
                    .findViewById(R.id.child_record_item_tv_courseName);
            holder.tv_date = (TextView) convertView
                    .findViewById(R.id.child_record_item_tvTime);
            holder.btn_delete = (Button) convertView
                    .findViewById(R.id.child_record_item_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_babayName.setText(String.valueOf(mList.get(position)
                .getChild_name()));
        holder.tv_courseName.setText(mList.get(position).getCourse_name());
        holder.tv_departmentName.setText(mList.get(position).getCourse_room());
        holder.tv_date.setText(mList.get(position).getDate());

        // Cancels the appointment on the server and removes the row once the server has cancelled it
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up at click time and kept as an object. The success
                // callback then removes that same record, even if positions shift while the
                // request is pending.
                final ChildrenRecord.RecordInfo record = mList.get(position);
                Request.getInstance().requestChCancelAppointment(mContext,
                        record.getId(), new NoDataRspons() {
                            @Override
                            public void onSuccess(String response) {
                                Log.i("点击删除---", "删除成功");
                                // A failed cancel keeps the row, and the failure is shown as a toast.
                                mList.remove(record);
                                // Redraws the list without the removed row.
                                ChildrenRecordLvAdapter.this.notifyDataSetChanged();
                                if (mSwipeListView != null) {
                                    // Closes rows left swiped open, so no reused row stays open
                                    // after the list shrinks.
                                    mSwipeListView.closeOpenedItems();
                                }
                            }

                            @Override
                            public String parseResponse(String rawJsonData)
                                    throws XiaoxinException {
                                // Defers to NoDataRspons's own parsing unchanged.
                                return super.parseResponse(rawJsonData);
                            }
                        });
            }
        });
        return convertView;
    }

    /**
     * Holds the four TextViews and the delete button of one row.
     */
    public class ViewHolder {
        TextView tv_babayName, tv_departmentName, tv_courseName, tv_date;
        Button btn_delete;
    }
}
