/*
 * Spinner adapter that uses the platform's simple spinner item for both the closed view and the
 * drop-down rows. It then overwrites each row's text with the group's name instead of the item's
 * toString, which ArrayAdapter would show.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivilin.gotowebinar.model.ChatGroupMenu;

import java.util.List;

/**
 * Spinner adapter for the chat targets; each row shows the group's name.
 */
public class ChatGroupAdapter extends ArrayAdapter<ChatGroupMenu> {

    public ChatGroupAdapter(Context context, List<ChatGroupMenu> chatGroups) {
        super(context, android.R.layout.simple_spinner_item, chatGroups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setName(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setName(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The cast relies on the platform simple_spinner_item layout being a single TextView; unless a
     * different drop-down resource is set, the drop-down rows use the same layout.
     */
    private View setName(View view, int position) {
        ((TextView) view).setText(getItem(position).getGroupName());
        return view;
    }
}
