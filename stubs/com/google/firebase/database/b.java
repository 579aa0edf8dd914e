/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (see g.java): a copy of one location's
 * data at the time of the answer.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class b {

    private final String key;
    private final Object value;
    private final String orderBy;

    b(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    /** getChildren(), ordered by key, or by the ordering child's value when the query named one */
    public Iterable<b> d() {
        List<b> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new b((String) child.getKey(), child.getValue(), null));
            }
        }
        Collections.sort(children, new Comparator<b>() {
            @Override
            public int compare(b x, b y) {
                int byChild = orderBy == null ? 0 : Data.compare(x.child(orderBy), y.child(orderBy));
                return byChild != 0 ? byChild : x.key.compareTo(y.key);
            }
        });
        return children;
    }

    /** getValue(Class): the data mapped onto the class's public fields and setters */
    public <T> T a(Class<T> valueType) {
        return Data.toBean(value, valueType);
    }

    /** getValue(): maps as HashMap, numbers as Long or Double */
    public Object a() {
        return value;
    }

    /** getChildrenCount() */
    public long c() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    private Object child(String name) {
        return value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
    }
}
