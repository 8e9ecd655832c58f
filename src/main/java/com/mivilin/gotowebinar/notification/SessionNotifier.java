/*
 * Builds the ongoing notification shown during a session, picking one of three layouts on each
 * call to getNotification. A lost connection always wins and shows only a reconnecting text.
 * Otherwise a panelist gets mute and screen-sharing buttons, and an attendee gets raise or lower
 * hand plus leave. Tapping the body opens SessionActivity, while each button starts SessionService
 * with its own action string. The models are only read, so callers must build a new notification
 * after the state changes.
 */
package com.mivilin.gotowebinar.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.PanelistWebinarInfo;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity;
import com.mivilin.gotowebinar.ui.activity.SessionActivity;

/**
 * Builds the ongoing session notification; its actions depend on the connection state
 * and on whether the user is an attendee or a panelist.
 */
public class SessionNotifier implements ISessionNotifier {
    /**
     * Only the context is set by the one-argument constructor; the other fields stay null there.
     */
    private Context context;
    private IWebinarInfo webinarInfo;
    private IHandRaiseModel handRaiseModel;
    private IParticipantModel participantModel;
    private IScreenCaptureModel screenCaptureModel;
    private IAudioModel audioModel;
    private ISessionModel sessionModel;

    /**
     * Enough for getInitialSessionNotification only; getNotification reads the models this
     * constructor leaves null.
     */
    public SessionNotifier(Context context) {
        this.context = context;
    }

    public SessionNotifier(Context context, IWebinarInfo webinarInfo, IHandRaiseModel handRaiseModel,
                           IParticipantModel participantModel, IScreenCaptureModel screenCaptureModel,
                           IAudioModel audioModel, ISessionModel sessionModel) {
        this.context = context;
        this.webinarInfo = webinarInfo;
        this.handRaiseModel = handRaiseModel;
        this.participantModel = participantModel;
        this.screenCaptureModel = screenCaptureModel;
        this.audioModel = audioModel;
        this.sessionModel = sessionModel;
    }

    @Override
    public Notification getNotification() {
        // Any state other than CONNECTED comes first, so a panelist loses the mute and share
        // buttons while the connection is down.
        if (sessionModel.getNetworkConnectionState() != ISessionModel.NetworkConnectionState.CONNECTED) {
            return getReconnectingNotification();
        } else if (participantModel.getMyRole() == IParticipantData.Role.Panelist || webinarInfo instanceof PanelistWebinarInfo) {
            return getPanelistNotification();
        } else {
            return getAttendeeNotification();
        }
    }

