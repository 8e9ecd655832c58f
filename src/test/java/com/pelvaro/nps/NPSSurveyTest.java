/*
 * Tests the survey screen and its controller. The activity test fills in score, email and comment,
 * checks that an invalid email blocks sending, then sends and reads the score, comment and a
 * response id from the activity's result. The controller test passes sent::set as the callback and
 * inspects the JSON body built from the score, product, email and metadata.
 */
package com.pelvaro.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.pelvaro.nps.controller.NPSContainer;
import com.pelvaro.nps.controller.NPSController;
import com.pelvaro.nps.ui.NPSSurveyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NPSSurveyTest {

    @Test
    public void sendingTheSurveyPostsTheScoreAndReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NPSSurveyActivity.class)
                .putExtra(NPSSurveyActivity.INTENT_EXTRA_QUEUE_NAME, "nps-queue")
                .putExtra(NPSSurveyActivity.INTENT_EXTRA_PRODUCT, "GoToWebinar")
                .putExtra(NPSSurveyActivity.INTENT_EXTRA_ENVIRONMENT, NPSController.NPSEnvironment.MOCK);
        // setup() runs the lifecycle so the options menu exists for clickMenuItem.
        ActivityController<NPSSurveyActivity> controller = Robolectric.buildActivity(NPSSurveyActivity.class, intent).setup();
        NPSSurveyActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        ((SeekBar) activity.findViewById(R.id.nps_activity_seekbar)).setProgress(9);
        EditText email = activity.findViewById(R.id.nps_activity_email_edittext);
        email.setText("not-an-email");
        ((EditText) activity.findViewById(R.id.nps_activity_verbatim_edittext)).setText("clear audio");

        // An invalid email blocks the send and is flagged on the field.
        assertFalse(shadow.clickMenuItem(R.id.nps_menu_send));
        // The error shows on the email field itself.
        assertNotNull(email.getError());
        // The failed send leaves the activity open.
        assertFalse(activity.isFinishing());

        // An empty email passes the check, so the email is optional.
        email.setText("");
        assertTrue(shadow.clickMenuItem(R.id.nps_menu_send));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(9, result.getIntExtra(NPSSurveyActivity.INTENT_EXTRA_SCORE, -1));
        assertEquals("clear audio", result.getStringExtra(NPSSurveyActivity.INTENT_EXTRA_VERBATIM));
        // Only presence is checked; the id's value is not fixed.
        assertNotNull(result.getStringExtra(NPSSurveyActivity.INTENT_EXTRA_RESPONSE_ID));
    }

    @Test
    public void controllerBodyCarriesScoreProductAndMetadata() {
        AtomicReference<NPSContainer> sent = new AtomicReference<>();
        // sent::set captures the container, and the next line reads it at once, so the callback
        // runs before sendNPS returns.
        new NPSController("nps-queue", NPSController.NPSEnvironment.MOCK, sent::set).sendNPS(
                7, "GoToWebinar", "a@b.example", null, Collections.singletonMap("webinarKey", "42"),
                RuntimeEnvironment.getApplication());

        JsonObject body = sent.get().toJsonObject();
        assertEquals(7, body.get("sa_survey.recommendation").getAsInt());
        // The event type joins "Android", the product and "NPS" with dots.
        assertEquals("Android.GoToWebinar.NPS", body.get("eventType").getAsString());
        assertEquals("a@b.example", body.get("sa_survey.email").getAsString());
        // Metadata entries become top-level fields of the body.
        assertEquals("42", body.get("webinarKey").getAsString());
        // The body also carries an events array whose first entry has action type "nps".
        assertEquals("nps", body.getAsJsonArray("events").get(0).getAsJsonObject().get("actionType").getAsString());
        assertEquals("Android", body.get("os_name").getAsString());
    }
}
