package app.tabs.prefetch;

import com.facebook.a_2;

import java.util.Set;

public class ShareConfig {
  private final a_2 facebookToken;
  private final Set<String> permissions;

  public ShareConfig(
      a_2 facebookToken,
      Set<String> permissions,
      Set<String> declinedPermissions) {
    this.facebookToken = facebookToken;
    // The set is stored as passed, not copied. Later changes by the caller show through
    // getPermissions.
    this.permissions = permissions;
  }

  public a_2 getFacebookToken() {
    return facebookToken;
  }

  public Set<String> getPermissions() {
    return permissions;
  }
}
