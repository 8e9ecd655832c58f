/*
 * Wraps an integer result code, set at construction and read through code().
 */
package com.pelvaro.commoncomponents.universal.foundation.debugging;

public class ECResult {
    protected int _code;

    public ECResult(int code) {
        _code = code;
    }

    public int code() {
        return _code;
    }
}
