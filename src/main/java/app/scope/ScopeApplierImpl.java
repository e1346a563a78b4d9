/*
 * Copies the SentryClient's current context onto an event builder: breadcrumbs, HTTP data, user,
 * tags and extras, each only when it is present or non-empty. The context is read once per apply
 * call. The stored User is converted field by field into a UserInterface.
 */
package app.scope;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import io.sentry.SentryClient;
import io.sentry.context.Context;
import io.sentry.event.EventBuilder;
import io.sentry.event.User;
import io.sentry.event.interfaces.UserInterface;

public class ScopeApplierImpl implements ScopeApplier {

   private SentryClient scopeHolder;


   public ScopeApplierImpl(SentryClient scopeHolder) {
      this.scopeHolder = scopeHolder;
   }

   private UserInterface toUserModel(User user) {
      return new UserInterface(user.getId(), user.getUsername(), user.getIpAddress(), user.getEmail(), user.getData());
   }

   public void apply(EventBuilder async) {
      Context scopeSet = this.scopeHolder.getContext();
      List breadcrumbs = scopeSet.getBreadcrumbs();
      if(!breadcrumbs.isEmpty()) {
         async.withBreadcrumbs(breadcrumbs);
      }

      if(scopeSet.getHttp() != null) {
         // The one-argument form replaces an interface of the same kind already on the builder,
         // unlike the false flag used in RequestScopeApplier.
         async.withSentryInterface(scopeSet.getHttp());
      }

      if(scopeSet.getUser() != null) {
         // The conversion keeps id, username, IP address, email and the extra user data.
         async.withSentryInterface(this.toUserModel(scopeSet.getUser()));
      }

      Map tags = scopeSet.getTags();
      if(!tags.isEmpty()) {
         Iterator tagIterator = tags.entrySet().iterator();

         while(tagIterator.hasNext()) {
            // Tag keys and values have to be Strings, because each entry is cast before being
            // added.
            Entry extra = (Entry)tagIterator.next();
            async.withTag((String)extra.getKey(), (String)extra.getValue());
         }
      }

      Map extras = scopeSet.getExtra();
      if(!extras.isEmpty()) {
         Iterator extraIterator = extras.entrySet().iterator();

         while(extraIterator.hasNext()) {
            // Extra values are passed on as plain objects without any conversion, so only the keys
            // have to be Strings.
            Entry extra1 = (Entry)extraIterator.next();
            async.withExtra((String)extra1.getKey(), extra1.getValue());
         }
      }

   }
}
