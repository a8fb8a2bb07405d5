/*
 * Pairs a SubscriptionPackageModel with a SubscriptionClientPackageModel; both start out null.
 */
package com.calsalio.model;

public class SubscriptionObjectModel {
    private SubscriptionPackageModel Package;
    private SubscriptionClientPackageModel ClientsPackage;

    public SubscriptionClientPackageModel getClientsPackage() {
        return ClientsPackage;
    }

    public void setClientsPackage(SubscriptionClientPackageModel clientsPackage) {
        ClientsPackage = clientsPackage;
    }

    public SubscriptionPackageModel getPackage() {
        return Package;
    }

    /**
     * The parameter is named aPackage because package is a reserved word in Java; the value is
     * stored in the field named Package.
     */
    public void setPackage(SubscriptionPackageModel aPackage) {
        Package = aPackage;
    }
}
