/*
 * Base of the click handlers that layouts bind as their "eventHandlers" variable.
 */
package com.solronex.library_base.event;

public abstract class EventHandlers {
}
