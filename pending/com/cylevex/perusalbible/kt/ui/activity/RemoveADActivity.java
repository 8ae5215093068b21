package com.cylevex.perusalbible.kt.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import g.e0;
import g.h0;
import g.j0;
import g.k;
import g.x;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveADActivity extends BaseActivity {


    @Override
    int getLayoutId() {
        return R.layout.activity_remove_ad;
    }

    @Override
    void initViews() {

    }

    @Override
    void initData() {
        findViewById(R.id.charter_finish).setOnClickListener(v -> onFinishClicked(v));
        ((TextView) findViewById(R.id.charter_title)).setText("已付费用户升级");
        findViewById(R.id.tv_info).setOnClickListener(v -> onGuideClicked(v));
        EditText editText = (EditText) findViewById(R.id.et_num);
        ((Button) findViewById(R.id.btn_commit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wxLoginUnionId = AppPreferences.getWxLoginUnionId();
                String etNum = editText.getText().toString().trim();
                if (TextUtils.isEmpty(etNum)) {
                    Toast.makeText(RemoveADActivity.this, "订单号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    e0 okHttpClient = new e0();

                    x.a paramsBody = new x.a();
                    paramsBody.a("paymentNo", etNum);
                    paramsBody.a("wxUnionId", wxLoginUnionId);
                    x requestBody = paramsBody.c();

                    //2.创建Request
                    h0.a builder = new h0.a();
                    builder.h("http://api.vendor.example:9090/adservice/payment/verify?");
                    builder.e(requestBody);
                    h0 request = builder.a();

                    //3、将Request封装为Call
                    g.j call = okHttpClient.a(request);
                    //4、执行Call
                    call.c(new k() {
                        @Override
                        public void onFailure(g.j call, IOException e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(g.j call, j0 response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    if (response.l0()) {

                                        try {
                                            String string = response.y().string();
                                            JSONObject jsonObject = new JSONObject(string);
                                            if (200 == (Integer) jsonObject.get("statusCode")) {
                                                if ((Integer) jsonObject.get("status") == 1) {
                                                    Toast.makeText(RemoveADActivity.this, "核对成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else {
                                                    String statusName = (String) jsonObject.get("statusName");
                                                    Toast.makeText(RemoveADActivity.this, statusName, Toast.LENGTH_SHORT).show();
                                                }
                                                dismissLoadingDialog();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });

                        }
                    });

                }
            }
        });

    }

    @Override
    void initListeners() {

    }

    private LoadingDialog loadingDialog;

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        this.loadingDialog = new LoadingDialog(this, R.style.dialog);
        this.loadingDialog.setLayoutId(R.layout.loading_layout);
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ? false : true;
            }
        });
        this.loadingDialog.show();
    }

    private void onFinishClicked(View v) {
        finish();
    }

    private void onGuideClicked(View v) {
        WebViewActivity.start(this, UrlUtils.resolveUrl("https://images.vendor.example/bg/caozuoshuoming.png"),
                "操作说明");
    }

    @Override
    protected void releaseResources() {

    }
}
