/*
 * Binds each baby's name, sex and birthday into a list row. A ViewHolder kept in the row's tag
 * lets recycled rows skip the findViewById lookups. getItemId reports each baby's own id field.
 */
package com.minovo.yixintong.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.ui.BaseAdapter;
import com.minovo.yixintong.bean.ChildrenPersonInfo;

import java.util.List;

public class ChildrenAddAdapter extends BaseAdapter<ChildrenPersonInfo.BabyInfo> {

    public ChildrenAddAdapter(Context context, List<ChildrenPersonInfo.BabyInfo> list) {
        super(context, list);
        setData(list);
    }

    @Override
    public long getItemId(int id) {
        return mList.get(id).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand-new row is inflated and given a holder; a recycled convertView already
        // carries one in its tag.
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.child_addbaby_item, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView)convertView.findViewById(R.id.child_addbaby_item_tv_name);
            holder.tv_sex = (TextView)convertView.findViewById(R.id.child_addbaby_item_tv_sex);
            holder.tv_birth = (TextView)convertView.findViewById(R.id.child_addbaby_item_tv_birth);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ChildrenPersonInfo.BabyInfo babyInfo = mList.get(position);
        // Logs the name of each row as it is bound.
        Log.i("getView--children", babyInfo.name);
        holder.tv_name.setText(babyInfo.name);
        holder.tv_sex.setText(babyInfo.sex);
        holder.tv_birth.setText(babyInfo.birthday);
        return convertView;
    }
    /**
     * Caches the three TextViews of one row.
     */
    public class ViewHolder{
        TextView tv_name, tv_sex, tv_birth;
    }
}
