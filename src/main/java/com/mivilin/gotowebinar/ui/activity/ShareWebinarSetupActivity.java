/*
 * Starts from a screenshot passed in an intent extra, binds to SessionService, and once the
 * session's dependency graph is ready injects the share delegate and opens the chooser. Binding
 * drives everything: onCreate only requests the bind, the connection callback does all the work
 * and closes the activity, and onDestroy releases the binding if it was recorded.
 */
package com.mivilin.gotowebinar.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.service.SessionService;

import javax.inject.Inject;

/**
 * Prepares the webinar share without a screen of its own: the session screenshot it is given is
 * framed by the share delegate with the webinar's branding and offered, with the share message,
 * through the system chooser.
 */
public class ShareWebinarSetupActivity extends AppCompatActivity {

    private static final String EXTRA_SCREENSHOT = "SCREENSHOT";

    @Inject
    IShareDelegate shareDelegate;

    /**
     * Set only after a usable connection; it keeps a second connection from sharing again and
     * tells onDestroy whether unbindService is needed.
     */
    private boolean isBound;

    /**
     * @param screenshot the session screen as JPEG bytes, kept small enough for an intent extra
     */
    public static void start(Context context, byte[] screenshot) {
        Intent intent = new Intent(context, ShareWebinarSetupActivity.class);
        intent.putExtra(EXTRA_SCREENSHOT, screenshot);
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
            // If the graph isn't initialized, nothing is injected or shared, but the activity
            // still finishes below.
            if (!isBound && binder.getService().isGraphInitialized()) {
                isBound = true;
                binder.getService().getSessionComponent().inject(ShareWebinarSetupActivity.this);
                byte[] screenshot = getIntent().getByteArrayExtra(EXTRA_SCREENSHOT);
                // A missing extra, or bytes BitmapFactory cannot decode (it then returns null),
                // falls back to the text-only share intent.
                Bitmap bitmap = screenshot != null ? BitmapFactory.decodeByteArray(screenshot, 0, screenshot.length) : null;
                Intent shareIntent = bitmap != null ? shareDelegate.createShareIntent(ShareWebinarSetupActivity.this, bitmap)
                        : shareDelegate.createShareIntent();
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_link)));
            }
            // Runs on every connection, whether or not a share was started, so the activity never
            // stays open after the callback.
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
}
