/*
 * Wraps a single GenreModel, which stays null until setGenre stores one.
 */
package com.calsalio.model;

public class GenreObjectModel {
    private GenreModel genre;

    public GenreModel getGenre() {
        return genre;
    }

    public void setGenre(GenreModel genre) {
        this.genre = genre;
    }
}
