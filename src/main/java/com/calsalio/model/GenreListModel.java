/*
 * Holds a list of GenreObjectModel wrappers; the list is null until set, and the getter returns
 * that same list.
 */
package com.calsalio.model;

import java.util.ArrayList;

public class GenreListModel {
    private ArrayList<GenreObjectModel> genres;

    public ArrayList<GenreObjectModel> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<GenreObjectModel> genres) {
        this.genres = genres;
    }
}
