/*
 * A director's name; Serializable because VodModel parcels its director list with
 * writeSerializable.
 */
package com.calsalio.model;

import java.io.Serializable;

/**
 * A movie's director.
 */
public class DirectorModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
