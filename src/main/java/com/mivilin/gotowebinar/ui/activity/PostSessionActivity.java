package com.mivilin.gotowebinar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.di.component.PostSessionComponent;
import com.mivilin.gotowebinar.di.factory.PostSessionComponentFactory;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.ui.fragment.PlayStoreRatingFragment;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.UninstallOldAppDialogFragment;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.pelvaro.nps.controller.NPSController;
import com.pelvaro.nps.ui.NPSSurveyActivity;

import javax.inject.Inject;

/**
 * Shown after leaving a session: the webinar's own survey when the organizer set one for the end
 * of the session, then the app's NPS survey, and the store rating after a high score. Users who
 * still have the old app are offered to uninstall it.
 */
public class PostSessionActivity extends BaseActivity implements SurveyFragment.SurveySubmitListener,
        UninstallOldAppDialogFragment.UninstallOldAppDialogActionListener {

    private static final String EXTRA_ROLE = "ROLE";
    private static final String EXTRA_SURVEY_DETAILS = "SURVEY_DETAILS";
    private static final String TAG_UNINSTALL_OLD_APP_DIALOG = "TAG_UNINSTALL_OLD_APP_DIALOG";
    private static final int REQUEST_CODE_NPS = 1;
    /** NPS scores from here up are promoters, who are asked to rate the app. */
    private static final int PROMOTER_SCORE = 9;

    @Inject
    NPSController.NPSEnvironment npsEnvironment;

    @Inject
    NPSEventBuilder npsEventBuilder;

    @Inject
    IUninstallOldAppModel uninstallOldAppModel;

    @Inject
    DeleteAppDialogEventBuilder deleteAppDialogEventBuilder;

    @Inject
    SurveyEventBuilder surveyEventBuilder;

    @Inject
    PackageManagerUtils packageManagerUtils;

    private PostSessionComponent postSessionComponent;
    private String role;
    private SurveyDetails surveyDetails;
    private boolean surveyShown;

    /**
     * @param role          the user's role in the session, as telemetry names it
     * @param surveyDetails the session's survey, or null when it has none
     */
    public static void start(Context context, String role, SurveyDetails surveyDetails) {
        Intent intent = new Intent(context, PostSessionActivity.class);
        intent.putExtra(EXTRA_ROLE, role);
        intent.putExtra(EXTRA_SURVEY_DETAILS, surveyDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_session);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inject();

        role = getIntent().getStringExtra(EXTRA_ROLE);
        surveyDetails = (SurveyDetails) getIntent().getSerializableExtra(EXTRA_SURVEY_DETAILS);

        // Only a first start picks the step; a recreated activity keeps its fragments.
        if (savedInstanceState == null) {
            if (surveyDetails != null && surveyDetails.shouldDisplayAtSessionEnd()) {
                surveyShown = true;
                showSurvey();
            } else {
                startNPSSurvey();
            }
            if (packageManagerUtils.isAppInstalled()) {
                uninstallOldAppModel.setUninstallOldAppDialogLastShownTime();
                UninstallOldAppDialogFragment.newInstance().show(getSupportFragmentManager(), TAG_UNINSTALL_OLD_APP_DIALOG);
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.post_session_content) instanceof SurveyFragment) {
            surveyShown = true;
        }
    }

    @Override
    protected void inject() {
        postSessionComponent = PostSessionComponentFactory.create(((GoToWebinarApp) getApplication()).getAppComponent());
        postSessionComponent.inject(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving the survey unsent still counts as finishing it.
        if (surveyShown) {
            onSurveyFinished(false);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onSurveySubmitted() {
        onSurveyFinished(true);
    }

    private void onSurveyFinished(boolean submitted) {
        surveyShown = false;
        surveyEventBuilder.onSurveyFinished(surveyDetails.getWebinarKey(), surveyDetails.getSessionKey(),
                surveyDetails.getSurveyKey(), submitted);
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.post_session_content))
                .commit();
        startNPSSurvey();
    }

    private void showSurvey() {
        String surveyUrl = Uri.parse(surveyDetails.getSurveyBaseUrl()).buildUpon()
                .appendQueryParameter("webinarKey", surveyDetails.getWebinarKey())
                .appendQueryParameter("sessionKey", surveyDetails.getSessionKey())
                .appendQueryParameter("surveyKey", surveyDetails.getSurveyKey())
                .build().toString();
        // The survey does not inject itself; its bus comes from this screen's component.
        SurveyFragment surveyFragment = (SurveyFragment) SurveyFragment.newInstance(surveyUrl);
        postSessionComponent.inject(surveyFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.post_session_content, surveyFragment)
                .commit();
    }

    private void startNPSSurvey() {
        NPSSurveyActivity.startForResult(getString(R.string.nps_product), npsEnvironment,
                getString(R.string.nps_queue_name), REQUEST_CODE_NPS, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NPS) {
            if (resultCode == RESULT_OK && data != null) {
                int score = data.getIntExtra(NPSSurveyActivity.INTENT_EXTRA_SCORE, 0);
                npsEventBuilder.onPostSessionNPSSent(score, data.getStringExtra(NPSSurveyActivity.INTENT_EXTRA_VERBATIM), role);
                if (score >= PROMOTER_SCORE) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.post_session_content, PlayStoreRatingFragment.newInstance())
                            .commit();
                    return;
                }
            } else {
                npsEventBuilder.onPostSessionNPSCancelled(role);
            }
            finish();
        }
    }

    @Override
    public void onUninstallClicked() {
        deleteAppDialogEventBuilder.onDeleteAppDialogActionTaken(DeleteAppDialogEventBuilder.Action.UNINSTALL,
                uninstallOldAppModel.getUninstallOldAppNotNowCount());
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts(getString(R.string.application_package),
                PackageManagerUtils.oldAppPackage, null)));
    }

    @Override
    public void onNotNowClicked() {
        uninstallOldAppModel.incrementUninstallOldAppNotNowCount();
        deleteAppDialogEventBuilder.onDeleteAppDialogActionTaken(DeleteAppDialogEventBuilder.Action.NOT_NOW,
                uninstallOldAppModel.getUninstallOldAppNotNowCount());
    }

    @Override
    public void onDialogCanceled() {
        deleteAppDialogEventBuilder.onDeleteAppDialogActionTaken(DeleteAppDialogEventBuilder.Action.CANCELED,
                uninstallOldAppModel.getUninstallOldAppNotNowCount());
    }
}
