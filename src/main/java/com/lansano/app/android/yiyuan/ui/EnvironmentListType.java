/*
 * Gson type token for a List of HospInfo; getType() on an instance yields the generic list type
 * Gson needs to build HospInfo elements.
 */
package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.HospInfo;

import java.util.List;

class EnvironmentListType extends TypeToken<List<HospInfo>> {
    private final EnvironmentLoadTask task;

    EnvironmentListType(EnvironmentLoadTask task) {
        this.task = task;
    }
}
