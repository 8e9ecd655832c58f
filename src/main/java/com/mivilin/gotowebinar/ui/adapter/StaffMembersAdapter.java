/*
 * Shows a webinar's staff from an IWebinarSummary as one scrolling list, in sections for main
 * organizer, internal co-organizers, external co-organizers and panelists. staffMembers is a flat
 * list of mixed objects: section header markers, staff members, section footer markers and a
 * trailing missing-categories footer. getItemViewType maps each element's class to a row layout.
 * setup builds the list and remove deletes one member; both then call updateHeadersAndFooters,
 * which drops sections left empty and sets the trailing note naming the absent categories.
 * Non-organizer rows get an overflow button whose popup passes the chosen action to
 * StaffMemberPopUpListener, and which actions it offers depends on isUpcomingWebinar.
 */
package com.mivilin.gotowebinar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.model.api.IWebinarSummary;
import com.mivilin.gotowebinar.networking.data.OrganizerDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.ui.util.NameUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Adapter class used for displaying staff members that come from {@link IWebinarSummary}
 * The adapter offers various combinations of staff members:
 *  1. Webinar with main organizer only
 *  2. Webinar with main organizer + co-organizers (any type, including both external and internal).
 *  3. Webinar with main organizer + panelists
 *  4. Webinar with main organizer + co-organizers + panelists
 *  5. When a staff member is removed, the header and footer of that category is removed.
 *  */
