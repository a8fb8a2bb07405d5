/*
 * Pairs a VodModel, stored as Content, with a GenreModel; both are plain fields with no checks and
 * start out null.
 */
package com.calsalio.model;

public class RentedVodModel {
    private VodModel Content;
    private GenreModel Genre;

    public VodModel getContent() {
        return Content;
    }

    public void setContent(VodModel content) {
        Content = content;
    }

    public GenreModel getGenre() {
        return Genre;
    }

    public void setGenre(GenreModel genre) {
        Genre = genre;
    }
}
