/*
 * Tracks how many participants currently hold each role and the highest count each role, and the
 * overall total, has reached. update routes each participant snapshot by state: Gone removes the
 * participant, and any other state records or changes its role. currentRoles maps participant id
 * to its last known role, so repeated updates with an unchanged role do not count a participant
 * twice. Only the maximums are exposed; the current counts stay internal.
 */
package com.mivilin.gotowebinar.telemetry;

import com.pelvaro.commoncomponents.participant.IParticipantData;

import java.util.HashMap;
import java.util.Map;

public class ParticipantCounter {

    /**
     * Live counts per role; they change only through incrementRole and decrementRole.
     */
    private int currentUninitializedCount = 0;
    private int currentAttendeeCount = 0;
    private int currentPanelistCount = 0;
    private int currentOrganizerCount = 0;

    /**
     * High-water marks that only rise, and only inside incrementRole.
     */
    private int maxUninitializedCount = 0;
    private int maxAttendeeCount = 0;
    private int maxPanelistCount = 0;
    private int maxOrganizerCount = 0;
    private int maxTotalParticipantCount = 0;

    /**
     * Last known role per participant id, used to find which counter to move on a role change or
     * departure.
     */
    private Map<Integer, IParticipantData.Role> currentRoles = new HashMap<>();


    public void update(IParticipantData participantData) {
        if(participantData.getState() == IParticipantData.State.Gone) {
            onParticipantLeft(participantData.getId());
        } else {
            updateParticipant(participantData);
        }
    }

    public int getMaxUninitializedCount() {
        return maxUninitializedCount;
    }

    public int getMaxAttendeeCount() {
        return maxAttendeeCount;
    }

    public int getMaxPanelistCount() {
        return maxPanelistCount;
    }

    public int getMaxOrganizerCount() {
        return maxOrganizerCount;
    }

    public int getMaxTotalParticipantCount(){
        return maxTotalParticipantCount;
    }

    private void updateParticipant(IParticipantData participantData) {
        // null when the id has not been seen yet or was removed by a Gone update.
        IParticipantData.Role previousRole = currentRoles.get(participantData.getId());
        IParticipantData.Role newRole = participantData.getRole();

        // Example: id 7 first arrives as Attendee, so the attendee count, its max and the total
        // max become 1; a later Panelist update moves the count to panelists without raising the
        // total max, and a repeated Panelist update changes nothing.
        if(newRole != previousRole){
            if(previousRole != null){
                decrementRole(previousRole);
            }

            incrementRole(newRole);
        }

        currentRoles.put(participantData.getId(), participantData.getRole());
    }

    private void onParticipantLeft(int alternateId) {
        // Unknown ids are ignored, so a repeated Gone update for the same id does not decrement
        // twice.
        if(currentRoles.containsKey(alternateId)){
            decrementRole(currentRoles.get(alternateId));
            currentRoles.remove(alternateId);
        }
    }

    private void incrementRole(IParticipantData.Role role) {
        // A role without a case here changes no per-role counter.
        switch(role){
            case Uninitialized:
                currentUninitializedCount++;
                if(currentUninitializedCount > maxUninitializedCount){
                    maxUninitializedCount = currentUninitializedCount;
                }
                break;
            case Attendee:
                currentAttendeeCount++;
                if(currentAttendeeCount > maxAttendeeCount){
                    maxAttendeeCount = currentAttendeeCount;
                }
                break;
            case Panelist:
                currentPanelistCount++;
                if(currentPanelistCount > maxPanelistCount){
                    maxPanelistCount = currentPanelistCount;
                }
                break;
            case Organizer:
                currentOrganizerCount++;
                if(currentOrganizerCount > maxOrganizerCount){
                    maxOrganizerCount = currentOrganizerCount;
                }
                break;
        }

        // Recomputed after each increment; a decrement can never raise the total, so only this
        // path checks it.
        int totalParticipants = currentOrganizerCount + currentPanelistCount + currentAttendeeCount + currentUninitializedCount;
        if(maxTotalParticipantCount < totalParticipants){
            maxTotalParticipantCount = totalParticipants;
        }
    }

    private void decrementRole(IParticipantData.Role role) {
        switch(role){
            case Uninitialized:
                currentUninitializedCount--;
                break;
            case Attendee:
                currentAttendeeCount--;
                break;
            case Panelist:
                currentPanelistCount--;
                break;
            case Organizer:
                currentOrganizerCount--;
                break;
        }
    }
}
