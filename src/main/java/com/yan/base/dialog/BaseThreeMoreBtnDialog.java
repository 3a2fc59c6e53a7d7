/*
 * Vertical list dialog that adds one borderless button per string, in list order, to a
 * LinearLayout from the base layout. Each click closes the dialog and reports the button's index
 * together with the builder's tag. The caller must call show on the returned dialog.
 */
package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogThreeMoreBtnClickListener;

import java.util.ArrayList;

/**
 * 三个及以上按钮的对话框：每个文字一个按钮，竖排
 */
public class BaseThreeMoreBtnDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create.
     */
    private BaseThreeMoreBtnDialog(Context context) {
        super(context);
    }

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * Defaults to an empty list, which adds no buttons.
         */
        private ArrayList<String> btnText = new ArrayList<>();
        private BaseDialogThreeMoreBtnClickListener listener;

        public Builder(Context context, LayoutInflater inflater) {
            super(context, inflater);
        }

        public Builder setBtnText(ArrayList<String> btnText) {
            // Stores the caller's list itself, so changes made before create show up. A null list
            // makes create throw.
            this.btnText = btnText;
            return this;
        }

        public Builder setBaseDialogThreeMoreBtnClickListener(BaseDialogThreeMoreBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseThreeMoreBtnDialog create() {
            final BaseThreeMoreBtnDialog dialog = new BaseThreeMoreBtnDialog(context);
            // The layout must contain this LinearLayout id, which receives the buttons.
            LinearLayout llBtns = (LinearLayout) setContentView(dialog, R.layout.base_dialog_three_more).findViewById(R.id.ll_base_dialog_btns);
            for (int i = 0; i < btnText.size(); i++) {
                // Each listener gets its own final copy of the index. Example: the third string's
                // button reports position 2.
                final int position = i;
                // Built in code with the theme's borderless style, so no separate button layout is
                // needed.
                Button btn = new Button(context, null, android.R.attr.borderlessButtonStyle);
                btn.setText(btnText.get(i));
                // Every button gets the base_primary color.
                btn.setTextColor(context.getResources().getColor(R.color.base_primary));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            // Reports the index and the builder's current tag.
                            listener.clickBtn(position, tag);
                        }
                    }
                });
                // MATCH_PARENT width makes each button span the dialog, and the buttons stack in
                // insertion order.
                llBtns.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            return dialog;
        }
    }
}
