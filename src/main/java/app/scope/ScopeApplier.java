package app.scope;

import io.sentry.event.EventBuilder;

/**
 * Adds context to an event while it is still a builder.
 */
public interface ScopeApplier {

   /**
    * Adds data to the given event builder.
    *
    * @param async the event builder
    */
   void apply(EventBuilder async);
}
