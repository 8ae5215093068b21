/*
 * About screen that shows the app's version name and a close button, acting as the view for an
 * AboutUsPresenter. Following BaseActivity's order, initData attaches the presenter and wires the
 * views, then initListeners asks it to load about-us data. The view callbacks leave that result
 * unused, and releaseResources detaches the presenter on destroy.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AboutUsInfo;
import com.cylevex.perusalbible.kt.presenter.AboutUsPresenter;
import com.cylevex.perusalbible.kt.mvp.view.AboutUsView;
import com.cylevex.perusalbible.kt.util.AppInfo;

public class BibleAboutMyActivity extends BaseActivity implements AboutUsView {
    private AboutUsPresenter presenter = new AboutUsPresenter();
    @Override
    protected void releaseResources() {

        presenter.detachView();
    }

    @Override
    void initViews() {


    }

    @Override
    void initData() {
        presenter.attachView(this);
        ImageButton finish = findViewById(R.id.bible_aboutmy_finish);
        TextView version = findViewById(R.id.bible_aboutmy_version);
        // A literal V and a space come before the version name from AppInfo.
        version.setText("V "+ AppInfo.getVersionName(this));
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BibleAboutMyActivity.this.finish();
            }
        });

    }

    @Override
    int getLayoutId() {
        return R.layout.bible_aboutmy_activity;
    }

    @Override
    void initListeners() {
        // Runs after attachView in initData, so the presenter already has its view when loading
        // starts.
        presenter.loadAboutUs();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showAboutUs(AboutUsInfo info) {

    }
}
