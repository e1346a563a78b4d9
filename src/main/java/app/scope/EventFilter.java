/*
 * Defines a yes-or-no test on a Sentry Event that implementations supply through accept.
 */
package app.scope;

import io.sentry.event.Event;

public interface EventFilter {

   boolean accept(Event event);
}
