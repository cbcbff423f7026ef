package com.velsania.wikibit;

/**
 * DataBindingUtil 引用类
 */
public class DataBindingTriggerClass {
}
