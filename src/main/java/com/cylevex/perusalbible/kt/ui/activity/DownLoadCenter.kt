/*
 * Shows the activity_down_load_center layout only; every BaseActivity hook is empty, so no data,
 * views or listeners are set up.
 */
package com.cylevex.perusalbible.kt.ui.activity

import com.cylevex.perusalbible.kt.R

class DownLoadCenter : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_down_load_center
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun releaseResources() {

    }

}
