/*
 * Two-button dialog built through its nested Builder. create inflates the double layout through
 * the base builder, then wires the left and right buttons. Each click closes the dialog and then
 * calls the matching listener method with the builder's tag. Nothing calls show, so the caller
 * must.
 */
package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;

/**
 * 双按钮对话框：左取消，右确定
 */
public class BaseDoubleBtnDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BaseDoubleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * Optional. With no listener, a click just closes the dialog.
         */
        private BaseDialogDoubleBtnClickListener listener;

        public Builder(Context context, LayoutInflater inflater) {
            super(context, inflater);
        }

        public Builder setBaseDialogDoubleBtnClickListener(BaseDialogDoubleBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDoubleBtnDialog create() {
            final BaseDoubleBtnDialog dialog = new BaseDoubleBtnDialog(context);
            // The layout must define both button ids used below.
            View view = setContentView(dialog, R.layout.base_dialog_double);
            view.findViewById(R.id.btn_base_dialog_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so it is already closing when
                    // the listener runs.
                    dialog.dismiss();
                    if (listener != null) {
                        // tag is read from the builder at click time, so a setTag call after
                        // create changes the value reported.
                        listener.clickLeftBtn(tag);
                    }
                }
            });
            view.findViewById(R.id.btn_base_dialog_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.clickRightBtn(tag);
                    }
                }
            });
            // Returned without being shown.
            return dialog;
        }
    }
}
