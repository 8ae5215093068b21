/*
 * Lets a paying user submit an order number to a verification endpoint and reports the result.
 * Pressing commit reads the trimmed number, shows a loading dialog, and posts the number with the
 * stored union id as a form. The OkHttp callback then moves to the UI thread to close the dialog
 * and parse the JSON reply. The loading dialog lives in one field that showLoadingDialog creates
 * and dismissLoadingDialog clears, and the guide link opens a page in WebViewActivity.
 */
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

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
                // Read on each press, so a value stored after the screen opened is still used.
                String wxLoginUnionId = AppPreferences.getWxLoginUnionId();
                String etNum = editText.getText().toString().trim();
                // An empty or whitespace-only entry stops here with a toast, and no request is
                // sent.
                if (TextUtils.isEmpty(etNum)) {
                    Toast.makeText(RemoveADActivity.this, "订单号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    OkHttpClient okHttpClient = new OkHttpClient();

                    FormBody.Builder paramsBody = new FormBody.Builder();
                    paramsBody.add("paymentNo", etNum);
                    paramsBody.add("wxUnionId", wxLoginUnionId);
                    FormBody requestBody = paramsBody.build();

                    //2.创建Request
                    Request.Builder builder = new Request.Builder();
                    builder.url(UrlUtils.resolveUrl("http://api.vendor.example:9090/adservice/payment/verify?"));
                    builder.post(requestBody);
                    Request request = builder.build();

                    //3、将Request封装为Call
                    okhttp3.Call call = okHttpClient.newCall(request);
                    //4、执行Call
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    // An HTTP error status only closes the dialog, and the user
                                    // gets no message.
                                    if (response.isSuccessful()) {

                                        try {
                                            String string = response.body().string();
                                            JSONObject jsonObject = new JSONObject(string);
                                            // The reply is acted on only when statusCode is the
                                            // integer 200. Status 1 then means the order checked
                                            // out and the screen closes. Any other status shows
                                            // the server's statusName text. A statusCode other
                                            // than 200 shows nothing.
                                            if (200 == (Integer) jsonObject.get("statusCode")) {
                                                if ((Integer) jsonObject.get("status") == 1) {
                                                    Toast.makeText(RemoveADActivity.this, "核对成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                } else {
                                                    String statusName = (String) jsonObject.get("statusName");
                                                    Toast.makeText(RemoveADActivity.this, statusName, Toast.LENGTH_SHORT).show();
                                                }
                                                // dismissLoadingDialog already ran above and nulled
                                                // the field, so this second call does nothing.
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

    /**
     * The field is cleared only when the dialog was showing, which makes repeated calls harmless:
     * the first dismisses and nulls it, and later ones see null and return.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Each call replaces the field with a new dialog, so only the latest one can be dismissed
     * through dismissLoadingDialog.
     */
    private void showLoadingDialog() {
        this.loadingDialog = new LoadingDialog(this, R.style.dialog);
        this.loadingDialog.setLayoutId(R.layout.loading_layout);
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the first Back press reach the dialog's normal handling.
                // Held-Back repeats (repeat count above 0) and every other key return true and are
                // swallowed.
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
