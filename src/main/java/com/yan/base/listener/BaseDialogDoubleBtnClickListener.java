/*
 * Click callback for the two-button dialog. Each method gets the tag set on the builder.
 */
package com.yan.base.listener;

/**
 * 双按钮对话框的点击回调，右边为确定
 */
public interface BaseDialogDoubleBtnClickListener {
    void clickLeftBtn(int tag);

    void clickRightBtn(int tag);
}
