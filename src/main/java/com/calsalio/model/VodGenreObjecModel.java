/*
 * Wraps a single VodGenreModel, which is null until setGenre stores one.
 */
package com.calsalio.model;

public class VodGenreObjecModel {
    private VodGenreModel genre;

    public VodGenreModel getGenre() {
        return genre;
    }

    public void setGenre(VodGenreModel genre) {
        this.genre = genre;
    }
}
