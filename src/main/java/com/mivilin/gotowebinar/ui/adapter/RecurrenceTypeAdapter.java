/*
 * Backs a spinner of webinar recurrence types drawn from a string array resource. getView sets
 * each row's text again from that array at the same index, and dropdown rows get extra padding.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;

public class RecurrenceTypeAdapter extends ArrayAdapter<String> {

    private final Context context;

    public RecurrenceTypeAdapter(Context context) {
        super(context, R.layout.row_layout_recurrence_type, context.getResources().getStringArray(R
                .array.webinar_recurrence_types));
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The array is read from resources again on every call, and the position indexes the same
        // array given to the constructor.
        View view = super.getView(position, convertView, parent);

        ((TextView) view).setText(context.getResources()
                .getStringArray(R.array.webinar_recurrence_types)[position]);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // setPadding takes pixels, so this is 25 px on each side regardless of screen density.
        view.setPadding(25, 25, 25, 25);
        return view;
    }
}
