/*
 * Contract mapping a join role to the controller that performs the join.
 */
package com.mivilin.gotowebinar.factory.api;

import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.di.join.JoinModule;

public interface IJoinControllerFactory {

    IJoinController createJoinController(JoinModule.Role role);

}
