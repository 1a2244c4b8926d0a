/*
 * Every event on the bus: splash ad outcome, activity lifecycle, game and device set-up, ad events
 * and the analytics events.
 */
package com.gallezo.framework.Core.Event;

/**
 * The names of the events on the bus.
 */
public enum EventName {
    AD_SPLASH_LOADED,
    AD_SPLASH_LOAD_FAILED,

    ACTIVITY_ON_CREATE,
    ACTIVITY_ON_START,
    ACTIVITY_ON_RESUME,
    ACTIVITY_ON_PAUSE,
    ACTIVITY_ON_STOP,
    ACTIVITY_ON_DESTROY,

    GAME_LAYER_INIT,
    GET_DEVICE_INFO,
    EVENT_AD,

    Event_Login,
    Event_Pay,
    Event_Plot,
    Event_Prop,
    Event_Custom,
    Event_Currency,
    Event_JS_CALL_BACK
}
