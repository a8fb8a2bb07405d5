/*
 * Wraps a single VodModel, which is null until setVod stores one.
 */
package com.calsalio.model;

public class VodObjectModel {
    private VodModel vod;

    public VodModel getVod() {
        return vod;
    }

    public void setVod(VodModel vod) {
        this.vod = vod;
    }
}
