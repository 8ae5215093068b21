package com.cylevex.perusalbible.kt.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.AppConfigInfo

object AppUpdateDialog {
    private var dialog: AlertDialog? = null

    /**
     * MATCH_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept their data. A
     * null or empty name returns false before any lookup.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) return false
        return try {context.packageManager.getApplicationInfo(packageName!!, PackageManager.MATCH_UNINSTALLED_PACKAGES); true } catch (_: PackageManager.NameNotFoundException) { false }
    }

    fun openUrl(context: Context, url: String?) {
        if (url == null) return
        val intent = Intent(); intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(url); context.startActivity(intent)
    }

    /**
     * When the Play Store package is present, openMarket gets a null market package, so any app
     * that handles market links may open it. The dialog is dismissed on either path.
     */
    private fun onDownloadClicked(context: Context, notice: AppConfigInfo.Notice, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        if (isAppInstalled(context, "com.android.vending")) { MarketLauncher.openMarket(context, notice.packageName, null) } else { openUrl(context, "https://play.google.com/store/apps/details?id=" + notice.packageName) }
        dialog.dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) = dialog.dismiss()

    /** Whether the dotted version (as "2.3.0") is above this app's versionName; a missing part counts as 0. */
    fun isNewerVersion(context: Context, version: String?): Boolean {
        val mine = AppInfo.getVersionName(context).split(".")
        val theirs = version?.split(".") ?: return false
        // Example: mine 2.3 against theirs 2.3.1. Parts 0 and 1 are equal, and part 2 gives 1 - 0
        // = 1, so the result is true. Parts that are missing or not numeric count as 0.
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val diff = (theirs.getOrNull(i)?.toIntOrNull() ?: 0) - (mine.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return diff > 0
        }
        return false
    }

    fun showUpdateDialog(context: Context, notice: AppConfigInfo.Notice) {
        // Only the dialog from the previous call is tracked here. Inside the button lambdas, the
        // name dialog refers to the DialogInterface parameter, not this field.
        if (dialog?.isShowing == true) dialog?.dismiss()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(notice.title)
        builder.setMessage(notice.desc)
        builder.setNegativeButton(context.getString(R.string.download_now)) { dialog, which -> onDownloadClicked(context, notice, dialog, which) }
        builder.setPositiveButton(context.getString(R.string.cancel)) { dialog, which -> onCancelClicked(dialog, which) }
        dialog = builder.create()
        dialog?.show()
    }
}
