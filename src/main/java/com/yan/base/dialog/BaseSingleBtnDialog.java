package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogSingleBtnClickListener;

/**
 * 单按钮对话框
 */
public class BaseSingleBtnDialog extends Dialog {

    private BaseSingleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        private String title;
        private String content;
        private String btnText;
        private int tag;
        private BaseDialogSingleBtnClickListener listener;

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

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBaseDialogSingleBtnClickListener(BaseDialogSingleBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseSingleBtnDialog create() {
            final BaseSingleBtnDialog dialog = new BaseSingleBtnDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.base_dialog_single, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_base_dialog_title);
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            ((TextView) view.findViewById(R.id.tv_base_dialog_content)).setText(content);
            Button btn = (Button) view.findViewById(R.id.btn_base_dialog_single);
            if (btnText != null) {
                btn.setText(btnText);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.clickBtn(tag);
                    }
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
