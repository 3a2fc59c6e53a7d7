/*
 * Click callback for the list dialog. It receives the button index and the builder's tag.
 */
package com.yan.base.listener;

/**
 * 多按钮对话框的点击回调，position 为按钮的序号
 */
public interface BaseDialogThreeMoreBtnClickListener {
    void clickBtn(int position, int tag);
}
