/*
 * Chooses the join controller for a webinar role, handing each controller the service API and
 * event bus given at construction.
 */
package com.mivilin.gotowebinar.factory;

import com.mivilin.gotowebinar.controller.AttendeeJoinController;
import com.mivilin.gotowebinar.controller.PanelistJoinController;
import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;

public class JoinControllerFactory implements IJoinControllerFactory {

    private WebinarServiceApi webinarServiceApi;
    private Bus bus;
    private String machineId;

    public JoinControllerFactory(WebinarServiceApi webinarServiceApi, String machineId, Bus bus) {
        this.webinarServiceApi = webinarServiceApi;
        this.bus = bus;
        this.machineId = machineId;
    }

    /**
     * Only PANELIST gets a PanelistJoinController, which is built without the machine ID; every
     * other role falls to the attendee controller with the machine ID. A null role throws
     * NullPointerException from the enum switch.
     */
    @Override
    public IJoinController createJoinController(JoinModule.Role role) {

        switch (role) {
            case PANELIST:
                return new PanelistJoinController(webinarServiceApi, bus);
            default:
                return new AttendeeJoinController(webinarServiceApi, machineId, bus);
        }
    }

}