public class StaffMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants are the values getItemViewType returns, and each matches exactly one marker
     * or data class that can sit in staffMembers.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_STAFF_MEMBER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_MISSING_CATEGORIES_FOOTER = 3;

    /** Interface receiving pop-up menu events
     *
     */
    public interface StaffMemberPopUpListener {
        void removeFromStaff(IStaffMemberDetails staffMemberDetails);

        void copyJoinLink(IStaffMemberDetails staffMemberDetails);

        void resendInvitationEmail(IStaffMemberDetails staffMemberDetails);

        void sendEmail(IStaffMemberDetails staffMemberDetails);
    }

    private final Context context;
    private final LayoutInflater layoutInflater;
    private StaffMemberPopUpListener listener;
    /**
     * Mixed list in display order: each header marker comes before its members and, except in the
     * main organizer section, a footer marker follows them.
     */
    private List<Object> staffMembers;
    /**
     * Decides which popup actions are offered; see MoreButtonOnClickListener.onClick.
     */
    private boolean isUpcomingWebinar;
    /**
     * Orders by String.compareTo, which is case-sensitive: "Zoe" sorts before "adam" because
     * upper-case letters have lower UTF-16 values.
     */
    private Comparator<IStaffMemberDetails> staffMemberComparator = new Comparator<IStaffMemberDetails>() {
        @Override public int compare(IStaffMemberDetails staff1, IStaffMemberDetails staff2) {
            return staff1.getName().compareTo(staff2.getName());
        }
    };

    public StaffMembersAdapter(final Context context, IWebinarSummary summary, StaffMemberPopUpListener listener, boolean isUpcomingWebinar) {
        this.context = context;
        this.listener = listener;
        this.layoutInflater = LayoutInflater.from(context);
        this.isUpcomingWebinar = isUpcomingWebinar;
        setup(summary);
    }

    /**
     * Throws IllegalArgumentException for any view type other than the four constants.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                View headerView = layoutInflater.inflate(R.layout.staff_member_header, parent, false);
                return new StaffMemberHeaderViewHolder(headerView);
            case TYPE_STAFF_MEMBER:
                View staffMemberView = layoutInflater.inflate(R.layout.staff_member_row, parent, false);
                return new StaffMemberViewHolder(staffMemberView);
            case TYPE_FOOTER:
                View staffMemberFooterView = layoutInflater.inflate(R.layout.staff_member_footer, parent, false);
                return new StaffMemberFooterViewHolder(staffMemberFooterView);
            case TYPE_MISSING_CATEGORIES_FOOTER:
                View missingCategoriesFooterView = layoutInflater.inflate(R.layout.staff_missing_categories_footer, parent,
                                                                          false);
                return new MissingCategoriesFooterViewHolder(missingCategoriesFooterView);
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override public int getItemViewType(int position) {
        // The row type comes from the element's class, so a new marker class needs a branch here,
        // in onCreateViewHolder and in onBindViewHolder.
        Object object = staffMembers.get(position);
        if (object instanceof StaffMemberHeader) {
            return TYPE_HEADER;
        } else if (object instanceof IStaffMemberDetails) {
            return TYPE_STAFF_MEMBER;
        } else if (object instanceof StaffMemberFooter) {
            return TYPE_FOOTER;
        } else if (object instanceof MissingCategoriesFooter) {
            return TYPE_MISSING_CATEGORIES_FOOTER;
        } else {
            throw new IllegalStateException("Unknown item view type");
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StaffMemberHeaderViewHolder) {
            StaffMemberHeaderViewHolder headerViewHolder = (StaffMemberHeaderViewHolder) holder;
            StaffMemberHeader staffMemberHeader = (StaffMemberHeader) staffMembers.get(position);
            headerViewHolder.header.setText(staffMemberHeader.getHeaderResource());
        } else if (holder instanceof StaffMemberViewHolder) {
            IStaffMemberDetails staffMember = (IStaffMemberDetails) staffMembers.get(position);
            StaffMemberViewHolder staffMemberViewHolder = (StaffMemberViewHolder) holder;
            String staffName = staffMember.getName();
            String staffInitials = NameUtils.getInitials(staffName);
            String staffEmail = staffMember.getEmail();
            staffMemberViewHolder.staffName.setText(staffName);
            staffMemberViewHolder.staffInitials.setText(staffInitials);
            staffMemberViewHolder.staffEmail.setText(staffEmail);

            // OrganizerDetails rows hide the overflow button. Other rows get a new listener bound
            // to this member, which replaces the one from any earlier bind of the reused holder.
            // Visibility is reset because the holder may have been hidden for an organizer before.
            if (staffMember instanceof OrganizerDetails) {
                staffMemberViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                staffMemberViewHolder.moreButton.setOnClickListener(new MoreButtonOnClickListener(staffMember));
                staffMemberViewHolder.moreButton.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof StaffMemberFooterViewHolder) {
            StaffMemberFooterViewHolder footerViewHolder = (StaffMemberFooterViewHolder) holder;
            StaffMemberFooter staffMemberFooter = (StaffMemberFooter) staffMembers.get(position);
            footerViewHolder.footer.setText(staffMemberFooter.getFooterResource());
        } else if (holder instanceof MissingCategoriesFooterViewHolder) {
            MissingCategoriesFooterViewHolder missingCategoriesFooterViewHolder = (MissingCategoriesFooterViewHolder) holder;
            MissingCategoriesFooter missingCategoriesFooter = (MissingCategoriesFooter) staffMembers.get(position);
            missingCategoriesFooterViewHolder.missingCategoriesFooter.setText(missingCategoriesFooter.getMissingCategoriesFooterResource());
        }
    }

    @Override public int getItemCount() {
        return staffMembers.size();
    }

    /** Remove a staff member with a given key
     * @param key the key of the member to be removed
     * @return the removed staff member or null
     */
    public IStaffMemberDetails remove(Long key) {
        // Only the first element whose key equals the given Long is removed; when nothing matches,
        // the list is unchanged and null is returned.
        for (int index = 0; index < staffMembers.size(); index++) {
            Object o = staffMembers.get(index);
            if (o instanceof IStaffMemberDetails) {
                IStaffMemberDetails staffMember = (IStaffMemberDetails) o;
                if (staffMember.getKey().equals(key)) {
                    staffMembers.remove(index);
                    // The member must be removed before updateHeadersAndFooters runs, so that a
                    // section left empty shows up as a header directly followed by its footer.
                    notifyItemRemoved(index);
                    updateHeadersAndFooters();
                    return staffMember;
                }
            }
        }
        return null;
    }

    /** Setup the adapter (provide initial data)
     * @param summary the details of the event
     */
    public void setup(IWebinarSummary summary) {
        // Rebuilds from scratch, so calling setup again discards any earlier removals.
        staffMembers = new ArrayList<>();
        // Add the main organizer section
        staffMembers.add(new StaffMemberHeader(R.string.staff_main_organizer));
        // The main organizer section has no footer, so the empty-section check in
        // updateHeadersAndFooters does not apply to it.
        staffMembers.add(summary.getMainOrganizer());

        // Add the internal co organizers section
        List<IStaffMemberDetails> internalCoOrganizers = summary.getInternalCoOrganizers();
        // The list returned by the summary is sorted by name with staffMemberComparator. A section
        // is added only when it has members, and each one is framed by a header and a descriptive
        // footer.
        Collections.sort(internalCoOrganizers, staffMemberComparator);
        if (!internalCoOrganizers.isEmpty()) {
            staffMembers.add(new StaffMemberHeader(R.string.staff_coorganizers));
            for (IStaffMemberDetails coOrganizer : internalCoOrganizers) {
                staffMembers.add(coOrganizer);
            }
            staffMembers.add(new StaffMemberFooter(R.string.staff_coorganizer_description));
        }

        // Add the external co organizers section
        List<IStaffMemberDetails> externalCoOrganizers = summary.getExternalCoOrganizers();
        Collections.sort(externalCoOrganizers, staffMemberComparator);
        if (!externalCoOrganizers.isEmpty()) {
            staffMembers.add(new StaffMemberHeader(R.string.staff_external_coorganizers));
            for (IStaffMemberDetails coOrganizer : externalCoOrganizers) {
                staffMembers.add(coOrganizer);
            }
            staffMembers.add(new StaffMemberFooter(R.string.staff_external_coorganizer_description));
        }

        // Add the panelists section
        List<IStaffMemberDetails> panelists = summary.getPanelists();
        Collections.sort(panelists, staffMemberComparator);
        if (!panelists.isEmpty()) {
            staffMembers.add(new StaffMemberHeader(R.string.staff_panelists));
            for (IStaffMemberDetails panelist : panelists) {
                staffMembers.add(panelist);
            }
            staffMembers.add(new StaffMemberFooter(R.string.staff_panelist_description));
        }
        // Appends the missing-categories footer for the sections skipped above;
        // notifyDataSetChanged then refreshes every row after that single insert notification.
        updateHeadersAndFooters();
        notifyDataSetChanged();
    }

    // When a staff member is removed, the header and footer of that category is removed.
    private void updateHeadersAndFooters() {
        // A header directly followed by a footer means every member of that section is gone. Both
        // are removed at the same index i, because the first removal shifts the footer down into
        // position i.
        for (int i = 0; i < staffMembers.size(); i++) {
            // Get rid of categories left with only a header and a footer
            if (staffMembers.get(i) instanceof StaffMemberHeader &&
                staffMembers.get(i + 1) instanceof StaffMemberFooter) {
                staffMembers.remove(i);
                notifyItemRemoved(i);
                staffMembers.remove(i);
                notifyItemRemoved(i);
            }
        }
        // Calculate which categories are missing and define the footer message
        boolean containsCoOrganizers = false;
        boolean containsInternalCoOrganizers = false;
        boolean containsPanelists = false;

        for (Object staffMemberObject : staffMembers) {
            if (staffMemberObject instanceof IStaffMemberDetails) {
                IStaffMemberDetails staffMemberDetails = (IStaffMemberDetails) staffMemberObject;

                // An external co-organizer sets only containsCoOrganizers, while an internal one
                // sets both flags, so containsCoOrganizers is true when either co-organizer
                // section has someone.
                switch (staffMemberDetails.getRole()) {
                    case EXTERNAL_COORGANIZER:
                        containsCoOrganizers = true;
                        break;
                    case INTERNAL_COORGANIZER:
                        containsInternalCoOrganizers = true;
                        containsCoOrganizers = true;
                        break;
                    case PANELIST:
                        containsPanelists = true;
                        break;
                    default:
                        break;
                }
            }
        }

        // -1 marks that no category is missing.
        int missingCategoryResource = -1;
        // Traced cases: no one besides the main organizer gives
        // staff_no_coorganizers_or_panelists; panelists only gives staff_no_coorganizers;
        // co-organizers without panelists gives staff_no_panelists. When both are present the
        // value stays -1 and the list is left as it is.
        if (!containsCoOrganizers && !containsInternalCoOrganizers && !containsPanelists) {
            missingCategoryResource = R.string.staff_no_coorganizers_or_panelists;
        } else if (!containsCoOrganizers && !containsInternalCoOrganizers) {
            missingCategoryResource = R.string.staff_no_coorganizers;
        } else if (!containsPanelists) {
            missingCategoryResource = R.string.staff_no_panelists;
        }

        // The missing-categories footer is only ever appended at the end, so checking the last
        // element finds an existing one. That footer gets its message changed in place rather than
        // a second one being added.
        if (missingCategoryResource != -1) {
            Object lastStaffAdapterMember = staffMembers.get(staffMembers.size() - 1);
            if (lastStaffAdapterMember instanceof MissingCategoriesFooter) {
                ((MissingCategoriesFooter) lastStaffAdapterMember).setMissingCategoryResource(missingCategoryResource);
                notifyDataSetChanged();
            } else {
                MissingCategoriesFooter missingCategoriesFooter = new MissingCategoriesFooter(missingCategoryResource);
                staffMembers.add(missingCategoriesFooter);
                notifyItemInserted(staffMembers.size() - 1);
            }
        }
    }

    /** View holder for the staff member view
     *
     */
    private class StaffMemberViewHolder extends RecyclerView.ViewHolder {
        TextView staffInitials;
        TextView staffName;
        TextView staffEmail;
        ImageView moreButton;

        public StaffMemberViewHolder(View itemView) {
            super(itemView);
            staffName = (TextView) itemView.findViewById(R.id.staff_name);
            staffInitials = (TextView) itemView.findViewById(R.id.staff_initials);
            staffEmail = (TextView) itemView.findViewById(R.id.staff_email);
            moreButton = (ImageView) itemView.findViewById(R.id.staff_more);
        }
    }

    /** View holder for the header view
     *
     */
    private class StaffMemberHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView header;

        public StaffMemberHeaderViewHolder(View headerView) {
            super(headerView);
            // The header layout's root view must itself be a TextView, since it is cast directly
            // rather than looked up by id.
            this.header = (TextView) headerView;
        }
    }

    /** View holder for the footer view
     *
     */
    private class StaffMemberFooterViewHolder extends RecyclerView.ViewHolder {
        TextView footer;

        public StaffMemberFooterViewHolder(View footerView) {
            super(footerView);
            this.footer = (TextView) footerView;
        }
    }

    /** View holder for the missing categories footer view
     *
     */
    private class MissingCategoriesFooterViewHolder extends RecyclerView.ViewHolder {
        TextView missingCategoriesFooter;

        public MissingCategoriesFooterViewHolder(View missingCategoriesFooter) {
            super(missingCategoriesFooter);
            this.missingCategoriesFooter = (TextView) missingCategoriesFooter;
        }
    }

    /** PopupMenu listener to handle menu click
     *
     */
    private class MoreButtonOnClickListener implements View.OnClickListener {

        /**
         * The member captured at bind time; every menu action is reported for this object.
         */
        private IStaffMemberDetails staffMember;

        private MoreButtonOnClickListener(IStaffMemberDetails staffMember) {
            this.staffMember = staffMember;
        }

        /**
         * Handle the popup menu click
         * @param view the view
         */
        @Override public void onClick(View view) {
            // Acts only when the clicked view has the staff_more id, and builds a fresh popup on
            // each click.
            if (view.getId() == R.id.staff_more) {
                PopupMenu popup = new PopupMenu(context, view);
                // Each recognized item id calls the matching listener method and returns true to
                // mark the click as handled; any other id returns false.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_remove_from_staff:
                                listener.removeFromStaff(staffMember);
                                return true;
                            case R.id.action_copy_join_link:
                                listener.copyJoinLink(staffMember);
                                return true;
                            case R.id.action_resend_invitation_email:
                                listener.resendInvitationEmail(staffMember);
                                return true;
                            case R.id.action_send_email:
                                listener.sendEmail(staffMember);
                                return true;
                            default:
                                return false;
                        }
                    }
                });

                // Menu items are added at runtime. For an upcoming webinar every member gets copy
                // join link, and non-OrganizerDetails members also get resend invitation, email
                // and remove, in that order 1 to 4. Otherwise only the email action is offered.
                if (isUpcomingWebinar) {
                    Menu menu = popup.getMenu();
                    menu.add(Menu.FIRST, R.id.action_copy_join_link, 1, R.string.staff_action_copy_join_link);
                    if (!(staffMember instanceof OrganizerDetails)) {
                        menu.add(Menu.FIRST, R.id.action_resend_invitation_email, 2, R.string.staff_action_resend_invitation_email);
                        menu.add(Menu.FIRST, R.id.action_send_email, 3, R.string.email);
                        menu.add(Menu.FIRST, R.id.action_remove_from_staff, 4, R.string.staff_action_remove_from_staff);
                    }
                } else {
                    popup.getMenu().add(Menu.FIRST, R.id.action_send_email, 1, R.string.email);
                }
                popup.show();
            }
        }
    }

    /** Internal class used for displaying the headers.
     *
     */
    private class StaffMemberHeader {

        /**
         * String resource id shown as the section title.
         */
        private int headerRes;

        private StaffMemberHeader(int headerRes) {
            this.headerRes = headerRes;
        }

        private int getHeaderResource() {
            return headerRes;
        }
    }

    /** Internal class used for displaying the footers.
     *
     */
    private class StaffMemberFooter {

        /**
         * String resource id of the text describing the section, shown below its members.
         */
        private int footerRes;

        private StaffMemberFooter(int footerRes) {
            this.footerRes = footerRes;
        }

        private int getFooterResource() {
            return footerRes;
        }
    }

    /**
     * Internal class used for displaying the footer
     * when one or more staff categories are missing (i.e.: panelists and/or co-organizers)
     */
    private class MissingCategoriesFooter {

        /**
         * The only marker whose value can change, so updateHeadersAndFooters can change the
         * message on the existing footer instead of replacing it.
         */
        private int missingCategoriesFooterRes;

        private MissingCategoriesFooter(int missingCategoriesFooterRes) {
            this.missingCategoriesFooterRes = missingCategoriesFooterRes;
        }

        private int getMissingCategoriesFooterResource() {
            return missingCategoriesFooterRes;
        }

        private void setMissingCategoryResource(int missingCategoriesFooterRes) {
            this.missingCategoriesFooterRes = missingCategoriesFooterRes;
        }
    }
}
