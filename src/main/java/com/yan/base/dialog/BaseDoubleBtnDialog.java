package com.yan.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yan.base.R;
import com.yan.base.listener.BaseDialogDoubleBtnClickListener;

/**
 * 双按钮对话框：左取消，右确定
 */
public class BaseDoubleBtnDialog extends Dialog {

    private BaseDoubleBtnDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        private String title;
        private String content;
        private int tag;
        private BaseDialogDoubleBtnClickListener listener;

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

        public Builder setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder setBaseDialogDoubleBtnClickListener(BaseDialogDoubleBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDoubleBtnDialog create() {
            final BaseDoubleBtnDialog dialog = new BaseDoubleBtnDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.base_dialog_double, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_base_dialog_title);
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            ((TextView) view.findViewById(R.id.tv_base_dialog_content)).setText(content);
            view.findViewById(R.id.btn_base_dialog_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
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
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
