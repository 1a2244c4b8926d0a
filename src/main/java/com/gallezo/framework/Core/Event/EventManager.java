package com.gallezo.framework.Core.Event;

import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * FileName: EventManager
 * Description: 事件总线. An emit calls the listeners of its name in the order they registered, on
 * the caller's thread; a listener that throws is logged and the others still run.
 */
public class EventManager {
    private static final String TAG = "EventManager";
    /**
     * computeIfAbsent makes two first registrations on one name both land in one list.
     * Copy-on-write lists let a listener register while an emit iterates; that emit does not call
     * the new one.
     */
    private static final Map<EventName, List<EventFunction>> listeners = new ConcurrentHashMap<>();

    public static void on(EventName eventName, EventFunction function) {
        // Registering the same function twice makes every emit call it twice.
        listeners.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(function);
    }

    public static void emit(EventName eventName) {
        emit(eventName, new JSONObject());
    }

    public static void emit(EventName eventName, JSONObject params) {
        // A name with no listeners emits to no one.
        for (EventFunction function : listeners.getOrDefault(eventName, Collections.emptyList())) {
            try {
                function.run(eventName, params);
            } catch (Exception e) {
                Log.e(TAG, "listener of " + eventName + " failed", e);
            }
        }
    }
}
