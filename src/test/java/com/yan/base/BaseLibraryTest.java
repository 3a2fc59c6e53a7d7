/*
 * Checks helpers from the base library: Tools' amount, number, blank-text and time conversions,
 * RegexUtil's mobile-number check, and AppManager's closing of all activities except the oldest.
 * Each activity that is built is finished afterwards so none carries into the next test.
 */
package com.yan.base;

import android.app.Activity;

import com.syrolin.kongtoubao.aty.FeedbackAty;
import com.syrolin.kongtoubao.aty.LoginAty;
import com.syrolin.kongtoubao.aty.SplashAty;
import com.syrolin.kongtoubao.utils.RegexUtil;
import com.yan.base.application.AppManager;
import com.yan.base.uitls.Tools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    @After
    public void finishAll() {
        // Activities built in one test are finished so they don't stay on AppManager's stack for
        // the next test.
        AppManager.getAppManager().finishAllActivity();
    }

    @Test
    public void toolsConvertAmountsDatesAndEmptyText() {
        assertEquals("1000.00", Tools.bigDecimalToString(new BigDecimal(1000)));
        // A trailing 5 rounds up, giving 100.05; rounding half to even would give 100.04.
        assertEquals("100.05", Tools.bigDecimalToString(new BigDecimal("100.045")));
        // Null amounts show as 0.00 and null or empty numbers as 0, rather than throwing.
        assertEquals("0.00", Tools.bigDecimalToString(null));
        assertEquals(2500.5f, Tools.StringToFloat("2500.50"), 0);
        assertEquals(0f, Tools.StringToFloat(null), 0);
        assertEquals(0f, Tools.StringToFloat(""), 0);
        assertTrue(Tools.isNull("  "));
        assertTrue(Tools.isNull((String) null));
        assertFalse(Tools.isNull("a"));
        // The argument is taken as seconds since the epoch, not milliseconds.
        assertEquals("2018-05-20", Tools.formatTime(1526817600L));
    }

    @Test
    public void mobileNumbersAreMainlandOnes() {
        assertTrue(RegexUtil.checkMobile("13800138000"));
        assertTrue(RegexUtil.checkMobile("19912345678"));
        // Numbers must start with 1 followed by an allowed second digit; 12 is refused.
        assertFalse(RegexUtil.checkMobile("12800138000"));
        // Exactly 11 digits are accepted: 10 or 12 fail, as does any letter or null.
        assertFalse(RegexUtil.checkMobile("1380013800"));
        assertFalse(RegexUtil.checkMobile("138001380001"));
        assertFalse(RegexUtil.checkMobile("1380013800a"));
        assertFalse(RegexUtil.checkMobile(null));
    }

    @Test
    public void finishActivityKeepBottomKeepsOnlyTheOldest() {
        Activity bottom = Robolectric.buildActivity(SplashAty.class).setup().get();
        Activity middle = Robolectric.buildActivity(LoginAty.class).setup().get();
        Activity top = Robolectric.buildActivity(FeedbackAty.class).setup().get();
        // Activities are stacked in the order they were set up, so keeping one from the bottom
        // keeps only the first.
        AppManager.getAppManager().finishActivityKeepBottom(1);
        assertFalse(bottom.isFinishing());
        assertTrue(middle.isFinishing());
        assertTrue(top.isFinishing());
    }
}
