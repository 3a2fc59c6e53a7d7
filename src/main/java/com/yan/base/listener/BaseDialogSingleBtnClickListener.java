/*
 * Click callback for the single-button dialog. It receives the builder's tag.
 */
package com.yan.base.listener;

/**
 * 单按钮对话框的点击回调
 */
public interface BaseDialogSingleBtnClickListener {
    void clickBtn(int tag);
}
