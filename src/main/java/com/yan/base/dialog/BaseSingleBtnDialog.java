/*
 * Single-button dialog built through its nested Builder. create fills the shared title and
 * content, optionally relabels the button and wires it so a click closes the dialog and reports
 * the builder's tag. The caller must call show on the returned dialog.
 */
package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;

/**
 * 单按钮对话框
 */
public class BaseSingleBtnDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BaseSingleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * When null, the button keeps the text from its layout.
         */
        private String btnText;
        private BaseDialogSingleBtnClickListener listener;

        public Builder(Context context, LayoutInflater inflater) {
            super(context, inflater);
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setBaseDialogSingleBtnClickListener(BaseDialogSingleBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseSingleBtnDialog create() {
            final BaseSingleBtnDialog dialog = new BaseSingleBtnDialog(context);
            // setContentView returns the inflated root, which must contain the single button id.
            Button btn = (Button) setContentView(dialog, R.layout.base_dialog_single).findViewById(R.id.btn_base_dialog_single);
            // Only a non-null value replaces the layout's label. An empty string gives a blank
            // button.
            if (btnText != null) {
                btn.setText(btnText);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first, then notifies the listener if one is set.
                    dialog.dismiss();
                    if (listener != null) {
                        // tag is read from the builder when clicked, not when the dialog was
                        // created.
                        listener.clickBtn(tag);
                    }
                }
            });
            return dialog;
        }
    }
}
