/*
 * Holds a list of VodGenreObjecModel wrappers, null until set; the getter returns the stored list
 * itself.
 */
package com.calsalio.model;

import java.util.ArrayList;

public class VodGenreListModel {
    private ArrayList<VodGenreObjecModel> genres;

    public ArrayList<VodGenreObjecModel> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<VodGenreObjecModel> genres) {
        this.genres = genres;
    }
}
