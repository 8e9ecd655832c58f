/*
 * Combines a webinar's details with its staff: co-organizers split into internal and external,
 * panelists, the main organizer and a registered-today count. It extends Serializable, so Java
 * serialization of an implementation only works while its non-transient fields are serializable
 * too.
 */
package com.mivilin.gotowebinar.model.api;

import com.mivilin.gotowebinar.networking.data.CoOrganizerDetails;
import com.mivilin.gotowebinar.networking.data.OrganizerDetails;
import com.mivilin.gotowebinar.networking.data.PanelistDetails;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

import java.io.Serializable;
import java.util.List;

public interface IWebinarSummary extends Serializable {
	IWebinarDetails getWebinarDetails();
	void setWebinarDetails(IWebinarDetails webinarDetails);
    /**
     * Takes concrete CoOrganizerDetails, but the getters return IStaffMemberDetails views.
     */
    void setCoOrganizers(List<CoOrganizerDetails> coOrganizers);
    List<IStaffMemberDetails> getInternalCoOrganizers();
    List<IStaffMemberDetails> getExternalCoOrganizers();
    List<IStaffMemberDetails> getAllStaffMembers();
    void addStaffMember(IStaffMemberDetails staffMember);
    void removeStaffMember(IStaffMemberDetails staffMember);
    void setPanelists(List<PanelistDetails> panelists);
    List<IStaffMemberDetails> getPanelists();
    OrganizerDetails getMainOrganizer();
    int getRegisteredTodayCount();
    void setRegisteredTodayCount(int registeredTodayCount);
}
