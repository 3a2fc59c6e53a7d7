package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogThreeMoreBtnClickListener;

import java.util.ArrayList;

/**
 * 多按钮对话框：每个文字一个按钮，竖排
 */
public class BaseThreeMoreBtnDialog extends Dialog {

    private BaseThreeMoreBtnDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        private String title;
        private String content;
        private int tag;
        private ArrayList<String> btnText = new ArrayList<>();
        private BaseDialogThreeMoreBtnClickListener listener;

        public Builder(Context context, LayoutInflater inflater) {
            this.context = context;
            this.inflater = inflater;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setBtnText(ArrayList<String> btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBaseDialogThreeMoreBtnClickListener(BaseDialogThreeMoreBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseThreeMoreBtnDialog create() {
            final BaseThreeMoreBtnDialog dialog = new BaseThreeMoreBtnDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.base_dialog_three_more, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_base_dialog_title);
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            ((TextView) view.findViewById(R.id.tv_base_dialog_content)).setText(content);
            LinearLayout llBtns = (LinearLayout) view.findViewById(R.id.ll_base_dialog_btns);
            for (int i = 0; i < btnText.size(); i++) {
                final int position = i;
                Button btn = new Button(context, null, android.R.attr.borderlessButtonStyle);
                btn.setText(btnText.get(i));
                btn.setTextColor(context.getResources().getColor(R.color.base_primary));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.clickBtn(position, tag);
                        }
                    }
                });
                llBtns.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
