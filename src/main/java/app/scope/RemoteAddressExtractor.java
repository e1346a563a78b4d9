/*
 * Resolves the client address by returning the request's getRemoteAddr value, without reading any
 * headers.
 */
package app.scope;

import javax.servlet.http.HttpServletRequest;

public class RemoteAddressExtractor implements RemoteAddressResolver {

   public RemoteAddressExtractor() {}

   public String resolve(HttpServletRequest httpSevletRequest) {
      return httpSevletRequest.getRemoteAddr();
   }
}
