package com.calsalio.model;

/**
 * A movie genre; parent_id is null for a top-level genre.
 */
public class GenreModel {
    private String id;
    private String parent_id;
    private String name;

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }
}
