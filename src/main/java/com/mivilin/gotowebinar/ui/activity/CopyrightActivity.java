/*
 * Loads an HTML resource from res/raw line by line, converts it with Html.fromHtml and shows the
 * result in a TextView, under a toolbar that is installed as the action bar.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows the Copyright information of the Application.
 */
public class CopyrightActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_copyright);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);

        TextView copyrightTextView = findViewById(R.id.copyright_text);
        copyrightTextView.setText(getCopyrightText());
    }

    /**
     * Returns null if reading fails partway, discarding any lines already read instead of showing
     * partial text.
     */
    private CharSequence getCopyrightText() {
        InputStream copyrightInputStream = getResources().openRawResource(R.raw.copyright);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(copyrightInputStream));
        StringBuilder htmlTextBuilder = new StringBuilder();
        String line;

        try {
            while ((line = bufferedReader.readLine()) != null) {
                htmlTextBuilder.append(line);
                // HTML rendering treats newlines as plain whitespace, so this newline keeps the
                // last word of one line from fusing with the first word of the next without adding
                // a visible break.
                htmlTextBuilder.append('\n');
            }
        } catch (IOException e) {
            return null;
        }

        return Html.fromHtml(htmlTextBuilder.toString());
    }

}
