// Stand-in replacing the Firebase Realtime Database server in memory: an unchanging copy of the data at a location
// or of a query's result, read as the real DataSnapshot reads it.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    /** The stored value (a map, a leaf, or null); the tree never changes it in place. */
    final Object value;
    /** The children's keys in query order, or null for key order. */
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object value, List<String> order) {
        this.ref = ref;
        this.value = value;
        this.order = order;
    }

    public boolean exists() {
        return value != null;
    }

    /** The data below this one; "a/b" means child "a", then its child "b". */
    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path), null);
    }

    /** The children in this snapshot's order: the query's order for a query result, else key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys()) children.add(child(key));
        return children;
    }

    List<String> keys() {
        List<String> keys = new ArrayList<>();
        if (order != null) keys.addAll(order);
        else if (value instanceof Map) for (Object key : ((Map<?, ?>) value).keySet()) keys.add((String) key);
        return keys;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** A String, Boolean, Long or Double, or a new Map (in this snapshot's order) of such values; null if none. */
    public Object getValue() {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        for (DataSnapshot child : getChildren()) map.put(child.getKey(), child.getValue());
        return map;
    }

    /**
     * The value as type: String, Long, Integer, Double and Boolean are converted; any other class is made with its
     * no-argument constructor and filled through its public setters, setXxx taking the child whose key, without
     * spaces, is Xxx in any case (so "ProfileImage URL" fills setProfileImageURL).
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type == String.class) return (T) String.valueOf(value);
        if (type == Long.class || type == long.class) return (T) Long.valueOf(((Number) value).longValue());
        if (type == Integer.class || type == int.class) return (T) Integer.valueOf(((Number) value).intValue());
        if (type == Double.class || type == double.class) return (T) Double.valueOf(((Number) value).doubleValue());
        if (type == Boolean.class || type == boolean.class) return (T) value;
        Object plain = getValue();
        if (type.isInstance(plain)) return (T) plain;
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Method setter : type.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) continue;
                String name = setter.getName().substring(3);
                for (DataSnapshot child : getChildren()) {
                    if (!child.getKey().replace(" ", "").equalsIgnoreCase(name)) continue;
                    Object argument = child.getValue(setter.getParameterTypes()[0]);
                    if (argument != null) setter.invoke(object, argument);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot make a " + type.getName() + ": " + e);
        }
    }
}
