package app.download

import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog

/** [DownloadingDialog.showDialog] under the name the checklist download presenter calls. */
internal fun DownloadingDialog.show(listener: DownloadingDialog.CancelListener) = showDialog(listener)
