package com.calsalio.model;

/**
 * A package the client subscribes to.
 */
public class SubscriptionPackageModel {
    private String name;

    public String getName() {
        return name;
    }
}
