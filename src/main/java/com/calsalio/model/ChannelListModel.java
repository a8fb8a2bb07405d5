/*
 * The parsed channels reply; getChannels is null if the reply lacks channels.
 */
package com.calsalio.model;

import java.util.ArrayList;

/**
 * The client's channels.
 */
public class ChannelListModel {
    private ArrayList<ChannelObjectModel> channels;

    public ArrayList<ChannelObjectModel> getChannels() {
        return channels;
    }
}
