/*
 * Bundles an EpgReminderModel, a ChannelModel stored as Content, and an EpgChannelProgrammeModel,
 * each null until set. Times read through the programme's getStart and getStop already carry the
 * local hour offset.
 */
package com.calsalio.model;

public class ReminderObjectModel {
    private EpgReminderModel EpgReminder;
    private ChannelModel Content;
    private EpgChannelProgrammeModel EpgChannelProgramme;

    public EpgReminderModel getEpgReminder() {
        return EpgReminder;
    }

    public void setEpgReminder(EpgReminderModel epgReminder) {
        EpgReminder = epgReminder;
    }

    public ChannelModel getContent() {
        return Content;
    }

    public void setContent(ChannelModel content) {
        Content = content;
    }

    public EpgChannelProgrammeModel getEpgChannelProgramme() {
        return EpgChannelProgramme;
    }

    public void setEpgChannelProgramme(EpgChannelProgrammeModel epgChannelProgramme) {
        EpgChannelProgramme = epgChannelProgramme;
    }
}
