package com.pelvaro.commoncomponents.participant;

/**
 * Enum that represents names of shared settings that can be set or retrieved using SharedSettingsListener or Manager.
 */
public enum  SharedSettingNames {
    CanViewAttendees("CanViewAttendees"),
    MachineSupports("MachineSupports");

    private final String _sharedSettingName;

    private SharedSettingNames(String sharedSettingName) {
        _sharedSettingName = sharedSettingName;
    }

    @Override
    public String toString() {
        return _sharedSettingName;
    }

    /**
     * Returns this constant's own name; the argument is ignored.
     */
    public String getValueOf(SharedSettingNames sharedSettingName) {
        return _sharedSettingName;
    }
}
