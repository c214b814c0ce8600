package com.lansano.app.android.yiyuan.ui;

import com.lansano.app.android.yiyuan.entity.HospInfo;

import java.util.List;

class EnvironmentListType extends com.a.a.c.a_2<List<HospInfo>> {
    private final EnvironmentLoadTask outer;

    EnvironmentListType(EnvironmentLoadTask outer) {
        this.outer = outer;
    }
}
