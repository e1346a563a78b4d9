/*
 * Adds the current servlet request to a Sentry event. apply fetches the request bound by
 * SentryServletRequestListener and, if there is one, attaches an HTTP interface and then a user
 * interface built from it. Both take the client address from RemoteAddressExtractor.
 */
package app.scope;

import javax.servlet.http.HttpServletRequest;

import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.HttpInterface;
import io.sentry.event.interfaces.UserInterface;
import io.sentry.servlet.SentryServletRequestListener;

public class RequestScopeApplier implements ScopeApplier {

   private final RemoteAddressResolver remoteAddressResolver = new RemoteAddressExtractor();


   private void applyRequest(EventBuilder async, HttpServletRequest httpServletRequest) {
      // The false flag keeps an HTTP interface of the same kind that is already on the builder
      // rather than replacing it.
      async.withSentryInterface(new HttpInterface(httpServletRequest, this.remoteAddressResolver::resolve), false);
   }

   private void applyUser(EventBuilder async, HttpServletRequest httpServletRequest) {
      String username;
      // Only an authenticated principal supplies a username; without one, the user interface
      // carries just the remote address.
      if(httpServletRequest.getUserPrincipal() != null) {
         username = httpServletRequest.getUserPrincipal().getName();
      } else {
         username = null;
      }

      UserInterface userEventProcessor = new UserInterface(null, username, this.remoteAddressResolver.resolve(httpServletRequest), null);
      async.withSentryInterface(userEventProcessor, false);
   }

   public void apply(EventBuilder async) {
      HttpServletRequest currentHttpSevletRequest = SentryServletRequestListener.getServletRequest();
      // With no bound request, the builder is left unchanged.
      if(currentHttpSevletRequest == null) {
         return;
      }

      this.applyRequest(async, currentHttpSevletRequest);
      this.applyUser(async, currentHttpSevletRequest);
   }
}
