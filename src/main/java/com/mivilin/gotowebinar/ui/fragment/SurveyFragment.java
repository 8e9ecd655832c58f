/*
 * Shows a survey page in a WebView and tells the host when the user submits it. The hosting
 * context must implement SurveySubmitListener. Any navigation the page starts after the initial
 * load counts as a submission. The URL comes from the arguments the first time and from saved
 * instance state after recreation. A spinner stays visible until the first page finishes loading.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.mivilin.gotowebinar.R;

public class SurveyFragment extends BaseFragment {

    private static final String EXTRA_SURVEY_URL = "EXTRA_SURVEY_URL";

    private String surveyUrl;

    private ProgressBar progressBar;

    private SurveySubmitListener surveySubmitListener;

    /**
     * The retained instance keeps surveyUrl across configuration changes, and onSaveInstanceState
     * also covers process recreation.
     */
    public static Fragment newInstance(final String surveyUrl) {
        Fragment fragment = new SurveyFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_SURVEY_URL, surveyUrl);
        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * The fragment has no injected fields of its own.
     */
    @Override
    public void inject() {
        // No dependency injection needed.
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            surveySubmitListener = (SurveySubmitListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + SurveySubmitListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved URL wins over the arguments, which matters when the process is recreated.
        surveyUrl = (savedInstanceState != null) ? savedInstanceState.getString(EXTRA_SURVEY_URL)
                : getArguments().getString(EXTRA_SURVEY_URL);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey, container, false);

        WebView webView = (WebView) rootView.findViewById(R.id.survey_fragment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SurveyWebViewClient());
        // A newly inflated WebView normally has no URL yet, so the load runs. It is skipped only
        // when the view already shows this exact URL.
        if (webView.getUrl() == null || !webView.getUrl().equals(surveyUrl)) {
            webView.loadUrl(surveyUrl);
        }

        progressBar = (ProgressBar) rootView.findViewById(R.id.survey_fragment_progress_bar);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_SURVEY_URL, surveyUrl);
    }

    private class SurveyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // loadUrl does not pass through shouldOverrideUrlLoading, so this fires only for
            // navigations the page starts itself, such as a form submit. A detached fragment skips
            // the callback, and returning false lets the page continue.
            if(isAdded()) {
                surveySubmitListener.onSurveySubmitted();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The spinner is hidden after the first finished page and is never shown again.
            progressBar.setVisibility(View.GONE);
        }
    }

    public interface SurveySubmitListener {
        void onSurveySubmitted();
    }
}
