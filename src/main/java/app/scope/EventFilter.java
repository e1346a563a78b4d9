package app.scope;

import event.Event;

/**
 * Predicate over events. The caller decides what a false result means.
 */
public interface EventFilter {

   boolean accept(Event event);
}
