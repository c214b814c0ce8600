package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.HospEvent;

import java.util.List;

/**
 * 导诊Json解析
 */
class GuideListTypeToken extends TypeToken<List<HospEvent>> {
    /**
     * Its getType() result is handed to gson.fromJson in GuideListTask for List<HospEvent> rows.
     */
    final GuideListTask task;

    GuideListTypeToken(GuideListTask task) {
        this.task = task;
    }
}
