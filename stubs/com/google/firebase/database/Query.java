// Stand-in replacing the Firebase Realtime Database server in memory: a location's children, optionally ordered
// by a child and filtered by equalTo, and the listeners on it. Every listener hears its first data, and each later
// change, from a Runnable posted to the main thread, never from inside the call that caused it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class Query {

    /** Every attached listener, in the order they were added. */
    private static final List<Registration> registrations = new ArrayList<>();

    final String path;
    private final String orderBy;
    private final String equal;

    Query(String path, String orderBy, String equal) {
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    /** Children in the order of their value at childPath (which may be a path), ties by key. */
    public Query orderByChild(String childPath) {
        return new Query(path, childPath, equal);
    }

    /** Only the children whose ordering value is this string. */
    public Query equalTo(String value) {
        return new Query(path, orderBy, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listen(new Registration(this, listener, null));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listen(new Registration(this, null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        forget(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        forget(listener);
    }

    private static void listen(final Registration registration) {
        registrations.add(registration);
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                if (registrations.contains(registration)) registration.deliver();
            }
        });
    }

    private void forget(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.query.path.equals(path) && (r.value == listener || r.child == listener)) registrations.remove(i);
        }
    }

    /** After a write: child listeners hear the differences, then value listeners the new data if it changed. */
    static void dispatch() {
        for (boolean childPass : new boolean[]{true, false}) {
            for (Registration r : new ArrayList<>(registrations)) {
                // A listener that has not had its first data yet gets it from its own posted Runnable.
                if ((r.child != null) == childPass && r.last != null && registrations.contains(r)) r.deliver();
            }
        }
    }

    /** The query's current result; for an ordered query only the children that pass equalTo, in query order. */
    DataSnapshot snapshot() {
        Object node = FirebaseDatabase.at(FirebaseDatabase.root, path);
        if (orderBy == null || !(node instanceof Map)) return new DataSnapshot(getRef(), node, null);
        final TreeMap<String, Object> result = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            if (equal == null || equal.equals(FirebaseDatabase.at(e.getValue(), orderBy))) result.put((String) e.getKey(), e.getValue());
        }
        // The keys are in key order already and the sort is stable, so ties stay in key order.
        List<String> order = new ArrayList<>(result.keySet());
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return FirebaseDatabase.compareValues(FirebaseDatabase.at(result.get(a), orderBy), FirebaseDatabase.at(result.get(b), orderBy));
            }
        });
        return new DataSnapshot(getRef(), result.isEmpty() ? null : result, order);
    }

    /** One attached listener (value or child) and the result it last heard. */
    private static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        DataSnapshot last;

        Registration(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query;
            this.value = value;
            this.child = child;
        }

        void deliver() {
            DataSnapshot before = last, now = query.snapshot();
            last = now;
            if (value != null) {
                if (before == null || !Objects.equals(before.value, now.value)) value.onDataChange(now);
                return;
            }
            // The listener's list as it stands after each event, so every previousChildName names a key it holds.
            List<String> list = before == null ? new ArrayList<String>() : before.keys();
            List<String> keys = now.keys();
            for (String key : new ArrayList<>(list)) {
                if (!keys.contains(key)) {
                    list.remove(key);
                    child.onChildRemoved(before.child(key));
                }
            }
            // Moves: a changed child whose place among the others is not its new one goes right after the key
            // before it in the new order (children still to be added left out for now).
            List<String> kept = new ArrayList<>(keys);
            kept.retainAll(list);
            Set<String> pending = new HashSet<>();
            for (String key : kept) if (!Objects.equals(before.child(key).value, now.child(key).value)) pending.add(key);
            for (int i = 0; i < kept.size(); i++) {
                String key = kept.get(i), previous = i == 0 ? null : kept.get(i - 1);
                if (!pending.remove(key)) continue;
                String placedAfter = null;
                for (int j = list.indexOf(key) - 1; j >= 0 && placedAfter == null; j--) if (!pending.contains(list.get(j))) placedAfter = list.get(j);
                if (Objects.equals(placedAfter, previous)) continue;
                list.remove(key);
                list.add(previous == null ? 0 : list.indexOf(previous) + 1, key);
                child.onChildMoved(now.child(key), previous);
            }
            // Then, in query order, the new children and the changed ones.
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i), previous = i == 0 ? null : keys.get(i - 1);
                if (!list.contains(key)) {
                    list.add(i, key);
                    child.onChildAdded(now.child(key), previous);
                } else if (!Objects.equals(before.child(key).value, now.child(key).value)) {
                    child.onChildChanged(now.child(key), previous);
                }
            }
        }
    }
}
