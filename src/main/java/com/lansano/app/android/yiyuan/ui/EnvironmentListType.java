package com.lansano.app.android.yiyuan.ui;

import com.lansano.app.android.yiyuan.entity.HospInfo;

import java.util.List;

class EnvironmentListType extends com.google.gson.reflect.TypeToken<List<HospInfo>> {
    private final EnvironmentLoadTask task;

    EnvironmentListType(EnvironmentLoadTask task) {
        this.task = task;
    }
}
