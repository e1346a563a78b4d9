/*
 * Holds an access token and a set of permission strings, both fixed at construction and returned
 * as given by the getters.
 */
package app.tabs.prefetch;

import com.facebook.AccessToken;

import java.util.Set;

public class ShareConfig {
  private final AccessToken facebookToken;
  private final Set<String> permissions;

  public ShareConfig(
      AccessToken facebookToken,
      Set<String> permissions,
      Set<String> declinedPermissions) {
    this.facebookToken = facebookToken;
    this.permissions = permissions;
  }

  public AccessToken getFacebookToken() {
    return facebookToken;
  }

  public Set<String> getPermissions() {
    return permissions;
  }
}
