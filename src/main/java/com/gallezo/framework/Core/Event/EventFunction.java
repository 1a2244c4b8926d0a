package com.gallezo.framework.Core.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A listener on the event bus.
 */
public interface EventFunction {
    /**
     * May throw; EventManager logs it and goes on with the next listener.
     */
    void run(EventName eventName, JSONObject params) throws JSONException;
}
