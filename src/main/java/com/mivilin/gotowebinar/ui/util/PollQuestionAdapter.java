/*
 * ArrayAdapter that binds poll answers to rows whose root view is a CheckBox or RadioButton,
 * copying each answer's text and selection onto the row and into the ListView's checked state.
 */
package com.mivilin.gotowebinar.ui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pelvaro.commoncomponents.poll.PollInfo;

import java.util.ArrayList;

/**
 * Adapter for populating the questions of a poll
 *
 */
public class PollQuestionAdapter extends ArrayAdapter<PollInfo.Answer> {
    private LayoutInflater inflater;
    private int resourceId;

    public PollQuestionAdapter(Context context, int resource, int textViewResId, ArrayList<PollInfo.Answer> answers) {
        super(context, resource, textViewResId, answers);
        inflater = LayoutInflater.from(context);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PollInfo.Answer item = getItem(position);

        // Reuses a recycled row when one is given; otherwise it inflates resourceId without
        // attaching it and leaves attachment to the list.
        if (convertView == null) {
            convertView = inflater.inflate(resourceId, parent, false);
        }

        // Rows of any other view type are returned without their text or check state set.
        if (convertView instanceof CheckBox) {
            CheckBox checkbox = (CheckBox)convertView;
            checkbox.setText(item.getAnswerText());
            checkbox.setChecked(item.getAnsSelection());
        } else if (convertView instanceof RadioButton) {
            RadioButton radioButton = (RadioButton)convertView;
            radioButton.setText(item.getAnswerText());
            radioButton.setChecked(item.getAnsSelection());
        }

        ((ListView) parent).setItemChecked(position, item.getAnsSelection());

        // The parent must be a ListView, because setItemChecked above keeps the list's choice
        // state in step with the answer's selection.
        return convertView;
    }
}
