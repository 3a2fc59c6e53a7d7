/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout: a tappable left group
 * holding an icon and a text, a centred title, and a right text that can carry an icon. Callers
 * fill each side through the setDefaultLayout methods. Taps on either side go to the one
 * registered listener with the tapped view's id, and with no listener taps do nothing.
 */
package com.yan.base.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yan.base.R;

/**
 * 标题栏：左边（图标/文字）、居中标题、右边文字；左右两边设置后才显示
 */
public class BaseToolbar extends RelativeLayout implements View.OnClickListener {
    private LinearLayout llLeft;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private BaseToolbarListener mListener;

    public interface BaseToolbarListener {
        void clickLeft(int viewId);

        void clickRight(int viewId);
    }

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default colour applies only when the attributes passed to super gave no background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.base_primary);
        }
        // attachToRoot is true, so the inflated views become children of this toolbar and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.base_toolbar, this, true);
        llLeft = (LinearLayout) findViewById(R.id.ll_base_toolbar_left);
        ivLeft = (ImageView) findViewById(R.id.iv_base_toolbar_left);
        tvLeft = (TextView) findViewById(R.id.tv_base_toolbar_left);
        tvTitle = (TextView) findViewById(R.id.tv_base_toolbar_title);
        tvRight = (TextView) findViewById(R.id.tv_base_toolbar_right);
        llLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setBaseToolbarListener(BaseToolbarListener listener) {
        mListener = listener;
    }

    /**
     * 左边显示“返回”
     */
    public void showBackArrow() {
        setDefaultLayoutLeft(null, getResources().getString(R.string.base_back));
    }

    /**
     * 左边：图标为 null 时不显示图标
     */
    public void setDefaultLayoutLeft(Integer iconRes, String text) {
        // A null icon hides the icon view rather than leaving an old image, and null text hides
        // the text the same way; the whole left group is made visible either way.
        if (iconRes == null) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setImageResource(iconRes);
            ivLeft.setVisibility(VISIBLE);
        }
        tvLeft.setText(text);
        tvLeft.setVisibility(text == null ? GONE : VISIBLE);
        llLeft.setVisibility(VISIBLE);
    }

    /**
     * 右边：图标为 null 时只显示文字
     */
    public void setDefaultLayoutRight(Integer iconRes, String text) {
        // A zero resource clears the start drawable, so passing null after an icon removes it; the
        // right text is shown even when the text is null.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(iconRes == null ? 0 : iconRes, 0, 0, 0);
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the left group and the right text have this listener, so any other click here comes
        // from the right text.
        if (v == llLeft) {
            mListener.clickLeft(v.getId());
        } else {
            mListener.clickRight(v.getId());
        }
    }
}
