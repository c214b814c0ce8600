/*
 * Uncaught-exception handler that logs the throwable's message, passes it to the default handler
 * that was installed when this object was built, and then kills the process.
 */
package com.lansano.app.android.yiyuan.util;

import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler() {
		// 获取系统默认的UncaughtException信息处理类
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Exceptions thrown while delegating are printed and do not prevent the process kill that
		// follows.
		try {
			Log.i("askdoc crash exception:", "ppppppppppppp="+ex.getMessage());
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 关闭程序
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
