/*
 * Builds the two ongoing notifications shown before a session starts: one while joining and one
 * while waiting in the hallway. Both public getters call one private builder with a flag, and that
 * flag picks only the title text and the screen a tap opens. Each call returns a fresh
 * Notification and posts nothing itself.
 */
package com.mivilin.gotowebinar.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;

/**
 * Builds the ongoing notifications shown while joining a session or waiting in the {@link HallwayActivity}.
 */
public class JoinNotifier implements IJoinNotifier {
    /**
     * The only state, used for the channel id, strings, icons and intents.
     */
    private Context context;

    public JoinNotifier(Context context) {
        this.context = context;
    }

    @Override
    public Notification getJoiningNotification() {
        return createOrUpdateNotification(false);
    }

    @Override
    public Notification getHallwayNotification() {
        return createOrUpdateNotification(true);
    }

    /**
     * @param displayHallwayContent whether we will guide to hallway screen (if not, then to joining)
     */
    private Notification createOrUpdateNotification(boolean displayHallwayContent) {
        // The channel id is read from a string resource, so it must name a channel created
        // elsewhere. setOnlyAlertOnce stops a re-posted update from alerting again, and setOngoing
        // keeps the user from swiping the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.notification_channel_id));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
               .setSmallIcon(R.drawable.ic_notification)
               .setLargeIcon(createBitmap())
               .setContentTitle(context.getString(displayHallwayContent ? R.string.join_notification_hallway_title
                       : R.string.join_notification_joining_title))
               .setContentIntent(createIntent(displayHallwayContent))
               .setOnlyAlertOnce(true)
               .setShowWhen(false)
               .setOngoing(true);
        return builder.build();
    }

    private PendingIntent createIntent(boolean displayHallwayContent) {
        // True opens HallwayActivity and false opens HomeScreenActivity. Both intents share a
        // request code and an action, but Android also tells PendingIntents apart by their target
        // class, so neither replaces the other.
        Class activityClass = displayHallwayContent ? HallwayActivity.class : HomeScreenActivity.class;
        Intent resultIntent = new Intent(context, activityClass);
        resultIntent.setAction(NOTIFICATION_ACTION_INTENT);
        return PendingIntent.getActivity(context, REQ_CODE_INTENT, resultIntent, PendingIntent.FLAG_MUTABLE);
    }

    private Bitmap createBitmap() {
        // The logo is decoded again on every build; nothing caches it.
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_notification_logo);
    }
}
