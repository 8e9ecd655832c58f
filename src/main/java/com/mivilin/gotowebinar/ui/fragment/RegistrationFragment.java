/*
 * Shows a web registration page and turns its final redirect into a typed callback to the host.
 * The URL arrives through the arguments bundle, and the hosting context must implement
 * RegistrationListener. The page loads in a JavaScript-enabled WebView, and
 * RegistrationWebViewClient watches every navigation. When a URL contains the success or error
 * marker string, the client decodes the JSON payload from the query and reports either the parsed
 * response or a FailureReason. WebView history is saved in onPause and restored in onCreateView,
 * so a rebuilt view resumes the same page instead of starting over.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.networking.data.registration.RegistrationError;
import com.mivilin.gotowebinar.networking.data.registration.RegistrationResponse;

public class RegistrationFragment extends Fragment {

    /**
     * Key that newInstance and onCreate share for the registration URL in the arguments bundle.
     */
    private static final String EXTRA_REGISTRATION_URL = "EXTRA_REGISTRATION_URL";

    private String registrationUrl;

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Snapshot of the WebView state taken in onPause. It stays null until the first pause, and
     * that null is what makes onCreateView load the URL from scratch.
     */
    private Bundle webViewBundle;

    private RegistrationListener registrationListener;

    private Gson gson;

    public static RegistrationFragment newInstance(final String registrationUrl) {
        RegistrationFragment fragment = new RegistrationFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_REGISTRATION_URL, registrationUrl);
        fragment.setArguments(args);
        // A retained instance keeps its fields, including webViewBundle and gson, across
        // configuration changes, while only the view hierarchy is rebuilt.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a message naming
        // the host, not later inside a WebView callback.
        try {
            registrationListener = (RegistrationListener) context;
        } catch(final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + RegistrationListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new GsonBuilder().create();
        // For a retained fragment onCreate runs once, so the URL is read from the arguments a
        // single time.
        registrationUrl = getArguments().getString(EXTRA_REGISTRATION_URL);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.registration_fragment_progress_bar);

        webView = (WebView) rootView.findViewById(R.id.registration_fragment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RegistrationWebViewClient());
        // After the first pause a rebuilt view restores the saved history. Calling loadUrl here
        // instead would discard the user's progress in the form.
        if(webViewBundle != null) {
            webView.restoreState(webViewBundle);
        } else {
            webView.loadUrl(registrationUrl);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new bundle on each pause replaces the earlier snapshot, so only the latest state is
        // restored.
        webViewBundle = new Bundle();
        webView.saveState(webViewBundle);
    }

    private class RegistrationWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // getString needs an attached fragment, so a detached one lets the WebView navigate
            // normally without reporting anything.
            if(!isAdded()) {
                return false;
            }

            if(url.contains(getString(R.string.in_app_registration_success_url_string))
                    || url.contains(getString(R.string.in_app_registration_error_url_string))) {

                // The payload is the query string after its first '='. For a query "result=abc",
                // indexOf returns 6 and the substring is "abc". With no '=' present, indexOf
                // returns -1, so the whole query is used.
                Uri uri = Uri.parse(url);
                String data = uri.getQuery();
                data = data.substring(data.indexOf('=') + 1);
                // The Base64 text decodes into JSON bytes, which are turned into a String with the
                // platform default charset before Gson parses them.
                String decodedData = new String(Base64.decode(data, Base64.DEFAULT));

                if(url.contains(getString(R.string.in_app_registration_success_url_string))) {
                    RegistrationResponse registrationResponse = gson.fromJson(decodedData, RegistrationResponse.class);
                    registrationListener.onManualRegistrationSuccessful(registrationResponse);
                } else {
                    RegistrationError registrationError = gson.fromJson(decodedData, RegistrationError.class);
                    // Each known error status maps to its own FailureReason, and any other status
                    // becomes UNKNOWN_ERROR, so the listener always gets exactly one failure call.
                    switch(registrationError.getErrorStatus()) {
                        case NOT_FOUND:
                            registrationListener.onManualRegistrationFailed(IRegistrationController.FailureReason.WEBINAR_NOT_FOUND);
                            break;
                        case RECORDING:
                            registrationListener.onManualRegistrationFailed(IRegistrationController.FailureReason.WEBINAR_RECORDING);
                            break;
                        case OVER:
                            registrationListener.onManualRegistrationFailed(IRegistrationController.FailureReason.WEBINAR_OVER);
                            break;
                        case FULL:
                            registrationListener.onManualRegistrationFailed(IRegistrationController.FailureReason.WEBINAR_FULL);
                            break;
                        default:
                            registrationListener.onManualRegistrationFailed(IRegistrationController.FailureReason.UNKNOWN_ERROR);
                            break;
                    }
                }
            }
            // Returning false in every case lets the WebView load the URL itself, including the
            // success and error pages.
            return false;
        }
    }

    public interface RegistrationListener {
        void onManualRegistrationSuccessful(final RegistrationResponse response);
        void onManualRegistrationFailed(final IRegistrationController.FailureReason reason);
    }
}
