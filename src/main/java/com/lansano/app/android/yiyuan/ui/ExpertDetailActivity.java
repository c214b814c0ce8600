/*
 * Shows one expert's profile by filling an HTML template from assets and loading it into a
 * WebView. init reads the list screen's extras into fields, shows a progress spinner, enables
 * JavaScript and registers this activity as the detailui bridge, then starts ExpertIdTask with
 * this activity. loadwebview turns the fields into escaped HTML, fills up to 21 schedule slots,
 * loads the result with the asset folder as base and dismisses the spinner. The page can call
 * startZixun through the bridge to open ConsultationActivity with this expert's URL, hospital name
 * and hospital id.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

import java.io.IOException;
import java.io.InputStream;

//专家信息详情
public class ExpertDetailActivity extends BaseActivity {
    private WebView wbExpert;
    private ImageView ivBack;// 返回按钮
    private TextView tvTitle;//标题

    // 对应html网页变量
    String id;
    private String hospname;
    private String expertname;
    private String zhicheng;
    private String keshi;
    private String zhiliaojibing;
    String shanchang;
    String jianjie;
    String menzhenshijian;
    String menzhenquyu;
    String guahaofei;
    private String zjxixunurl;
    String hospid;
    private ProgressDialog mProgressDialog;

    /**
     * Exposed to page script through the detailui interface. On newer platforms, script can call
     * only methods that carry this annotation.
     */
    @JavascriptInterface
    public void startZixun()
    {
        Intent intentConsult = new Intent(ExpertDetailActivity.this,
                ConsultationActivity.class);
        // The keys url, title and hospid are what the consultation screen receives.
        intentConsult.putExtra("url", zjxixunurl);
        intentConsult.putExtra("title", hospname);
        intentConsult.putExtra("hospid", hospid);
        intentConsult.putExtras(intentConsult);
        startActivity(intentConsult);
    }

    //传递参数到html页面
    final void loadwebview() {

        // The whole template is read into one buffer. If opening or reading fails, the error is
        // logged and template stays empty, so every replace below yields empty text.
        AssetManager am = getApplicationContext().getResources().getAssets();
        String template = "";
        try {
            InputStream input = am.open("doctor_template.html");
            byte buffer[] = new byte[input.available()];
            input.read(buffer);
            template = new String(buffer);
            input.close();
        } catch (IOException e) {
            Log.e("load html", "Couldn't open doctor_template.html", e);
        }

        // A missing value (no extra, or no field in the server's row) fills in as empty text.
        String htmlbuf = template.replace("[DTAG1]", escapeHtml(expertname))
                .replace("[DTAG2]", escapeHtml(hospname)).replace("[DTAG3]", escapeHtml(zhicheng))
                .replace("[DTAG4]", escapeHtml(keshi))
                .replace("[DTAG5]", escapeHtml(zhiliaojibing))
                .replace("[DTAG6]", escapeHtml(shanchang))
                .replace("[DTAG7]", escapeHtml(jianjie));

        // The three fields are '|' separated. Limit -1 keeps trailing empty fields, so time entry
        // i always maps to slot i+1. For example, "a||b" fills slot 1, blanks slot 2 and fills
        // slot 3; slots past the last entry are blanked too.
        String[] arr1 = {""}, arr2 = {""}, arr3={""};
        try {
            arr1 = menzhenshijian.split("\\|", -1);
            arr2 = menzhenquyu.split("\\|", -1);
            arr3 = guahaofei.split("\\|", -1);
            // sum counts filled time slots and indexes the area and fee arrays, so those pair with
            // the non-empty times in order, not by slot. For times "a||b" and areas "x|y", slot 1
            // gets a with x and slot 3 gets b with y.
            int sum = 0;
            if (arr1.length == 0) {
                for (int i = 0; i < 21; i++) {
                    htmlbuf = htmlbuf.replace("[DMZCLASS" + (i + 1) + "]", "");
                    htmlbuf = htmlbuf.replace("[DMZTAG" + (i + 1) + "]", "");
                }
            } else {
                // Only the first 21 time entries are used, and any further ones are ignored.
                for (int i = 0; i < 21; i++) {
                    if (i >= arr1.length || arr1[i].equals(""))
                    {
                        htmlbuf = htmlbuf.replace("[DMZCLASS" + (i + 1) + "]", "");
                        htmlbuf = htmlbuf.replace("[DMZTAG" + (i + 1) + "]", "");
                    }
                    else
                    {
                        // Each part is escaped before it is wrapped in a span, and empty area or
                        // fee parts are left out.
                        String tmp = "<span class=\"name\">" + escapeHtml(arr1[i])
                                + "</span>";
                        if ((sum < arr2.length) && (!arr2[sum].equals(""))) {
                            tmp = tmp + "<span class=\"area\">" + escapeHtml(arr2[sum])
                                    + "</span>";
                        }
                        if ((sum < arr3.length) && (!arr3[sum].equals(""))) {
                            tmp = tmp + "<span class=\"price\">" + escapeHtml(arr3[sum])
                                    + "</span>";
                        }
                        sum++;


                        // Filled slots get the CSS class special, while blank slots get an empty
                        // class.
                        htmlbuf = htmlbuf.replace("[DMZCLASS" + (i + 1) + "]","special");
                        htmlbuf = htmlbuf.replace("[DMZTAG" + (i + 1) + "]" ,tmp);

                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null field, clears all 21 slots.
            for (int i = 0; i < 21; i++) {
                htmlbuf = htmlbuf.replace("[DMZCLASS" + (i + 1) + "]", "");
                htmlbuf = htmlbuf.replace("[DMZTAG" + (i + 1) + "]", "");
            }
        }

        // The asset folder is the base URL, so relative links in the template resolve to files
        // under assets.
        wbExpert.loadDataWithBaseURL("file:///android_asset/", htmlbuf,
                "text/html", "utf-8", null);

        // 关闭ProgressDialog
        mProgressDialog.dismiss();
    }

    /**
     * Returns "" for null input.
     */
    private static String escapeHtml(String s) {
        // htmlEncode escapes angle brackets, ampersands and quotes, so the values show as text
        // rather than markup.
        return s == null ? "" : TextUtils.htmlEncode(s);
    }

    @Override
    protected void init() {
        wbExpert = (WebView) findViewById(R.id.vb_expert);
        ivBack = (ImageView) findViewById(R.id.iv_common_back);
        tvTitle = (TextView) findViewById(R.id.tv_common_title);

        tvTitle.setText("专家详情");
        ivBack.setOnClickListener(new ExpertDetailCloseListener(this));

        Intent intent = getIntent();
        // These keys match those ExpertsListActivity puts. The other template values come from
        // fields not filled here.
        id = intent.getStringExtra("id");
        hospname = intent.getStringExtra("hospname");
        expertname = intent.getStringExtra("expertname");
        zhicheng = intent.getStringExtra("zhicheng");
        keshi = intent.getStringExtra("keshi");
        zhiliaojibing = intent.getStringExtra("zhiliaojibing");

        // Created and shown before the task starts, so loadwebview and onPause have a dialog to
        // dismiss.
        mProgressDialog = new ProgressDialog(this,R.style.dialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在加载，请稍候...");
        mProgressDialog.show();

        WebSettings webSettings = wbExpert.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        wbExpert.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wbExpert.requestFocus();

        // Registering the activity itself makes startZixun callable from the page as
        // detailui.startZixun().
        wbExpert.addJavascriptInterface(this, "detailui");

        new ExpertIdTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_detail);
        init();
    }

    //退出时关闭dialog
    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissing on pause keeps the spinner from outliving the window when the screen is left
        // during loading.
        mProgressDialog.dismiss();
    }
}
