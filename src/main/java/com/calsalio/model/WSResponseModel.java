package com.calsalio.model;

/**
 * An error reply of the web service.
 */
public class WSResponseModel {
    private int error_code;
    private String error;

    public String getError() {
        return error;
    }
}
