/*
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase.java): the tree operations
 * and the mapping between the tree and plain Java objects.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Data {

    private Data() {
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        // Segments are not checked: unlike Firebase, which throws DatabaseException for a path
        // containing ".", "#", "$", "[" or "]", this stub accepts any characters between slashes.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    static Object get(TreeMap<String, Object> root, List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Stores value at path; null removes it, and parents left empty go with it. */
    @SuppressWarnings("unchecked")
    static void set(TreeMap<String, Object> root, List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        String last = path.get(path.size() - 1);
        List<String> parentPath = path.subList(0, path.size() - 1);
        if (value == null) {
            Object parent = get(root, parentPath);
            if (parent instanceof Map) {
                ((Map<String, Object>) parent).remove(last);
                if (((Map<?, ?>) parent).isEmpty()) {
                    set(root, parentPath, null);
                }
            }
            return;
        }
        Map<String, Object> node = root;
        for (String segment : parentPath) {
            Object next = node.get(segment);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(segment, next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(last, value);
    }

    /** A deep copy for a snapshot, with HashMap nodes. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Converts a value to be stored: maps and beans to TreeMaps, whole numbers to Long. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> members = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                members.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            beanMembers(value, members);
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> member : members.entrySet()) {
            Object child = toTree(member.getValue());
            if (child != null) {
                node.put(member.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void beanMembers(Object bean, Map<String, Object> members) {
        try {
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !excluded(field)) {
                    members.put(field.getName(), field.get(bean));
                }
            }
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterTypes().length == 0
                        && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class
                        && method.getAnnotation(Exclude.class) == null) {
                    members.put(decapitalize(name.substring(prefix)), method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean excluded(Field field) {
        return field.getAnnotation(Exclude.class) != null;
    }

    /** JavaBeans naming: "Name" -> "name", "KEY_NAME" stays as it is. */
    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** Maps stored data onto a class: a plain value, a map, or a bean through public fields and setters. */
    @SuppressWarnings("unchecked")
    static <T> T toBean(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        Object plain = convert(value, type);
        if (plain != null || !(value instanceof Map)) {
            return (T) plain;
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String name = (String) entry.getKey();
                Field field = field(type, name);
                if (field != null) {
                    Object member = toBean(entry.getValue(), box(field.getType()));
                    if (member != null) {
                        field.set(bean, member);
                    }
                    continue;
                }
                for (Method method : type.getMethods()) {
                    if (method.getName().equals("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1))
                            && method.getParameterTypes().length == 1) {
                        Object member = toBean(entry.getValue(), box(method.getParameterTypes()[0]));
                        if (member != null) {
                            method.invoke(bean, member);
                        }
                        break;
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            // Mapping failures throw IllegalArgumentException here, where Firebase's mapper throws
            // DatabaseException.
            throw new IllegalArgumentException("cannot map data onto " + type.getName(), e);
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == Object.class || (type.isInstance(value) && !(value instanceof Map))) {
            return value;
        }
        if (type.isAssignableFrom(HashMap.class) && value instanceof Map) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class) return number.intValue();
            if (type == Long.class) return number.longValue();
            if (type == Double.class) return number.doubleValue();
            if (type == Float.class) return number.floatValue();
            if (type == Short.class) return number.shortValue();
        }
        // Any non-map value becomes a String through String.valueOf, so a stored number read as
        // String gives its text. Firebase throws DatabaseException when asked to convert a
        // non-String to String.
        if (type == String.class && !(value instanceof Map)) {
            return String.valueOf(value);
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }

    /** Query ordering of child values: missing, false, true, numbers, strings, then nodes. */
    static int compare(Object x, Object y) {
        int rank = Integer.compare(rank(x), rank(y));
        if (rank != 0) {
            return rank;
        }
        if (x instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof String) {
            return ((String) x).compareTo((String) y);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (Boolean.FALSE.equals(value)) return 1;
        if (Boolean.TRUE.equals(value)) return 2;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        return 5;
    }
}
