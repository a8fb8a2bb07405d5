/*
 * Generic persistence contract that ChannelDAO and EpgDAO implement for their models.
 */
package com.calsalio.db;

import java.util.ArrayList;

public interface DAO<T> {
    public boolean save(T object);
    public boolean saveAll(ArrayList<T> objects);
    public void delete(T object);
    public T findById(Integer id);
    public ArrayList<T> findAll();
}
