package com.calsalio.model;

import java.util.ArrayList;

/**
 * A drawer group: a top-level genre (its id kept as parent_id) with its sub-genres.
 */
public class SortedGenresModel {
    private String parent_id;
    private String name;
    private ArrayList<GenreModel> genres;

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<GenreModel> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<GenreModel> genres) {
        this.genres = genres;
    }
}
