/*
 * Keeps one Custom Tabs client and at most one ready session in static fields shared by all
 * instances. The connection callback stores the client, warms it up and creates a session.
 * prefetchUrl hints a URL on that session, and takeSession hands it out once and clears the field,
 * so the next prefetch makes a new session.
 */
package app.tabs.prefetch;

import android.content.ComponentName;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabsPrefetcher extends CustomTabsServiceConnection {
  private static CustomTabsClient prefetchClient;
  private static CustomTabsSession prefetchSession;

  public static CustomTabsSession takeSession() {
    CustomTabsSession session = prefetchSession;
    prefetchSession = null;

    return session;
  }

  public static void prefetchUrl(Uri url) {
    // Until the service connects, prefetchClient is null, so no session can be created and the
    // hint is skipped without error.
    if (prefetchSession == null) {
      createSession();
    }

    if (prefetchSession != null) {
      prefetchSession.mayLaunchUrl(url, null, null);
    }
  }

  private static void createSession() {
    if (prefetchSession == null && prefetchClient != null) {
      prefetchSession = prefetchClient.newSession(null);
    }
  }

  @Override  public void onCustomTabsServiceConnected(
      ComponentName componentName,
      CustomTabsClient customTabsClient) {
    prefetchClient = customTabsClient;
    customTabsClient.warmup(0);
    createSession();
  }

  @Override  public void onServiceDisconnected(ComponentName name) {
  }
}
