/*
 * Shows a list of BitRateBean items as rows, each displaying the item's title. The row whose index
 * equals pos gets the clarity_s background and every other row gets clarity_n. setData swaps the
 * whole list reference and setPos moves the highlight. Neither call notifies the adapter, so the
 * caller must refresh the list view for the change to show.
 */
package com.bravinex.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravinex.video.R;
import com.bravinex.video.bean.BitRateBean;

import java.util.ArrayList;
import java.util.List;

public class ClarityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getCount returns 0 until setData is called. A null passed to
     * setData would make getCount throw.
     */
    private List<BitRateBean> data = new ArrayList<>();
    /**
     * Index of the highlighted row. It is 0 after construction, so the first row is marked until
     * setPos runs. A value outside 0..size-1 marks no row.
     */
    private int pos;

    public ClarityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        pos = 0;
    }

    public void setData(List<BitRateBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A recycled view whose tag is not a MyHolder-bearing view (tag null) is inflated afresh,
        // so the cast below only sees views this method tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.listview_item_clarity, null);
            holder = new MyHolder();
            holder.clarityTitle = (TextView) convertView.findViewById(R.id.clarity_title);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        BitRateBean item = data.get(position);
        holder.clarityTitle.setText(item.getTitle());
        // The background is set in both branches because recycled rows keep the background from
        // their previous position.
        if (pos == position) {
            holder.clarityTitle.setBackgroundResource(R.drawable.clarity_s);
        } else {
            holder.clarityTitle.setBackgroundResource(R.drawable.clarity_n);
        }
        return convertView;
    }

    public void setPos(int i) {
        this.pos = i;
    }

    class MyHolder {
        private TextView clarityTitle;
    }
}
