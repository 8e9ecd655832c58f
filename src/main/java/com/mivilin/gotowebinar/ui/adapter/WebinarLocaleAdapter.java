/*
 * Lists locale codes for a single-choice picker and shows each one as a display-language name from
 * LocaleUtils instead of the raw code. Rows reuse recycled views.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.ui.util.LocaleUtils;

public class WebinarLocaleAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private final Context context;

    public WebinarLocaleAdapter(Context context, String[] supportedLocales) {
        super(context, R.layout.singlechoice_locales_item, supportedLocales);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String language = getItem(position);

        if (view == null) {
            view = inflater.inflate(R.layout.singlechoice_locales_item, parent, false);
        }

        // The row layout's root must be a CheckedTextView, because the view is cast to one to set
        // the resolved name. The checked state is not touched here.
        String displayLanguage = LocaleUtils.getDisplayLanguage(context, language);

        ((CheckedTextView) view).setText(displayLanguage);
        return view;
    }
}
