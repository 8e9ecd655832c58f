/*
 * Downloads webinar handouts through the system DownloadManager and opens them in an external
 * viewer. downloadHandout enqueues the file into Handout.DOWNLOAD_DIRECTORY on public external
 * storage, stores the returned download id on the Handout, and starts a
 * HandoutDownloadProgressTask that polls that id. The task writes each observed state back into
 * the Handout, refreshes the HandoutsAdapter when the state changes, and posts
 * HandoutDownloadCompleteEvent on the bus on success. openHandout later resolves a URI from the
 * stored download id, or from the file path when there is none, and launches an ACTION_VIEW intent
 * typed by the handout's file extension.
 */
package com.mivilin.gotowebinar.ui.util;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.event.session.HandoutDownloadCompleteEvent;
import com.mivilin.gotowebinar.networking.data.session.Handout;
import com.mivilin.gotowebinar.provider.WebinarHandoutFileProvider;
import com.mivilin.gotowebinar.ui.adapter.HandoutsAdapter;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandoutUtils {

    public static void downloadHandout(Bus bus, DownloadManager downloadManager, Handout handout,
                                       HandoutsAdapter handoutsAdapter) {

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(handout.getFileLink()));

        // The file lands under the public directory with the handout's own file name, which is the
        // same path openHandout rebuilds when no download id is set.
        request.setDestinationInExternalPublicDir(
                Handout.DOWNLOAD_DIRECTORY, handout.getFileName());
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // The id must be stored before the task starts, because the task filters its query by
        // handout.getDownloadId().
        handout.setDownloadId(downloadManager.enqueue(request));

        // THREAD_POOL_EXECUTOR lets polling tasks for several handouts run side by side instead of
        // queuing one after another on AsyncTask's serial executor.
        setupHandoutDownloadProgressTask(
                bus, downloadManager, handoutsAdapter).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, handout);
    }

    public static void openHandout(Context context, DownloadManager downloadManager, Handout handout) {
        try {
        Uri pdfUri;

            String fileExtension = handout.getFileType();
            // The MIME type comes from the extension alone, for example "pdf" gives
            // "application/pdf"; it is used both for the Samsung check and as the intent type.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (handout.getDownloadId() != null) {
                pdfUri = downloadManager.getUriForDownloadedFile(handout.getDownloadId());


                /*
                 * On Samsung devices JPEG handouts are re-saved as a PNG copy before the
                 * handout file is opened through the file provider.
                 */
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") && mimeType.equals("image/jpeg")) {
                    // A compress or write failure only shows a toast; execution continues and the
                    // handout is still opened below.
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), pdfUri);
                        // The PNG copy sits beside the original with ".png" appended to the full
                        // name, so "slides.jpg" becomes "slides.jpg.png".
                        File cachedFile = new File(Environment.
                                getExternalStoragePublicDirectory(Handout.DOWNLOAD_DIRECTORY) + "/" + handout.getFileName() + ".png");
                        FileOutputStream out = new FileOutputStream(cachedFile);
                        boolean resavingResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();

                        if (!resavingResult) {
                            Toast.makeText(context, R.string.handouts_failed_to_open_file, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        Toast.makeText(context, R.string.handouts_failed_to_open_file, Toast.LENGTH_SHORT).show();
                    }
                    // After the copy, the URI is rebuilt through the file provider for the
                    // original file name, replacing the DownloadManager URI.
                    pdfUri = WebinarHandoutFileProvider.uriFor(context, new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Handout.DOWNLOAD_DIRECTORY) + "/" + handout.getFileName()));
                }
            } else {
                // Without a download id, the path is rebuilt from the public directory and the
                // file name and exposed through the file provider.
                pdfUri = WebinarHandoutFileProvider.uriFor(context, new File(
                        Environment.getExternalStoragePublicDirectory(
                                Handout.DOWNLOAD_DIRECTORY) + "/" + handout.getFileName()));
            }

            Intent intent = new Intent();

            // The viewer app receives a content URI, so it needs this read grant to open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setAction(Intent.ACTION_VIEW);

            intent.setDataAndType(
                    pdfUri,
                    mimeType
            );

            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // Only a missing viewer activity for this MIME type is caught here; it ends in the
            // same failure toast.
            Toast.makeText(context, R.string.handouts_failed_to_open_file, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A new task is built for each download because an AsyncTask instance can be executed only
     * once.
     */
    private static HandoutDownloadProgressTask setupHandoutDownloadProgressTask(
            Bus bus, DownloadManager downloadManager, HandoutsAdapter handoutsAdapter) {

        HandoutDownloadProgressTask handoutDownloadProgressTask =
                new HandoutDownloadProgressTask();
        handoutDownloadProgressTask.setBus(bus);
        handoutDownloadProgressTask.setDownloadManager(downloadManager);
        handoutDownloadProgressTask.setHandoutsAdapter(handoutsAdapter);

        return handoutDownloadProgressTask;
    }

    /**
     * Polls DownloadManager for one handout's status until the download succeeds, fails or can no
     * longer be found, and mirrors each state into the Handout.
     */
    private static class HandoutDownloadProgressTask extends AsyncTask<Handout, Void, Void> {

        private Bus bus;
        private HandoutsAdapter handoutsAdapter;
        private DownloadManager downloadManager;
        /**
         * Holds the status from before the current poll updated it; comparing it with the new
         * status decides whether to publish progress.
         */
        private Handout.DownloadStatus previousStatus;

        @Override
        protected Void doInBackground(Handout... params) {

            Boolean downloading = true;

            Handout handout = params[0];

            while (downloading) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(handout.getDownloadId());

                Cursor cursor = downloadManager.query(q);
                // A null or empty cursor means the download id is no longer known; the handout is
                // marked FAILED and the loop exits.
                if (cursor != null && cursor.moveToFirst()) {
                    previousStatus = handout.getDownloadStatus();
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // The cursor is closed as soon as the status is read, because a new one is
                    // opened on every pass of the loop.
                    cursor.close();

                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            handout.setDownloadStatus(
                                    Handout.DownloadStatus.DOWNLOAD_COMPLETE);
                            downloading = false;
                            // The event is posted from the background thread that runs
                            // doInBackground.
                            bus.post(new HandoutDownloadCompleteEvent());
                            break;
                        case DownloadManager.STATUS_FAILED:
                            handout.setDownloadStatus(Handout.DownloadStatus.FAILED);
                            downloading = false;
                            break;
                        // Pending, running and paused states all map to DOWNLOADING, so repeated
                        // polls in these states leave the status unchanged.
                        default:
                            handout.setDownloadStatus(Handout.DownloadStatus.DOWNLOADING);
                    }
                } else {
                    handout.setDownloadStatus(Handout.DownloadStatus.FAILED);
                    break;
                }

                // Progress is published only on transitions: a download seen as pending, then
                // running, then successful publishes at most twice, once on becoming DOWNLOADING
                // and once on DOWNLOAD_COMPLETE.
                if (handout.getDownloadStatus() != previousStatus) {
                    publishProgress();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... params) {
            // Runs on the UI thread, where the adapter may be touched; the whole list is rebound
            // because the task does not track the row position.
            handoutsAdapter.notifyDataSetChanged();
        }

        public void setBus(Bus bus) {
            this.bus = bus;
        }

        private void setHandoutsAdapter(HandoutsAdapter handoutsAdapter) {
            this.handoutsAdapter = handoutsAdapter;
        }

        private void setDownloadManager(DownloadManager downloadManager) {
            this.downloadManager = downloadManager;
        }
    }
}
