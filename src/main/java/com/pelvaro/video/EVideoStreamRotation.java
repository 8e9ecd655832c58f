package com.pelvaro.video;

/**
 * Rotation of a rendered video stream, indexed by the value the renderer reports.
 */
public enum EVideoStreamRotation {
    eRotation0,
    eRotation90,
    eRotation180,
    eRotation270
}
