/*
 * Lists the unanswered questions from a Q&A report, each showing the question and who asked it.
 * Each row's overflow button opens a popup menu with forward and reply actions. The chosen action
 * hands the question at the row's current position to the listener, and the listener carries out
 * the action.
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
import com.mivilin.gotowebinar.networking.data.IQAndADetails;

import java.util.List;

public class QAndAReportUnAnsweredQuestionsAdapter extends
        RecyclerView.Adapter<QAndAReportUnAnsweredQuestionsAdapter.ViewHolder> {

    private Context context;
    private List<IQAndADetails> qAndADetailsList;
    /**
     * Receives the question chosen from a row's popup menu.
     */
    private onActionTakenListener listener;

    private LayoutInflater inflater;

    public QAndAReportUnAnsweredQuestionsAdapter(Context context, List<IQAndADetails>
            qAndADetailsList, onActionTakenListener listener) {
        this.context = context;
        this.qAndADetailsList = qAndADetailsList;
        this.listener = listener;

        this.inflater = LayoutInflater.from(context);
    }

    public interface onActionTakenListener {
        void onForwardQuestionSelected(IQAndADetails question);
        void onReplyToQuestionSelected(IQAndADetails question);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View questionModelView = inflater.inflate(R.layout.row_layout_qanda_details_unanswered,
                viewGroup, false);
        return new ViewHolder(questionModelView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        IQAndADetails iQAndADetails = qAndADetailsList.get(position);
        // The question is trimmed, and the asker value from getAskedBy is inserted into the
        // participant email format string.
        viewHolder.question.setText(iQAndADetails.getQuestion().trim());
        viewHolder.email.setText(String.format(context.getString(R.string
                .qanda_details_participant_email), iQAndADetails.getAskedBy()));
    }

    @Override
    public int getItemCount() {
        return qAndADetailsList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private TextView question;
        private TextView email;
        private ImageButton optionsMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            question = (TextView) itemView.findViewById(R.id.question);
            email = (TextView) itemView.findViewById(R.id.particant_email_for_question);
            optionsMenu = (ImageButton) itemView.findViewById(R.id.qanda_details_popup_menu);

            // The click handler is set once per holder and reads the row position only when it
            // fires, so it stays correct after the holder is recycled.
            optionsMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on each click, anchored to the overflow button.
                    PopupMenu popup = new PopupMenu(context, optionsMenu);
                    popup.inflate(R.menu.menu_q_and_a_report_unanswered);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The question is looked up by getLayoutPosition at the moment the
                            // menu item is picked. Any other item id calls nothing, but returning
                            // true still consumes the click.
                            switch (item.getItemId()) {
                                case R.id.action_forward_question:
                                    listener.onForwardQuestionSelected(qAndADetailsList.get(
                                            getLayoutPosition()));
                                    break;
                                case R.id.action_reply_to_question:
                                    listener.onReplyToQuestionSelected(qAndADetailsList.get(
                                            getLayoutPosition()));
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }
    }
}
