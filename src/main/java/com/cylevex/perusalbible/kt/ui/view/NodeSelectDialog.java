/*
 * Centred dialog with two text buttons that forwards every click on either one to the single
 * listener given to the constructor. The receiver tells the buttons apart by view id. Touching
 * outside the dialog closes it.
 */
package com.cylevex.perusalbible.kt.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;

/**
 * 功能描述：自己做的dialog
 */
public class NodeSelectDialog extends Dialog implements View.OnClickListener {
    private   View.OnClickListener clickListener;
    private Context context;
    private TextView addButton,updateButton;
    public NodeSelectDialog(Context context, View.OnClickListener listener){
        super(context, R.style.DialogWhite);
        this.setCanceledOnTouchOutside(true);
        this.clickListener=listener;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        // With a null listener clicks do nothing, and the dialog is never dismissed here, so the
        // receiver must do it.
        if(clickListener!=null){
            clickListener.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        //设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);
        // The buttons are looked up after setContentView, since findViewById searches the content
        // just set.
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.node_select_dialog, null));
        addButton=this.findViewById(R.id.node_delect_add);
        updateButton=this.findViewById(R.id.node_select_update);
        addButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }
}
