/*
 * Shows a fixed list of frequently asked questions from string resources as expandable
 * RecyclerView rows, each with three helpfulness buttons. Titles and texts come from the current
 * locale, while a parallel English title array is loaded so that feedback names the question in
 * English. Expanded positions live in a sorted set seeded by the constructor. A tap on the title
 * or the expand icon flips membership and rebinds the row, and on expansion it also asks the
 * listener to scroll to it. Feedback taps go to the same listener with the English title and the
 * button pressed.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.ui.util.LocaleUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class TopFaqsAdapter extends RecyclerView.Adapter<TopFaqsAdapter.ViewHolder> {

    /**
     * Indexed by position together with the texts and English titles, so all three arrays must
     * match in length and order; the row count comes from this one alone.
     */
    private final String[] faqTitlesList;
    private final String[] faqTextsList;
    private final String[] englishFaqTitlesListForTelemetry;
    private final LayoutInflater layoutInflater;

    private Set<Integer> expandedFaqPositions;
    private OnFaqResponseListener listener;

    public TopFaqsAdapter(Context context, ArrayList<Integer> currentlyExpandedFaqPositions, OnFaqResponseListener listener) {
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        faqTitlesList = context.getResources().getStringArray(R.array.top_faq_titles);
        faqTextsList = context.getResources().getStringArray(R.array.top_faq_texts);
        // The same resource read under the English locale, so index n here names the same question
        // as index n in the localized titles.
        englishFaqTitlesListForTelemetry = LocaleUtils.getLocalizedStringArray(context, "en", R.array.top_faq_titles);
        expandedFaqPositions = new TreeSet<>();
        if (currentlyExpandedFaqPositions != null) {
            expandedFaqPositions.addAll(currentlyExpandedFaqPositions);
        }
    }


    public Set<Integer> getExpandedFaqPositions() {
        return expandedFaqPositions;
    }

    @Override
    public TopFaqsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.row_layout_top_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopFaqsAdapter.ViewHolder holder, int position) {
        // Captured by the listener objects created below.
        final int listItemPosition = position;
        String title = faqTitlesList[listItemPosition];
        holder.faqTitle.setText(title);
        holder.faqText.setText(faqTextsList[listItemPosition]);


        // Expansion state is rebuilt from the set on every bind, so a recycled holder never keeps
        // the previous row's state.
        if (expandedFaqPositions.contains(listItemPosition)) {
            // set the faq to expanded state
            holder.faqContent.setVisibility(View.VISIBLE);
            holder.expandFaqButton.setImageResource(R.drawable.ic_collapse_dark);
        } else {
            holder.faqContent.setVisibility(View.GONE);
            holder.expandFaqButton.setImageResource(R.drawable.ic_expand_dark);
        }

        // New listeners are made on each bind because they store the position; a holder's old
        // listener would act on the row it showed before.
        FaqOnClickListener faqOnClickListener = new FaqOnClickListener(listItemPosition);
        holder.faqTitle.setOnClickListener(faqOnClickListener);
        holder.expandFaqButton.setOnClickListener(faqOnClickListener);

        FaqIsAnswerHelpfulListener faqIsAnswerHelpfulListener = new FaqIsAnswerHelpfulListener(listItemPosition);
        holder.faqLikeButton.setOnClickListener(faqIsAnswerHelpfulListener);
        holder.faqNeutralButton.setOnClickListener(faqIsAnswerHelpfulListener);
        holder.faqDislikeButton.setOnClickListener(faqIsAnswerHelpfulListener);

    }

    @Override
    public int getItemCount() {
        return faqTitlesList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView faqTitle;
        TextView faqText;
        RelativeLayout faqContent;
        ImageView expandFaqButton;
        ImageView faqLikeButton;
        ImageView faqNeutralButton;
        ImageView faqDislikeButton;

        public ViewHolder(View itemView) {
            super(itemView);
            faqTitle = (TextView) itemView.findViewById(R.id.faq_title);
            faqText = (TextView) itemView.findViewById(R.id.faq_text);
            faqContent = (RelativeLayout) itemView.findViewById(R.id.faq_content);
            expandFaqButton = (ImageView) itemView.findViewById(R.id.expand_faq_button);
            faqLikeButton = (ImageView) itemView.findViewById(R.id.faq_like_button);
            faqNeutralButton = (ImageView) itemView.findViewById(R.id.faq_neutral_button);
            faqDislikeButton = (ImageView) itemView.findViewById(R.id.faq_dislike_button);
        }
    }

    private void addFaqTitleToExpandedList(int listItemPosition) {
        // Only a position not already in the set triggers the scroll request and the rebind.
        if (expandedFaqPositions.add(listItemPosition)) {
            listener.onScrollToPosition(listItemPosition);
            notifyItemChanged(listItemPosition);
        }
    }

    private void removeFaqTitleFromExpandedList(int listItemPosition) {
        // Always rebinds, which hides the content and restores the expand icon.
        expandedFaqPositions.remove(listItemPosition);
        notifyItemChanged(listItemPosition);
    }

    /**
     * One instance serves all three feedback buttons of a row and tells them apart by view id.
     */
    private class FaqIsAnswerHelpfulListener implements View.OnClickListener {
        private int position;

        private FaqIsAnswerHelpfulListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An id other than the three buttons matches no case and the click is ignored.
            switch (v.getId()) {
                case R.id.faq_like_button:
                    // Sends the English title rather than the displayed one, so the reported title
                    // does not depend on the device language.
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], FaqResponseEventBuilder.ButtonPressed.LIKE_BUTTON);
                    break;
                case R.id.faq_neutral_button:
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], FaqResponseEventBuilder.ButtonPressed.NEUTRAL_BUTTON);
                    break;
                case R.id.faq_dislike_button:
                    listener.onFaqResponse(englishFaqTitlesListForTelemetry[position], FaqResponseEventBuilder.ButtonPressed.DISLIKE_BUTTON);
                    break;
            }

        }
    }

    private class FaqOnClickListener implements View.OnClickListener {
        private int position;

        private FaqOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // This listener is attached only to these two views, so the check passes for the
            // current wiring; any other view given this listener would do nothing.
            if ((id == R.id.expand_faq_button) || (id == R.id.faq_title)) {
                if (expandedFaqPositions.contains(position)) {
                    removeFaqTitleFromExpandedList(position);
                } else {
                    addFaqTitleToExpandedList(position);
                }

            }

        }
    }

    /**
     * The host handles both feedback and scrolling; onScrollToPosition fires only when a row
     * expands.
     */
    public interface OnFaqResponseListener {
        void onFaqResponse(String questionTitle, FaqResponseEventBuilder.ButtonPressed buttonPressed);

        void onScrollToPosition(int adapterPosition);
    }
}
