package com.mivilin.gotowebinar.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Translucent activity without a screen of its own that asks the system for permission to capture
 * the screen, hands the grant to the screen capture delegate and starts sharing, or tells of a
 * refusal. It is started from the session screen's button or from the session notification.
 */
public class ScreenCapturePermissionActivity extends Activity {

    private static final String EXTRA_START_METHOD = "START_METHOD";
    private static final int REQUEST_CODE_SCREEN_CAPTURE = 1;

    @Inject
    Bus bus;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    @Inject
    IScreenCaptureDelegate screenCaptureDelegate;

    @Inject
    IScreenCaptureModel screenCaptureModel;

    private boolean isBound;

    /**
     * NEW_TASK because the notification path starts it from the session service.
     */
    public static void start(Context context, IScreenCaptureDelegate.ScreenCaptureStartMethod startMethod) {
        Intent intent = new Intent(context, ScreenCapturePermissionActivity.class);
        intent.putExtra(EXTRA_START_METHOD, startMethod);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionService.bind(this, serviceConnection, SessionService.ACTION_BIND_SESSION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SessionService.SessionBinder binder = (SessionService.SessionBinder) iBinder;
            // Without a session there is nothing to share.
            if (isBound || !binder.getService().isGraphInitialized()) {
                finish();
                return;
            }
            isBound = true;
            binder.getService().getSessionComponent().inject(ScreenCapturePermissionActivity.this);
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CODE_SCREEN_CAPTURE);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCREEN_CAPTURE && resultCode == RESULT_OK) {
            screenCaptureDelegate.authorize(resultCode, data);
            IScreenCaptureDelegate.ScreenCaptureStartMethod startMethod =
                    (IScreenCaptureDelegate.ScreenCaptureStartMethod) getIntent().getSerializableExtra(EXTRA_START_METHOD);
            sessionEventBuilder.onScreenCaptureStarted(startMethod == IScreenCaptureDelegate.ScreenCaptureStartMethod.NOTIFICATION
                    ? SessionEventBuilder.ScreenCaptureMethod.Notification : SessionEventBuilder.ScreenCaptureMethod.Button);
            screenCaptureDelegate.startScreenCapture();
        } else if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
            Toast.makeText(this, R.string.capture_refused, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
