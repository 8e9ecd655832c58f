/*
 * Shows each Handout as a list row. The row gets an icon chosen by file extension, the file name,
 * a readable size, and one of three controls picked by download status: download button, progress
 * bar or open button. Inflated rows keep a HandoutViewHolder in their tag, so the child views are
 * looked up once per row and reused when the row is recycled. A completed download makes the open
 * button fade out, and FadeOutAnimationListener then sets the Handout's status to DONE. From the
 * next bind on, the row shows none of the three controls.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.session.Handout;

import java.util.List;

public class HandoutsAdapter extends ArrayAdapter<Handout> {

    private LayoutInflater _inflater;
    private final List<Handout> _handouts;

    /**
     * The list is handed to ArrayAdapter, which backs getItem and the row count, so changes made
     * through the adapter show up in both.
     */
    public HandoutsAdapter(Context context, List<Handout> values) {
        super(context, R.layout.handout, values);
        _handouts = values;
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        final HandoutViewHolder holder;
        final View rowView;

        // A row is inflated and its views looked up only when there is no recycled row to reuse.
        if (convertView == null) {
            rowView = _inflater.inflate(R.layout.handout, null);

            holder = new HandoutViewHolder();
            holder.icon = (ImageView) rowView.findViewById(R.id.HandoutFileTypeIcon);
            holder.fileName = (TextView) rowView.findViewById(R.id.HandoutFileName);
            holder.fileDetails = (TextView) rowView.findViewById(R.id.HandoutFileDetails);
            holder.downloadButton = (ImageView) rowView.findViewById(R.id.HandoutDownloadButton);
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.HandoutProgressBar);
            holder.openButton = (ImageView) rowView.findViewById(R.id.HandoutOpenButton);
            // The holder is stored in the tag so the recycled branch below can get it back without
            // calling findViewById again.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            // Every row this adapter creates carries a HandoutViewHolder tag, so the cast holds
            // for convertViews that came from this adapter.
            holder = (HandoutViewHolder) convertView.getTag();
        }

        Handout handout = getItem(position);

        // When the item is null, the row is returned without being bound.
        if (handout != null) {
            String fileType = handout.getFileType();
            // A switch on a String matches exactly and is case-sensitive, so "PDF" or "Docx" falls
            // through to the unknown icon.
            switch (fileType) {
                case "pdf":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_pdf);
                    break;
                case "doc":
                case "docx":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_word);
                    break;
                case "xls":
                case "xlsx":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_excel);
                    break;
                case "ppt":
                case "pptx":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_powerpoint);
                    break;
                case "jpg":
                case "jpeg":
                case "gif":
                case "png":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_image);
                    break;
                case "mp3":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_audio);
                    break;
                case "wmv":
                case "mov":
                case "mp4":
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_video);
                    break;
                default:
                    holder.icon.setBackgroundResource(R.drawable.ic_filetype_unknown);
                    break;
            }

            holder.fileName.setText(handout.getFileName());
            // formatFileSize turns the byte count into a short, localized string with a unit, such
            // as kB or MB, for the details line.
            String fileSize = Formatter.formatFileSize(getContext(), Long.valueOf(handout.getFileSize()));
            holder.fileDetails.setText(fileSize);

            // For each status this sets all three controls, because a recycled row may still show
            // the controls of the handout it last held. Any status not listed here shows the
            // download button.
            switch (handout.getDownloadStatus()) {
                case DOWNLOADING:
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.openButton.setVisibility(View.GONE);
                    break;
                case DOWNLOAD_COMPLETE: {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.openButton.setVisibility(View.VISIBLE);

                    // A fade starts only when no animation is attached to the button, so rebinding
                    // the row during the fade does not restart it.
                    if (holder.openButton.getAnimation() == null) {
                        Animation fadeOut = new AlphaAnimation(1, 0);
                        fadeOut.setInterpolator(new AccelerateInterpolator());
                        // The fade lasts 2000 ms and speeds up over that time. Fill-after keeps
                        // the button fully transparent once the fade ends.
                        fadeOut.setDuration(2000);
                        // The listener is given the handout itself, not its position, so the
                        // status change reaches that handout even if the row is reused for another
                        // item.
                        fadeOut.setAnimationListener(new FadeOutAnimationListener(handout));
                        fadeOut.setFillAfter(true);
                        holder.openButton.startAnimation(fadeOut);
                    }
                    break;
                }
                // DONE is set by FadeOutAnimationListener after the fade ends. It hides every
                // control, so the row shows only the icon, name and size.
                case DONE:
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.openButton.setVisibility(View.GONE);
                    break;
                default:
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.openButton.setVisibility(View.GONE);
                    break;
            }
        }
        return rowView;
    }

    /**
     * Holds the child views of one inflated row, so binding does not search the view tree again.
     */
    public class HandoutViewHolder {
        ImageView icon;
        TextView fileName;
        TextView fileDetails;
        ImageView downloadButton;
        ImageView openButton;
        ProgressBar progressBar;
    }

    private class FadeOutAnimationListener implements Animation.AnimationListener{
        private Handout handout;

        public FadeOutAnimationListener(Handout handout) {
            this.handout = handout;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This changes only the model. The row shows the DONE state the next time getView
            // binds it.
            handout.setDownloadStatus(Handout.DownloadStatus.DONE);
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
