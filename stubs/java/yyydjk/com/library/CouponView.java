/*
 * Stand-in for the coupon-shaped card view (yyydjk.com.library.CouponView), which no registry serves:
 * a plain container that lays out its children like a LinearLayout, without the coupon edge.
 */
package yyydjk.com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {
    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
