package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.HospInfo;

import java.util.List;

/**
 * 荣誉列表Json解析
 */
class HonorListTypeToken extends TypeToken<List<HospInfo>> {
    /**
     * Its getType() result is handed to gson.fromJson in HonorTask for List<HospInfo> rows.
     */
    final HonorTask task;

    HonorListTypeToken(HonorTask task) {
        this.task = task;
    }
}
