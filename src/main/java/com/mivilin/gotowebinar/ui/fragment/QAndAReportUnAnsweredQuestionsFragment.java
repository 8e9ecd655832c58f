/*
 * Lists the past session's unanswered questions from the injected past-session model. The
 * adapter's reply and forward callbacks are turned into a mail-app chooser. Before building the
 * intent, each callback records a telemetry event with the role, webinar details and session
 * details from the telemetry model. onCreate must inject all three fields before onCreateView or
 * any callback uses them.
 */
package com.mivilin.gotowebinar.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.networking.data.IQAndADetails;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.ui.adapter.QAndAReportUnAnsweredQuestionsAdapter;

import javax.inject.Inject;

/**
 * Unanswered questions of the past session. A question can be answered by e-mail to the attendee
 * who asked it, or forwarded by e-mail to someone else.
 */
public class QAndAReportUnAnsweredQuestionsFragment extends BaseFragment implements
        QAndAReportUnAnsweredQuestionsAdapter.onActionTakenListener {

    @Inject
    IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel;

    @Inject
    IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel;

    @Inject
    PostLoginEventBuilder postLoginEventBuilder;

    public static QAndAReportUnAnsweredQuestionsFragment newInstance() {
        return new QAndAReportUnAnsweredQuestionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_q_and_a_report, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.q_and_a_report_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        QAndAReportUnAnsweredQuestionsAdapter adapter = new QAndAReportUnAnsweredQuestionsAdapter(getContext(),
                qAndADetailsForPastSessionModel.getQAndADetailsListUnAnsweredQuestionsList(), this);
        recyclerView.setAdapter(adapter);
        // The placeholder is visible only when there are zero unanswered questions, and it is
        // decided once when the view is created.
        rootView.findViewById(R.id.q_and_a_report_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void inject() {
        ((GoToWebinarApp) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onForwardQuestionSelected(IQAndADetails question) {
        // An empty recipient gives a bare "mailto:" with no address, so the user fills in whom to
        // forward to.
        sendEmail("", question, PostLoginEventBuilder.QAndASubAction.FORWARDED);
    }

    @Override
    public void onReplyToQuestionSelected(IQAndADetails question) {
        // A reply addresses the mail to the question's getAskedBy value, which is passed through
        // Uri.encode below.
        sendEmail(question.getAskedBy(), question, PostLoginEventBuilder.QAndASubAction.SENT_EMAIL);
    }

    /**
     * The subject is the webinar's name and the body the question; a forward leaves the recipient
     * to the user.
     */
    private void sendEmail(String recipient, IQAndADetails question, PostLoginEventBuilder.QAndASubAction subAction) {
        // The telemetry event is sent before the chooser opens, so it is recorded even if the user
        // then cancels.
        postLoginEventBuilder.onQAndASubActionTaken(subAction, postLoginTelemetryInfoModel.getRole(),
                postLoginTelemetryInfoModel.getWebinarDetails(), postLoginTelemetryInfoModel.getSessionDetails());
        // Each part goes through Uri.encode, so a "&" or "?" in the webinar name or question
        // cannot split the query. For example, a subject "Q&A" becomes "Q%26A". The body is the
        // question-prefix string followed directly by the question text.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(recipient)
                + "?subject=" + Uri.encode(qAndADetailsForPastSessionModel.getWebinarName())
                + "&body=" + Uri.encode(getString(R.string.qanda_question_pefix) + question.getQuestion())));
        // Wrapping the intent in createChooser shows the app picker each time, titled with the
        // send-email string.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.action_send_email)));
    }
}
