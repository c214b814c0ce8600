package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.Hosp;

import java.util.List;

/**
 * 医院列表Json解析
 */
class HospListTypeToken extends TypeToken<List<Hosp>> {
    /**
     * Its getType() result is handed to gson.fromJson in HospInfoTask for List<Hosp> rows.
     */
    final HospInfoTask task;

    HospListTypeToken(HospInfoTask task) {
        this.task = task;
    }
}
