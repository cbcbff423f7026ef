/*
 * Constructing it only calls initParams, whose body is empty.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

/**
 * 自选行情 数据管理
 */
public class StockListDataController {


    public StockListDataController() {


        // 执行
        initParams();


    }

    // 初始化参数
    private void initParams() {


    }




}
