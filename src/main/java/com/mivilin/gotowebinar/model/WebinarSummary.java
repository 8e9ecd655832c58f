/*
 * Holds one webinar's details together with its panelists, co-organizers and a registered-today
 * count, and builds staff lists from them on demand. The main organizer is never stored; it is
 * rebuilt from the webinar details on each call, so setWebinarDetails must be called before
 * getMainOrganizer or getAllStaffMembers. The panelist and co-organizer lists may stay null until
 * they are set or first added to, and every getter that reads them treats null as empty. Each
 * getter returns a new list, so a caller changing it leaves the stored lists untouched.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IWebinarSummary;
import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.OrganizerDetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import java.util.ArrayList;
import java.util.List;

public class WebinarSummary implements IWebinarSummary
{
    /**
     * Protected, so subclasses can read or replace it directly as well as through the setter.
     */
    protected IWebinarDetails webinarDetails;
    private List<PanelistDetails> panelists;
    private List<CoOrganizerDetails> coOrganizers;
    /**
     * Stays zero until setRegisteredTodayCount is called; nothing in this class derives it.
     */
    private int registeredTodayCount;

    public WebinarSummary()
    {
    }

    public IWebinarDetails getWebinarDetails()
    {
        return webinarDetails;
    }

    public OrganizerDetails getMainOrganizer()
    {
        // A new OrganizerDetails is built on each call, so two calls give two distinct objects
        // with the same name, email and key.
        return new OrganizerDetails(webinarDetails.getOrganizerName(), webinarDetails.getOrganizerEmail(), webinarDetails.getOrganizerKey());
    }

    public void setWebinarDetails(IWebinarDetails webinarDetails)
    {
        this.webinarDetails = webinarDetails;
    }

    public List<IStaffMemberDetails> getAllStaffMembers()
    {
        List<IStaffMemberDetails> staffMembers = new ArrayList<>();
        // The organizer always comes first, then panelists, then co-organizers; with two panelists
        // and one co-organizer the list holds four entries in that order.
        staffMembers.add(new OrganizerDetails(webinarDetails.getOrganizerName(), webinarDetails.getOrganizerEmail(), webinarDetails.getOrganizerKey()));

        if (panelists != null)
        {
            staffMembers.addAll(panelists);
        }

        if (coOrganizers != null)
        {
            staffMembers.addAll(coOrganizers);
        }

        return staffMembers;
    }

    public ArrayList<IStaffMemberDetails> getInternalCoOrganizers()
    {
        ArrayList<IStaffMemberDetails> internalCoOrganizers = new ArrayList<>();

        if (coOrganizers != null)
        {
            for (CoOrganizerDetails coOrganizerDetails : coOrganizers)
            {
                // Keeps co-organizers whose isExternal is false; getExternalCoOrganizers keeps the
                // rest, so the two lists together split coOrganizers with nothing lost or
                // repeated.
                if (!coOrganizerDetails.isExternal())
                {
                    internalCoOrganizers.add(coOrganizerDetails);
                }
            }
        }

        return internalCoOrganizers;
    }

    public List<IStaffMemberDetails> getExternalCoOrganizers()
    {
        List<IStaffMemberDetails> externalCoOrganizers = new ArrayList<>();

        if (coOrganizers != null)
        {
            for (CoOrganizerDetails coOrganizerDetails : coOrganizers)
            {
                if (coOrganizerDetails.isExternal())
                {
                    externalCoOrganizers.add(coOrganizerDetails);
                }
            }
        }

        return externalCoOrganizers;
    }

    public List<IStaffMemberDetails> getPanelists()
    {
        // Copies into a new list typed by the interface, since a List<PanelistDetails> cannot be
        // returned directly as a List<IStaffMemberDetails>.
        List<IStaffMemberDetails> panelistDetails = new ArrayList<>();

        if (panelists != null)
        {
            panelistDetails.addAll(panelists);
        }

        return panelistDetails;
    }

    public void setPanelists(List<PanelistDetails> panelists)
    {
        // Stores the caller's list itself, so later addStaffMember and removeStaffMember calls
        // change that same list object.
        this.panelists = panelists;
    }

    public void setCoOrganizers(List<CoOrganizerDetails> coOrganizers)
    {
        this.coOrganizers = coOrganizers;
    }

    public int getRegisteredTodayCount()
    {
        return registeredTodayCount;
    }

    public void addStaffMember(IStaffMemberDetails staffDetails)
    {
        // Null and any type other than CoOrganizerDetails or PanelistDetails, such as
        // OrganizerDetails, fail both instanceof checks and are ignored.
        if (staffDetails instanceof CoOrganizerDetails)
        {
            // Created lazily, so adding works even if setCoOrganizers was never called.
            if (coOrganizers == null) {
                coOrganizers = new ArrayList<>();
            }
            coOrganizers.add((CoOrganizerDetails) staffDetails);
        }
        else if (staffDetails instanceof PanelistDetails)
        {
            if (panelists == null) {
                panelists = new ArrayList<>();
            }
            panelists.add((PanelistDetails) staffDetails);
        }
    }

    public void removeStaffMember(IStaffMemberDetails staffDetails)
    {
        // if the detail is null nothing to do
        if (staffDetails == null)
        {
            return;
        }

        // Unlike addStaffMember, this does not create the list, so nothing happens if that list was
        // never set or added to.
        if (staffDetails instanceof CoOrganizerDetails)
        {
            if (coOrganizers != null)
            {
                // List.remove(Object) drops only the first element that equals staffDetails, and
                // does nothing if none matches.
                coOrganizers.remove(staffDetails);
            }
        }
        else if (staffDetails instanceof PanelistDetails)
        {
            if (panelists != null)
            {
                panelists.remove(staffDetails);
            }
        }
    }

    public void setRegisteredTodayCount(int registeredTodayCount)
    {
        this.registeredTodayCount = registeredTodayCount;
    }

}
