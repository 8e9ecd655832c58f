/*
 * Backs a spinner of recurrence dates from a list that the caller can replace through
 * notifyDataChanged. The same list object is given to ArrayAdapter and kept in the field, so both
 * read the same contents. Dropdown rows are given extra padding.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;

import java.util.List;

public class RecursOnDateAdapter extends ArrayAdapter<String> {

    private List<String> recursOnDateList;

    public RecursOnDateAdapter(Context context, List<String> recursOnDateList) {
        super(context, R.layout.row_layout_recurs_on_date, recursOnDateList);
        // ArrayAdapter keeps the list it is given rather than a copy, so this field and the parent
        // share the same list.
        this.recursOnDateList = recursOnDateList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setText(recursOnDateList.get(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Padding is in pixels: 50 px on each side.
        view.setPadding(50, 50, 50, 50);

        return view;
    }

    @Override
    public int getCount() {
        return recursOnDateList.size();
    }

    /**
     * Changes the shared list in place instead of swapping it, so ArrayAdapter sees the new items.
     * The argument must be a different list, because clearing the held list first would also empty
     * an argument that is the same object.
     */
    public void notifyDataChanged(List<String> recursOnDateList) {
        this.recursOnDateList.clear();
        this.recursOnDateList.addAll(recursOnDateList);
        notifyDataSetChanged();
    }
}
