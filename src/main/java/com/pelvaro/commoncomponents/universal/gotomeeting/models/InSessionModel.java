/*
 * Process-wide singleton holding the current user's id, role and first-organizer flag.
 * getInSessionModel creates it lazily under the class lock. The getters and setters are not
 * synchronized and only store or return fields, which start as null, null and false.
 */
package com.pelvaro.commoncomponents.universal.gotomeeting.models;

/**
 * Holds the user information
 */
public class InSessionModel implements IInSessionModel {

    private static IInSessionModel _model;
    private String _userId;
    private UserRole _userRole;
    private boolean _isFirstOrganizer;

    /**
     * @return returns the InSessionModel
     */
    public static synchronized IInSessionModel getInSessionModel() {
        if (_model == null) {
            _model = new InSessionModel();
        }
        return _model;
    }

    /**
     * Private so that instances come only from getInSessionModel.
     */
    private InSessionModel() {

    }

    @Override
    public void setUserId(String userId) {
        _userId = userId;
    }

    @Override
    public String getUserId() {
        return _userId;
    }

    @Override
    public void setUserRole(UserRole userRole) {
        if (_userRole == userRole)
            return;
        _userRole = userRole;
    }

    @Override
    public boolean isFirstOrganizer() {
        return _isFirstOrganizer;
    }

    @Override
    public void setIsFirstOrganizer(boolean isFirstOrganizer) {
        _isFirstOrganizer = isFirstOrganizer;
    }


    @Override
    public UserRole getUserRole() {
        return _userRole;
    }
}
