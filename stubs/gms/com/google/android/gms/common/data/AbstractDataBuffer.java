// Stand-in for com.google.android.gms.common.data.AbstractDataBuffer of Google Play services (not
// served here): the entries of an answer, by index or in order.
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {
    private final Status status;
    private List<T> entries;

    protected AbstractDataBuffer(Status status, List<T> entries) {
        this.status = status;
        this.entries = new ArrayList<>(entries);
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int position) {
        return entries.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }

    /** The entries are gone afterwards; frozen copies stay usable. */
    public void release() {
        entries = new ArrayList<>();
    }
}
