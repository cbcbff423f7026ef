package com.braredex.foreignexchangeeye.view.yuqing_view.model;

/**
 * A row of the public-opinion feed: an item (YuQingList.DataBean.ResultBean.YuQingsBean) or the
 * trader's count head (YuQingHeadBean.Result).
 */
public interface YuQingEntity {
}
