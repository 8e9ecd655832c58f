package com.pelvaro.commoncomponents.capabilities;

/** Provides readonly access to capabilities objects
 * 
 *
 */

public interface ICapabilitiesData {
	
	/** Capabilities a participant's machine can support.
	 * 
	 *
	 */
	public enum Capability {		
		ORGANIZER("MachineSupportsOrganizer"),		
		CHAT("MachineSupportsChat"),		
		PRESENTER("MachineSupportsPresenter"),		
		MOUSEKEYBOARDCONTROL("MachineSupportsMouseKeyboardControl"),
		TALK("MachineSupportsTalk"),		
		QANDA("MachineSupportsQandA"),		
		PRESENTERANNOTATION("MachineSupportsPresenterAnnotation"),		
		ATTENDEEANNOTATION("MachineSupportsAttendeeAnnotation"),		
		APPROVAL("MachineSupportsApproval"),		
		ATTENTIVENESS("MachineSupportsAttentiveness"),		
		SCREENEPOCH("MachineSupportsScreenEpoch"),		
		REPORTING("MachineSupportsReporting"),
        POLL("MachineSupportsPoll"),
		RAISEDHAND("MachineSupportsRaisedHand"),
		VIEWATTENDEELIST("MachineSupportsViewAL"),
		/**
		 * DYNAMICCONTENT has no default set, so it reads as supported unless a false value was
		 * stored.
		 */
		DYNAMICCONTENT("MachineSupportsDynamicContent");

	    /**
	     * This text is the key the capability is stored under in the container and sent to other
	     * participants, so renaming it breaks what peers read.
	     */
	    private final String text;

	    private Capability(String s) {
	    	  text = s;
	    }

	    public String toString() {
	    	   return text;
	    }
	}
    /** Returns whether the Participant supports a given capability
     * 
     * @param capability Capability enum value
     * @return boolean value for feature being queried
     */
    public boolean doesSupport(Capability capability);	
}
