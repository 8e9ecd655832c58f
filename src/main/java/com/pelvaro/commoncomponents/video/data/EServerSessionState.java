package com.pelvaro.commoncomponents.video.data;

/** State of the video conference server session, shared as an int in the session settings. */
public enum EServerSessionState {
    /**
     * These ints are what the settings carry; keep them unique and unchanged.
     */
    eServerSessionNone(0),
    eServerSessionCreated(1),
    eServerSessionStarted(2);

    private final int _state;

    EServerSessionState(int state) {
        _state = state;
    }

    public int getState() {
        return _state;
    }

    public static EServerSessionState fromInt(int state) {
        for (EServerSessionState value : values()) {
            if (value._state == state) {
                return value;
            }
        }
        // Any value other than 0, 1 or 2 fails here instead of mapping to a default.
        throw new IllegalArgumentException("unknown server session state " + state);
    }
}
