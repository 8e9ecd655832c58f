/*
 * A LinearLayout whose children come from inflating layout_qanda_details_answer into it. It only
 * has a Context constructor, so it is created in code; inflation from XML needs a constructor that
 * also takes an AttributeSet.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivilin.gotowebinar.R;

public class QAndAReportDetailsAnswerView extends LinearLayout {

    public QAndAReportDetailsAnswerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_qanda_details_answer, this);
    }
}
