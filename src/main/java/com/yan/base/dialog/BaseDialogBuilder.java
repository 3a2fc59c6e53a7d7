/*
 * Shared fluent base for the dialog builders. It stores an optional title, the content and an int
 * tag. setContentView inflates a subclass layout, fills the title and content views and makes the
 * dialog non-cancelable. Subclasses wire their buttons afterwards and hand the tag to their
 * listeners.
 */
package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yan.base.R;

/**
 * 对话框 Builder 的公共部分：标题（为空时隐藏）、内容、tag；对话框不可取消，必须点按钮
 */
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<B>> {
    protected final Context context;
    private final LayoutInflater inflater;
    private String title;
    private String content;
    /**
     * Passed back to click listeners so one listener can tell dialogs apart.
     */
    protected int tag;

    protected BaseDialogBuilder(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public B setTitle(String title) {
        this.title = title;
        // This unchecked cast holds only when a subclass declares itself as B, as the shown
        // builders do.
        return (B) this;
    }

    public B setContent(String content) {
        this.content = content;
        return (B) this;
    }

    public B setTag(int tag) {
        this.tag = tag;
        return (B) this;
    }

    /**
     * 把布局设为对话框的内容，填好标题与内容
     */
    protected View setContentView(Dialog dialog, int layout) {
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain the title and content TextView ids, otherwise findViewById
        // returns null and the next calls throw.
        View view = inflater.inflate(layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_base_dialog_title);
        // Only null hides the title. An empty string leaves an empty title visible.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) view.findViewById(R.id.tv_base_dialog_content)).setText(content);
        dialog.setContentView(view);
        // Back and outside touches cannot close the dialog, only its buttons.
        dialog.setCancelable(false);
        return view;
    }
}
