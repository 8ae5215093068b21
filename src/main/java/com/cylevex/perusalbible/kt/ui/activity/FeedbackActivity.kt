/*
 * Collects free-text feedback and hands it to a FeedbackPresenter, which reports back through the
 * FeedbackView callbacks. The presenter is attached in initData and detached in releaseResources,
 * so callbacks can only reach the screen between those two calls. Tapping the commit view trims
 * the input, shows a loading dialog and submits. Then showFeedbackSuccess or showFeedbackFailure
 * dismisses that dialog, and success also closes the screen.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.presenter.FeedbackPresenter
import com.cylevex.perusalbible.kt.mvp.view.FeedbackView
import com.cylevex.perusalbible.kt.util.ToastUtils
import com.lannevio.sdbible.R as SdbibleR

class FeedbackActivity : BaseActivity(), FeedbackView {
    private var loadingDialog: Dialog? = null
    private val presenter = FeedbackPresenter()

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initData() {
        presenter.attachView(this)
        val mToolbar: Toolbar = findViewById(SdbibleR.id.mToolbar)

        mToolbar.setTitle(R.string.activity_feedback_title)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val commitTv: TextView = findViewById(SdbibleR.id.tv_commit)
        commitTv.setOnClickListener { view -> this.submitFeedback(view) }
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }

    override fun releaseResources() {
        this.presenter.detachView()
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is turned into a back press. super
     * is still called for every item, including this one.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun submitFeedback(view: View) {
        val contentTv: EditText = findViewById(SdbibleR.id.et_content)
        val content = contentTv.text.toString()
        // Trimming makes input of only spaces count as empty, so "   " is rejected with a toast,
        // while "  Thanks " is sent as "Thanks".
        val realContent = content.trim()
        if (TextUtils.isEmpty(realContent)) {
            ToastUtils.showToast(getString(R.string.feedback_empty))
            return
        }
        // The dialog is shown before the request is made, so whichever result callback runs has a
        // dialog to dismiss.
        showLoading()
        this.presenter.submitFeedback(realContent)
    }

    override fun showFeedbackSuccess() {
        ToastUtils.showToast(getString(R.string.commit_success))
        if (null != loadingDialog) {
            loadingDialog!!.dismiss()
        }
        finish()
    }

    override fun showFeedbackFailure() {
        if (null != loadingDialog) {
            loadingDialog!!.dismiss()
        }
        ToastUtils.showToast(getString(R.string.commit_faild))
    }

    override fun showLoading() {
        // Each call builds a new dialog and keeps only the latest one in loadingDialog, which both
        // result callbacks dismiss.
        loadingDialog = Dialog(this, R.style.CommontDialogStyle)
        loadingDialog!!.setContentView(R.layout.dialog_feedback_loading)
        loadingDialog!!.show()
    }
}
