package com.calsalio.model;

/**
 * Field type of a reply model; nothing reads its members.
 */
public class EpgChannelModel {
}
