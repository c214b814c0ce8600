package com.lansano.app.android.yiyuan.ui;

import com.google.gson.reflect.TypeToken;
import com.lansano.app.android.yiyuan.entity.DrugStore;

import java.util.List;

/**
 * 药店列表Json解析
 */
class DrugStoreListTypeToken extends TypeToken<List<DrugStore>> {
    /**
     * Its getType() result is handed to gson.fromJson in DrugStoreTask for List<DrugStore> rows.
     */
    final DrugStoreTask task;

    DrugStoreListTypeToken(DrugStoreTask task) {
        this.task = task;
    }
}
