/*
 * Turns a list of registrant attendance records into RecyclerView rows, and adds single-character
 * group headers when the sort type is one of the two name orders. updateAdapterObjectList rebuilds
 * objectList, a mixed list of Character headers and RegistrantAttendeeDetails items, both at
 * construction and from updateRegistrantList. getItemViewType, onCreateViewHolder and
 * onBindViewHolder then choose and fill each row by the class of its element. Tapping an item row
 * passes that registrant's email and full name to the onActionTakenListener.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.networking.data.RegistrantAttendeeDetails;
import com.mivilin.gotowebinar.ui.fragment.RegistrantListDrawerFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RegistrantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Character headers and RegistrantAttendeeDetails items in display order; every
     * position-based method reads from it, and updateRegistrantList replaces it before calling
     * notifyDataSetChanged.
     */
    private List<Object> objectList;
    private Context context;
    private LayoutInflater layoutInflater;
    private onActionTakenListener listener;

    public interface onActionTakenListener {
        void onRegistrantClicked(String emailAddress, String registrantName);
    }

    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 1;

    public RegistrantListAdapter(Context context, List<RegistrantAttendeeDetails> objectList, RegistrantListDrawerFragment.SortType sortType, onActionTakenListener onActionTakenListener) {
        this.context = context;
        this.listener = onActionTakenListener;
        layoutInflater = LayoutInflater.from(context);
        updateAdapterObjectList(sortType, objectList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW) {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.row_registrant_list, parent, false));
        }
        return new HeaderViewHolder(layoutInflater.inflate(R.layout.row_registrant_list_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final RegistrantAttendeeDetails registrantAttendeeDetails = (RegistrantAttendeeDetails) objectList.get(position);

            // The click listener is attached again on every bind, so a recycled row reports the
            // registrant it currently shows rather than one it showed earlier.
            itemViewHolder.registrantRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRegistrantClicked(registrantAttendeeDetails.getEmail(), registrantAttendeeDetails.getFullName());
                }
            });

            itemViewHolder.registrantFullName.setText(registrantAttendeeDetails.getFullName());
            // The initial is the first character as stored, not upper-cased as in the grouping;
            // this line requires a non-empty full name, since charAt(0) throws on an empty one.
            itemViewHolder.registrantInitial.setText(String.valueOf(registrantAttendeeDetails.getFullName().charAt(0)));
            itemViewHolder.registrantEmail.setText(registrantAttendeeDetails.getEmail());

            // Below one minute shows seconds, below one hour shows whole minutes, otherwise shows
            // hours and leftover minutes: 45 gives "45s", 600 gives "10m", 3725 gives 62 minutes
            // and so "1h 2m". Leftover seconds are dropped by integer division.
            long timeInSeconds = registrantAttendeeDetails.getAttendanceTimeInSeconds();
            if (timeInSeconds < 60) {
                itemViewHolder.timeInSession.setText(String.format(Locale.getDefault(), "%ds", timeInSeconds));
            } else {
                long timeInMinutes = timeInSeconds / 60;
                if (timeInMinutes < 60) {
                    itemViewHolder.timeInSession.setText(String.format(Locale.getDefault(), "%dm", timeInMinutes));
                } else {
                    long timeInHours = timeInSeconds / 3600;
                    long minutes = timeInMinutes % 60;
                    itemViewHolder.timeInSession.setText(String.format(Locale.getDefault(), "%dh %dm", timeInHours, minutes));
                }
            }

            // Zero or negative time replaces the text just set (for example "0s") with the absent
            // string and greys the row. Otherwise the colors are set back to primary, because
            // holders are reused between present and absent rows.
            if(timeInSeconds <= 0){
                itemViewHolder.timeInSession.setTextColor(ContextCompat.getColor(context, R.color.text_medium_light));
                itemViewHolder.timeInSession.setText(R.string.absent);
                itemViewHolder.registrantInitial.setBackground(context.getResources().getDrawable(R.drawable.circular_background_gray));
            }else{
                itemViewHolder.timeInSession.setTextColor(ContextCompat.getColor(context, R.color.primary));
                itemViewHolder.registrantInitial.setBackground(context.getResources().getDrawable(R.drawable.circular_background));
            }
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Header elements are boxed Character values, so this cast unboxes the group letter.
            char c = (char) objectList.get(position);
            headerViewHolder.groupByCharacterText.setText(String.valueOf(c));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a registrant record, which here means a Character header, maps
        // to HEADER_VIEW.
        if (objectList.get(position) instanceof RegistrantAttendeeDetails) {
            return ITEM_VIEW;
        } else {
            return HEADER_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Rebuilds the grouped list for the given sort type and then refreshes the whole list, since
     * the positions of headers and items may all shift.
     */
    public void updateRegistrantList(List<RegistrantAttendeeDetails> newList, RegistrantListDrawerFragment.SortType sortType) {
        updateAdapterObjectList(sortType, newList);
        notifyDataSetChanged();
    }

    /**
     * Keeps the input order and sorts nothing, so groups appear in the order their letters first
     * occur in newList. For example "alice", "Bob", "7even", "amy" give 'A', alice, amy, 'B', Bob,
     * '#', 7even.
     */
    private void updateAdapterObjectList(RegistrantListDrawerFragment.SortType sortType, List<RegistrantAttendeeDetails> newList) {
        objectList = new ArrayList<>();
        if (sortType == RegistrantListDrawerFragment.SortType.NAME_Z_TO_A || sortType == RegistrantListDrawerFragment.SortType.NAME_A_TO_Z) {
            Map<Character, List<RegistrantAttendeeDetails>> groupByCharacterMap = new LinkedHashMap<>();

            for (RegistrantAttendeeDetails registrantAttendeeDetails : newList) {
                // Grouping uses the upper-cased first character, so "alice" and "Amy" share the
                // 'A' group; digits, punctuation and other non-letters all fall into one '#'
                // group.
                char firstLetter = registrantAttendeeDetails.getFullName().toUpperCase().charAt(0);
                firstLetter = Character.isLetter(firstLetter) ? firstLetter : '#';
                List<RegistrantAttendeeDetails> registrantAttendeeDetailsList;
                if (groupByCharacterMap.containsKey(firstLetter)) {
                    registrantAttendeeDetailsList = groupByCharacterMap.get(firstLetter);
                    registrantAttendeeDetailsList.add(registrantAttendeeDetails);
                } else {
                    registrantAttendeeDetailsList = new ArrayList<>();
                    registrantAttendeeDetailsList.add(registrantAttendeeDetails);
                }
                // Putting an existing key again into a LinkedHashMap keeps its original insertion
                // position, so re-putting a group does not move it.
                groupByCharacterMap.put(firstLetter, registrantAttendeeDetailsList);
            }

            for (char key : groupByCharacterMap.keySet()) {
                objectList.add(key);
                objectList.addAll(groupByCharacterMap.get(key));
            }
        } else {
            // Any other sort type shows the records exactly as given, with no headers.
            objectList.addAll(newList);
        }
    }

    /**
     * Caches the row's views once, so each bind does not need to look them up again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout registrantRow;
        TextView registrantFullName;
        TextView registrantInitial;
        TextView registrantEmail;
        TextView timeInSession;

        ItemViewHolder(View itemViewHolder) {
            super(itemViewHolder);
            registrantRow = itemViewHolder.findViewById(R.id.registrant_row);
            registrantFullName = itemViewHolder.findViewById(R.id.registrant_full_name);
            registrantInitial = itemViewHolder.findViewById(R.id.registrant_initials_text);
            registrantEmail = itemViewHolder.findViewById(R.id.registrant_email);
            timeInSession = itemViewHolder.findViewById(R.id.time_in_session);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView groupByCharacterText;

        HeaderViewHolder(View headerViewHolder) {
            super(headerViewHolder);
            groupByCharacterText = headerViewHolder.findViewById(R.id.group_by_char_text);
        }
    }
}
