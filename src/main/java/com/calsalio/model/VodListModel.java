/*
 * Holds a list of VodObjectModel wrappers; getVods returns the stored list, or null before setVods
 * is called.
 */
package com.calsalio.model;

import java.util.ArrayList;

public class VodListModel {
    private ArrayList<VodObjectModel> vods;

    public ArrayList<VodObjectModel> getVods() {
        return vods;
    }

    public void setVods(ArrayList<VodObjectModel> vods) {
        this.vods = vods;
    }
}
