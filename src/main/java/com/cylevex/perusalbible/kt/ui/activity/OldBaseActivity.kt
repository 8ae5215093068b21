/*
 * Base activity that hands the framework a context wrapped by LocaleWrapper and logs a Firebase
 * Analytics event with no parameters on every resume, named after the runtime subclass: a subclass
 * Foo logs "activity_resume_Foo".
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper
import com.google.firebase.analytics.FirebaseAnalytics

abstract class OldBaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).logEvent("activity_resume_${javaClass.simpleName}", null)
    }
}
