/*
 * Builds Android share intents for a webinar, optionally carrying a branded screenshot. setup
 * starts a background download of the branding logo and listens to the social share object, which
 * is the only source of the local canShare and shareMessage values. setShareMessage and
 * setCanShareWebinar just forward to that object, so the fields change only when its events come
 * back. createShareIntent renders an offscreen layout with the branding header and the given
 * screenshot into a bitmap, writes it to the public pictures folder and attaches its provider URI.
 * On a runtime failure it falls back to a text-only intent. setup must run before either setter,
 * since socialShare is assigned there.
 */
package com.mivilin.gotowebinar.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.api.ISocialShare;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.event.session.ShareWebinarAbilityChangedEvent;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.util.EnvironmentHelper;
import com.mivilin.gotowebinar.provider.WebinarHandoutFileProvider;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareDelegate implements IShareDelegate {
    private static final String TAG = ShareDelegate.class.getName();
    private String shareMessage;
    private boolean canShare = false;
    /**
     * Set by the download thread. It stays null if there is no logo URL, the download fails or the
     * data can't be decoded, and the header then hides the logo view.
     */
    private Bitmap logoBitmap;
    private Bus bus;
    private SessionEventBuilder sessionEventBuilder;
    private ISession session;
    private IWebinarInfo webinarInfo;
    private ISocialShare socialShare;
    private EnvironmentHelper environment = new EnvironmentHelper();

    public ShareDelegate(ISession session, IWebinarInfo webinarInfo, Bus bus, SessionEventBuilder sessionEventBuilder) {
        this.session = session;
        this.webinarInfo = webinarInfo;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
    }

    @Override
    public void setup() {
        String logoUrl = webinarInfo.getBrandingLogoUrl();
        if (logoUrl != null) {
            downloadLogoImage(logoUrl);
        }

        socialShare = session.getSocialShare();
        socialShare.on("shareAbilityToggled", args -> {
            // args[0] must be a Boolean. Both directions post the event, but telemetry records
            // only the switch to enabled.
            canShare = (boolean)args[0];
            bus.post(new ShareWebinarAbilityChangedEvent(canShare));
            if (canShare) {
                sessionEventBuilder.onShareWebinarEnabled();
            }
            return false;
        });
        socialShare.on("shareMessageUpdated", args -> {
            shareMessage = (String)args[0];
            return false;
        });
    }

    @Override
    public Intent createShareIntent(Context context, Bitmap mediaContent) {
        Intent shareIntent;
        try {
            // The throwaway FrameLayout only supplies layout params for the inflated root.
            // attachToRoot is false, so the view stays detached and is drawn by hand below.
            View sharePreview = LayoutInflater.from(context).inflate(R.layout.share_layout, new FrameLayout(context), false);
            decorateShareView(sharePreview);

            ImageView shareImageView = (ImageView)sharePreview.findViewById(R.id.share_screenshot);
            shareImageView.setImageBitmap(mediaContent);

            sharePreview.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // createBitmap throws IllegalArgumentException when a measured size is zero, and
            // Color.parseColor throws it for a bad branding color. Both are RuntimeExceptions, so
            // either one falls through to the text-only intent.
            Bitmap bitmap = Bitmap.createBitmap(
                    sharePreview.getMeasuredWidth(),
                    sharePreview.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // layout must run after measure and before draw, or the view would be drawn with no
            // bounds.
            sharePreview.layout(0, 0, sharePreview.getMeasuredWidth(), sharePreview.getMeasuredHeight());
            sharePreview.draw(canvas);

            Uri uri = bitmapToJPEGUri(context, bitmap);
            shareIntent = constructShareIntent(uri);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to create a decorated bitmap", e);
            shareIntent = createShareIntent();
        }
        return shareIntent;
    }

    @Override
    public Intent createShareIntent() {
        return constructShareIntent(null);
    }

    @Override
    public void setShareMessage(String shareMessage) {
        socialShare.setShareMessage(shareMessage);
    }

    @Override
    public String getShareMessage() {
        return shareMessage;
    }

    @Override
    public void setCanShareWebinar(boolean canShareWebinar) {
        socialShare.setCanShare(canShareWebinar);
    }

    @Override
    public boolean isShareEnabled() {
        // Both conditions are needed: sharing turned on and at least one message received. For
        // example, canShare true with no message yet gives false.
        return this.canShare && this.shareMessage != null;
    }

    protected void decorateShareView(View sharePreview) {
        LinearLayout shareLayout = (LinearLayout)sharePreview.findViewById(R.id.share_titlebar_layout);
        ImageView logoImageView = (ImageView) sharePreview.findViewById(R.id.share_logo);
        TextView shareTextView = (TextView) sharePreview.findViewById(R.id.share_subject);

        // The branding values come without "#", so "1A2B3C" becomes "#1A2B3C". A missing value
        // falls back to white for the header background.
        String brandingBackgroundColor = webinarInfo.getBrandingBackgroundColor() != null ?
                "#" + webinarInfo.getBrandingBackgroundColor() : "#FFFFFF";
        shareLayout.setBackgroundColor(Color.parseColor(brandingBackgroundColor));
        logoImageView.setVisibility(logoBitmap != null ? View.VISIBLE : View.GONE);
        logoImageView.setImageBitmap(logoBitmap);
        shareTextView.setText(webinarInfo.getSubject());
        // A missing header color falls back to "#4A4A4A" for the subject text.
        String textColor = webinarInfo.getBrandingHeaderColor() != null ?
                "#" + webinarInfo.getBrandingHeaderColor() : "#4A4A4A";
        shareTextView.setTextColor(Color.parseColor(textColor));
    }

    private Uri bitmapToJPEGUri(Context context, Bitmap bitmap) {
        Uri uri = null;
        try {
            File externalStorage = environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The current time in milliseconds gives each share its own file name unless two
            // shares fall in the same millisecond. The bitmap is then written with JPEG
            // compression at quality 100.
            File imageFile = new File(externalStorage, "GoToWebinar-" + System.currentTimeMillis() + ".png");
            FileOutputStream fOut = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Returns null on IOException; the caller then builds the intent without EXTRA_STREAM.
            // The file is handed on through the app's file provider, as a plain file URI may not
            // leave the app.
            uri = WebinarHandoutFileProvider.uriFor(context, imageFile);
        } catch (IOException e) {
            Log.e(TAG, "Failed to construct share intent!", e);
        }
        return uri;
    }

    private Intent constructShareIntent(Uri uri) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The type is image/jpeg even when no stream is attached. EXTRA_TEXT is null if no message
        // has arrived yet.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI for this intent only.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return share;
    }

    /**
     * Runs the blocking download on a new thread so setup returns at once; a share built before it
     * finishes has no logo. Only IOException is caught, and that also covers a malformed URL.
     */
    private void downloadLogoImage(final String imageUrl) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(imageUrl);
                    InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(url);
                    logoBitmap = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    Log.d(TAG, "Failed to download logo!");
                }
            }
        };

        thread.start();
    }
}
