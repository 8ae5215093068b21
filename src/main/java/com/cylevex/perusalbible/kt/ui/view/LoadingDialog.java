/*
 * Dialog whose content is chosen when it is first created: a view from setCustomView wins, then a
 * layout id from setLayoutId, and otherwise the bundled loading layout.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cylevex.perusalbible.kt.R;

public class LoadingDialog extends Dialog {
    private View customView;//可以自定义视图
    private int layoutId;
    public LoadingDialog(Context context, int themeResId) {
        super(context ,themeResId);
    }
    public void setLayoutId(int layoutId){
        this.layoutId=layoutId;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both setters must be called before the dialog is first shown, since onCreate picks the
        // content only once.
        if(customView !=null){
            setContentView(customView);
        }else if(layoutId!=0){
            setContentView(layoutId);
        }else{
            setContentView(R.layout.loading_layout);
        }
    }
}
