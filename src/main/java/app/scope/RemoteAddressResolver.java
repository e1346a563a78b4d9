/*
 * Abstracts how a client address string is taken from a servlet request.
 */
package app.scope;

import javax.servlet.http.HttpServletRequest;

public interface RemoteAddressResolver {

   String resolve(HttpServletRequest request);
}
