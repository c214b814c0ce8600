/*
 * Hosts the online consultation page in a WebView and saves the chat content when the screen
 * pauses. onCreate sets the layout, injects views and runs init, which enables JavaScript,
 * attaches the savezixun bridge and the page clients, and shows a connecting spinner. onCreate
 * then starts HospListTask with this activity. Both the back button and the Back key open an exit
 * dialog whose yes and no buttons get ConsultationCloseListener and
 * ConsultationDialogDismissListener. On pause, script URLs pass page HTML to the bridge.
 */
package com.lansano.app.android.yiyuan.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;

//在线咨询页面
public class ConsultationActivity extends BaseActivity
{
    @ViewInject(R.id.tv_common_title)
    private TextView tvTitle;

    WebView webView;
    String queryMark = "?";
    String pathSeparator = "/";
    ProgressDialog loadingDialog;
    private String consultId;
    int departmentCount;

    @OnClick(R.id.iv_common_back)
    public void backClick(View v)
    {
        showExitDialog();
    }

    //关闭提示框
    private void showExitDialog()
    {

        // A new dialog is built on each call, and this instance is handed to the No listener.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        LayoutInflater factory = LayoutInflater.from(this);
        View view = factory.inflate(R.layout.exitview2, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        ImageView btnYes = (ImageView) view.findViewById(R.id.close_bottom_yes);
        btnYes.setOnClickListener(new ConsultationCloseListener(this));
        ImageView btnNo = (ImageView) view.findViewById(R.id.close_bottom_no);
        btnNo.setOnClickListener(new ConsultationDialogDismissListener(this,dialog));
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init()
    {
        tvTitle.setText(getString(R.string.ISTR10));
        webView = (WebView) findViewById(R.id.webid);
        WebSettings webviewSettings = webView.getSettings();
        webviewSettings.setJavaScriptEnabled(true);//支持javascript
        // The holder is registered under the name savezixun, which is the object the script URLs
        // in onPause call.
        ContextTextHolder holder = new ContextTextHolder(this,consultId);
        webView.addJavascriptInterface(holder, "savezixun");
        webView.setWebViewClient(new ConsultationWebViewClient(this));
        webView.setWebChromeClient(new ConsultationChromeClient(this));
        loadingDialog = new ProgressDialog(this,R.style.dialog);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("与在线医生连线中，请稍候...");
        loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.consultation);
        ViewUtils.inject(this);

        init();

        new HospListTask(this).execute();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so no later callback may use it.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isBack = false;
        // The Back key opens the exit dialog and returns true whether or not the WebView has
        // history. Only other keys reach the default handling.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)
        {
            showExitDialog();
            isBack = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showExitDialog();
            isBack = true;
        }
        else
        {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    //页面暂停执行方法
    @Override
    public void onPause()
    {
        super.onPause();
        GlobalApp myApp = (GlobalApp) getApplication();
        String elementId = "scroller";
        // When a user token is set, it is used as the element id. Otherwise the element with id
        // scroller is read.
        if (myApp.getUserToken() != null && !"".equals(myApp.getUserToken()))
            elementId = myApp.getUserToken();
        // Runs script in the page that passes the element's HTML to the bridge's savezixuninfo
        // method.
        webView.loadUrl("javascript:window.savezixun.savezixuninfo(document.getElementById('" + elementId + "').innerHTML);");
        //保存会话信息
        webView.loadUrl("javascript:window.savezixun.savezixuninfo(document.getElementById('chatwordsFrame').contentDocument.body.innerHTML);");
    }

}
