/*
 * Holds a list of ReminderObjectModel entries; the getter returns the stored list itself, or null
 * if none was set.
 */
package com.calsalio.model;

import java.util.ArrayList;

public class ReminderListModel {
    private ArrayList<ReminderObjectModel> reminder;

    public ArrayList<ReminderObjectModel> getReminder() {
        return reminder;
    }

    public void setReminder(ArrayList<ReminderObjectModel> reminder) {
        this.reminder = reminder;
    }
}
