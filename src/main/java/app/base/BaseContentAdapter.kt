/*
 * Declares an empty subclass of DownloadPresenter that adds no members.
 */
package app.base

import app.milevik.adapter.DownloadPresenter

class BaseContentAdapter : DownloadPresenter() {
}
