package com.calsalio.model;

import java.util.Date;

/**
 * A programme reminder and the time it goes off.
 */
public class EpgReminderModel {
    private String id;
    private Date activate_time;

    public String getId() {
        return id;
    }

    public Date getActivate_time() {
        return activate_time;
    }
}
