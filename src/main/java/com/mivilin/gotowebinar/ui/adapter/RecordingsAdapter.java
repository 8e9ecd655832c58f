/*
 * Shows a webinar's recordings under category headers, with an options menu on each recording to
 * copy or preview its link. setup builds a flat list of header objects and RecordingDetails from
 * the model, and getItemViewType maps each item's class to a header or recording row. The link
 * given to the listener is the base URL joined with the recording key. setup can be called again
 * to rebuild the list from a new model.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.networking.data.recording.RecordingDetails;
import com.mivilin.gotowebinar.networking.data.recording.RecordingSettings;

import java.util.ArrayList;
import java.util.List;

public class RecordingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These ids tie getItemViewType to onCreateViewHolder, and each maps to one layout and holder
     * class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECORDING_DETAILS = 1;
    private final Context context;
    private final LayoutInflater layoutInflater;

    private List<Object> recordingList;
    private RecordingActionListener listener;

    /**
     * Prepended to each recording key to form the link passed to the listener.
     */
    private String recordingBaseUrl;

    public interface RecordingActionListener {
        void onCopyRecordingSelected(String recordingLink);
        void onPreviewRecordingSelected(String recordingLink);
    }

    public RecordingsAdapter(Context context, IRecordingsForPastSessionsModel model, String
                             recordingBaseUrl, RecordingActionListener listener) {
        this.context = context;
        this.listener = listener;

        this.recordingBaseUrl = recordingBaseUrl;

        layoutInflater = LayoutInflater.from(context);
        setup(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rowView;
        switch (viewType) {
            case TYPE_HEADER:
                rowView = layoutInflater.inflate(R.layout.recording_type_header, viewGroup, false);
                return new RecordingHeaderViewHolder(rowView);
            case TYPE_RECORDING_DETAILS:
                rowView = layoutInflater.inflate(R.layout.row_recording, viewGroup, false);
                return new RecordingDetailsViewHolder(rowView);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The list only ever holds RecordingHeader and RecordingDetails, and anything else throws.
        Object item = recordingList.get(position);
        if (item instanceof RecordingHeader) {
            return TYPE_HEADER;
        } else if (item instanceof RecordingDetails) {
            return TYPE_RECORDING_DETAILS;
        } else {
            throw new IllegalStateException("Unknown item view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the branch by holder class, which follows from the view type of the same
        // position.
        if (holder instanceof RecordingHeaderViewHolder) {
            RecordingHeaderViewHolder headerViewHolder = (RecordingHeaderViewHolder) holder;
            RecordingHeader recordingHeader = (RecordingHeader) recordingList.get(position);
            headerViewHolder.header.setText(recordingHeader.getHeaderResource());
        } else if (holder instanceof RecordingDetailsViewHolder) {
            RecordingDetails recordingHeader = (RecordingDetails) recordingList.get(position);

            final RecordingDetailsViewHolder recordingDetailsViewHolder =
                    (RecordingDetailsViewHolder) holder;

            String recordingName = recordingHeader.getTitle();
            int views = recordingHeader.getCountOfViews();
            // The link is plain string concatenation. For example, a base of "B/" and a key of
            // "k1" give "B/k1".
            final String recordingLink = recordingBaseUrl + recordingHeader
                    .getRecordingKey();
            recordingDetailsViewHolder.recordingTitle.setText(recordingName);
            // The view count both picks the plural form and fills the format argument, so 1 and 5
            // can use different wording.
            recordingDetailsViewHolder.recordingViews.setText(context.getResources()
                    .getQuantityString(R.plurals.recording_view_count, views, views));

            // The listener is replaced on every bind, so the menu always acts on the link captured
            // for the recording now in this row.
            recordingDetailsViewHolder.recordingOptions.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(context, recordingDetailsViewHolder
                            .recordingOptions);
                    popup.inflate(R.menu.menu_recording_selected);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_copy_recording:
                                    listener.onCopyRecordingSelected(recordingLink);
                                    break;
                                case R.id.action_preview_recording:
                                    listener.onPreviewRecordingSelected(recordingLink);
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });

        } else {
            throw new IllegalStateException("Unknown item view type");
        }

    }

    @Override
    public int getItemCount() {
        return recordingList.size();
    }

    /**
     * Makes three passes over the same recordings, one for each category: new registrants,
     * attendees and absentees. Each pass adds a header and then the first recording with non-null
     * settings linked to that category, and categories with no match add nothing. One recording
     * can appear under several headers. For example, if recording A is linked to registrants and
     * attendees and B to absentees, the list is header, A, header, A, header, B.
     */
    public void setup(IRecordingsForPastSessionsModel recordingsForPastSessionsModel) {
        recordingList = new ArrayList<>();

        List<RecordingDetails> allRecordingDetailsList = recordingsForPastSessionsModel
                .getRecordingDetailsList();

        for (RecordingDetails recordingDetails : allRecordingDetailsList) {
            RecordingSettings recordingSettings = recordingDetails.getRecordingSettings();
            if (recordingSettings == null) {
                continue;
            }
            if (recordingSettings.isLinkedToRegistrationSettings()) {
                recordingList.add(new RecordingHeader(R.string.recording_header_new_registrants));
                recordingList.add(recordingDetails);
                break;
            }
        }
        for (RecordingDetails recordingDetails : allRecordingDetailsList) {
            RecordingSettings recordingSettings = recordingDetails.getRecordingSettings();
            if (recordingSettings == null) {
                continue;
            }
            if (recordingSettings.isLinkedToAttendeeFollowUpEmails()) {
                recordingList.add(new RecordingHeader(R.string.recording_header_attendees));
                recordingList.add(recordingDetails);
                break;
            }
        }
        for (RecordingDetails recordingDetails : allRecordingDetailsList) {
            RecordingSettings recordingSettings = recordingDetails.getRecordingSettings();
            if (recordingSettings == null) {
                continue;
            }
            if (recordingSettings.isLinkedToAbsenteeFollowUpEmails()) {
                recordingList.add(new RecordingHeader(R.string.recording_header_absentees));
                recordingList.add(recordingDetails);
                break;
            }
        }

        // Every row is refreshed because the whole list object was replaced.
        notifyDataSetChanged();
    }

    /**
     * Holds only a string resource id, and the header view sets its text from it.
     */
    private class RecordingHeader {
        private int headerRes;

        private RecordingHeader(int headerTextResource) {
            headerRes = headerTextResource;
        }

        private int getHeaderResource() {
            return headerRes;
        }
    }

    private class RecordingHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView header;

        RecordingHeaderViewHolder(View rowView) {
            super(rowView);
            // The header layout's root must itself be a TextView, because the whole row view is
            // cast.
            header = (TextView) rowView;
        }
    }

    private class RecordingDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView recordingTitle;
        private TextView recordingViews;
        private ImageButton recordingOptions;

        RecordingDetailsViewHolder(View rowView) {
            super(rowView);
            recordingTitle = (TextView) rowView.findViewById(R.id.recording_title);
            recordingViews = (TextView) rowView.findViewById(R.id.recording_views);
            recordingOptions = (ImageButton) rowView.findViewById(R.id.recording_options);
        }
    }
}
