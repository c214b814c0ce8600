/*
 * Common parent for the app's screens. On creation it registers the activity with AppManager,
 * fills the shared GlobalApp fields the first time, restores a saved location and warns when no
 * network is active. Subclasses call super.onCreate, set their layout, then call their own init,
 * which this class declares but never calls. onResume and onPause keep isCanceled and the
 * analytics session in step with the lifecycle. The dialog helpers give subclasses a confirm
 * dialog, a progress dialog kept in alertDialog, and short toasts.
 */
package com.lansano.app.android.yiyuan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.lansano.app.android.yiyuan.AppManager;
import com.lansano.app.android.yiyuan.GlobalApp;
import com.lansano.app.android.yiyuan.InstallationIdProvider;
import com.lansano.app.android.yiyuan.wlmqhuaxia.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity
{
    protected GlobalApp mApplication;// 存放一些APP内的全局变量
    private DialogInterface.OnClickListener dialogListener = new NetworkSettingsDialogListener(this);
    protected AlertDialog alertDialog;// 模态对话框
    protected boolean isCanceled;  // 当前线程是否需要因为Activity生命周期的变动而取消
    protected final int PAGE_SIZE = 10;// 每次请求的数据量
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this); //将 activity 加入管理器 ，方便统一管理
        mApplication = (GlobalApp) getApplicationContext();

        //设置全局变量
        if (mApplication.getCity() == null)
        {
            // A null city marks globals not yet set in this process. Empty strings replace the
            // nulls so the location check below can compare them.
            mApplication.setProvince("");
            mApplication.setCity("");
            mApplication.setUserToken("");
            // Hyphens and spaces are stripped, so an id like "ab-cd ef" becomes "abcdef".
            String deviceId = InstallationIdProvider.getInstallationId(this).replaceAll("-", "").replaceAll(" ", "");
            mApplication.setDeviceId(deviceId);
        }

        //如果没有位置信息，则设置一次默认的位置信息
        if ("".equals(mApplication.getProvince()) && "".equals(mApplication.getCity()))
        {
            SharedPreferences sharedPreferences = getSharedPreferences("CITY", Context.MODE_PRIVATE);
            String city = sharedPreferences.getString("city", "");
            mApplication.setCity(city);
            mApplication.setProvince(sharedPreferences.getString("province", ""));
            // Coordinates are stored as text and default to "0.0". A stored value that isn't a
            // number makes parseDouble throw NumberFormatException.
            mApplication.setLatitude(Double.parseDouble(sharedPreferences.getString("latitude", "0.0")));
            mApplication.setLongitude(Double.parseDouble(sharedPreferences.getString("longitude", "0.0")));
        }

        // Check for network connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that like an unavailable network.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setInverseBackgroundForced(true);
            // The dialog can't be cancelled, so the user has to press one of its two buttons. Both
            // buttons are handled by dialogListener.
            builder.setTitle("联网失败").setMessage("联网失败，请检查您的网络连接").setCancelable(false)
                    .setPositiveButton("返回", dialogListener).setNegativeButton("打开网络", dialogListener);
            builder.show();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Paired with addActivity in onCreate, so the manager drops each destroyed screen.
        AppManager.getAppManager().removeActivity(this);//应用销毁，从管理器删除
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        isCanceled = false;  // 当前线程不需要因为Activity生命周期的变动而取消
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isCanceled = true; // 当前线程需要因为Activity生命周期的变动而取消
        MobclickAgent.onPause(this);
    }

    protected abstract void init(); // 数据初始化


    protected void showAlertDialog(String title, String msg)
    {
        // This dialog is not stored in alertDialog, so closeAlertDialog does not dismiss it.
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setIcon(R.drawable.ic_launcher)
                .setPositiveButton("确定", new FinishDialogListener(this)).setNegativeButton("取消", new DismissDialogListener(this)).show();
    }

    protected void showAlertDialog()
    {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The custom layout is set only after show(), because the dialog installs its own content
        // when shown and would replace a layout set earlier.
        alertDialog.getWindow().setContentView(R.layout.dialog_progress);
    }

    protected void closeAlertDialog()
    {
        // Does nothing if the progress dialog was never shown.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    protected void showShortToast(String msg)
    {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


}
