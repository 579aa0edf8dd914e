/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase.java): a copy of one
 * location's data at the time of the answer.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    /** The children, ordered by key, or by the ordering child's value when the query named one. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue(), null));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot x, DataSnapshot y) {
                int byChild = orderBy == null ? 0 : Data.compare(x.childValue(orderBy), y.childValue(orderBy));
                // Plain string order, so "10" precedes "9"; real Firebase sorts integer keys
                // numerically, ahead of the others.
                return byChild != 0 ? byChild : x.key.compareTo(y.key);
            }
        });
        return children;
    }

    /** The data mapped onto the class's public fields and setters. */
    public <T> T getValue(Class<T> valueType) {
        return Data.toBean(value, valueType);
    }

    /** The data as it is: maps as HashMap, numbers as Long or Double. */
    public Object getValue() {
        return value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    private Object childValue(String name) {
        return value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
    }
}