    /**
     * Used before the session content is ready. It uses a fixed joining title instead of the
     * webinar subject, has no buttons, and a tap opens HallwayActivity.
     */
    public Notification getInitialSessionNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.notification_channel_id));
        // setWhen(0) together with setShowWhen(false) keeps a timestamp from appearing or changing
        // between updates.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
               .setSmallIcon(R.drawable.ic_notification)
               .setLargeIcon(createBitmap())
               .setContentTitle(context.getString(R.string.join_notification_joining_title))
               .setContentIntent(createInitialIntent())
               .setOnlyAlertOnce(true)
               .setWhen(0)
               .setShowWhen(false)
               .setOngoing(true);
        return builder.build();
    }

    private Notification getReconnectingNotification() {
        NotificationCompat.Builder builder = createBaseNotificationBuilder();
        // This replaces the base subtitle set in createBaseNotificationBuilder; no buttons are
        // added.
        builder.setContentText(context.getString(R.string.reconnecting_notification_text));
        return builder.build();
    }

    private Notification getAttendeeNotification() {
        NotificationCompat.Builder builder = createBaseNotificationBuilder();
        // When hand raising is not allowed, no hand button appears. Otherwise the button offers
        // the opposite of the current state, for example lower hand while the hand is raised.
        if (handRaiseModel.canRaiseHand()) {
            if (handRaiseModel.isHandRaised()) {
                builder.addAction(createAction(R.drawable.ic_hand_up, context.getString(R.string.notification_action_lower_hand),
                        NOTIFICATION_ACTION_HAND_LOWER));
            } else {
                builder.addAction(createAction(R.drawable.ic_hand, context.getString(R.string.notification_action_raise_hand),
                        NOTIFICATION_ACTION_HAND_RAISE));
            }
        }
        // Only attendees get a leave button; the panelist layout has none.
        builder.addAction(createAction(R.drawable.ic_leave, context.getString(R.string.notification_action_leave),
                NOTIFICATION_ACTION_LEAVE));
        return builder.build();
    }

    private Notification getPanelistNotification() {
        NotificationCompat.Builder builder = createBaseNotificationBuilder();
        if (audioModel.isConnectedToAudio()) {
            // UNMUTED shows a mute button. Every other mute state shows unmute.
            if (audioModel.getMuteState() == IAudio.MuteState.UNMUTED) {
                builder.addAction(createAction(R.drawable.ic_notification_unmute,
                        context.getString(R.string.notification_action_mute), NOTIFICATION_ACTION_MUTE));
            } else {
                builder.addAction(createAction(R.drawable.ic_notification_mute,
                        context.getString(R.string.notification_action_unmute), NOTIFICATION_ACTION_UNMUTE));
            }
        }
        // Sharing buttons need both device support and this user being the presenter, and they
        // toggle with isCapturing.
        if (screenCaptureModel.getScreenCaptureAbility() == IScreenCaptureModel.ScreenCaptureAbility.SUPPORTED &&
                participantModel.presenterIsMe()) {
            if (screenCaptureModel.isCapturing()) {
                builder.addAction(createAction(R.drawable.ic_notification_stop,
                        context.getString(R.string.notification_action_stop_screen_sharing),
                        NOTIFICATION_ACTION_STOP_SCREEN_SHARING));
            } else {
                builder.addAction(createAction(R.drawable.ic_notification_play,
                        context.getString(R.string.notification_action_start_screen_sharing),
                        NOTIFICATION_ACTION_START_SCREEN_SHARING));
            }
        }
        return builder.build();
    }

    /**
     * The common base for all three session layouts: webinar subject as title, default subtitle,
     * tap opens the session. Callers add text or buttons before building.
     */
    private NotificationCompat.Builder createBaseNotificationBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.notification_channel_id));
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
               .setSmallIcon(R.drawable.ic_notification)
               .setLargeIcon(createBitmap())
               .setContentTitle(webinarInfo.getSubject())
               .setContentText(context.getString(R.string.session_notification_subtitle))
               .setContentIntent(createIntent())
               .setOnlyAlertOnce(true)
               .setWhen(0)
               .setShowWhen(false)
               .setOngoing(true);
        return builder;
    }

    private NotificationCompat.Action createAction(int drawableId, String title, String action) {
        // Each button gets its own service PendingIntent keyed by the action string.
        return new NotificationCompat.Action.Builder(drawableId, title, createActionIntent(action)).build();
    }

    private PendingIntent createInitialIntent() {
        Intent resultIntent = new Intent(context, HallwayActivity.class);
        resultIntent.setAction(NOTIFICATION_ACTION_INTENT);
        // Uses REQ_CODE_INTENT from ISessionNotifier, not the one from IJoinNotifier.
        return PendingIntent.getActivity(context, REQ_CODE_INTENT, resultIntent, PendingIntent.FLAG_MUTABLE);
    }

    private PendingIntent createIntent() {
        // Same request code as the initial intent, but the target class differs, so the two
        // PendingIntents stay distinct.
        Intent resultIntent = new Intent(context, SessionActivity.class);
        resultIntent.setAction(NOTIFICATION_ACTION_INTENT);
        return PendingIntent.getActivity(context, REQ_CODE_INTENT, resultIntent, PendingIntent.FLAG_MUTABLE);
    }

    private PendingIntent createActionIntent(String action) {
        // All buttons share REQ_CODE_ACTION. The differing actions keep Android from treating them
        // as one PendingIntent.
        Intent resultIntent = new Intent(context, SessionService.class);
        resultIntent.setAction(action);
        return PendingIntent.getService(context, REQ_CODE_ACTION, resultIntent, PendingIntent.FLAG_MUTABLE);
    }

    private Bitmap createBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo);
    }
}
