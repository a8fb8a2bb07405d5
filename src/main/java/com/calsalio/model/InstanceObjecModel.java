/*
 * Wraps one InstanceModel in a field named Instance, which is null until setInstance stores one.
 */
package com.calsalio.model;

public class InstanceObjecModel {
    private InstanceModel Instance;

    public InstanceModel getInstance() {
        return Instance;
    }

    public void setInstance(InstanceModel instance) {
        this.Instance = instance;
    }
}
