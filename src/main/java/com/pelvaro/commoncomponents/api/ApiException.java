/*
 * Checked exception for API failures that carries an integer code, which stays 0 unless the
 * two-argument constructor sets it.
 */
package com.pelvaro.commoncomponents.api;

public class ApiException extends Exception {
    private int _code = 0;

    public ApiException(Exception e) {
        super(e);
    }

    public ApiException(String s) {
        super(s);
    }

    public ApiException(Exception e, int code) {
        super(e);
        _code = code;
    }

    public int getCode() {
        return _code;
    }
}
