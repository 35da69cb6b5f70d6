/*
 * Tests the single text overlay that VMSRedirector places in the container it shares with the ads:
 * its placement, style, replacement and hiding, and the path that only logs when no host or
 * container is set.
 */
package org.garlebex.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.garlebex.AppTest;
import org.garlebex.R;
import org.garlebex.player.PlayerMainActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class VMSRedirectorTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void singleTextIsPlacedReplacedAndHidden() {
        PlayerMainActivity host = launch();
        FrameLayout container = VMSRedirector.mContainer;
        // Counted before any text is shown, so the test can check that at most one text view is
        // ever added.
        int views = container.getChildCount();

        VMSRedirector.showSingleText(10, 20, 100, 30);
        TextView first = VMSRedirector.textView;
        assertSame(container, first.getParent());
        assertEquals(host.getResources().getColor(R.color.zhexin_fb_text_color), first.getCurrentTextColor());
        assertEquals(1, first.getMaxLines());
        // A default size of 18 scaled by density 2 gives 36 pixels; the tolerance covers float
        // rounding.
        assertEquals(18 * 2f, first.getTextSize(), 0.5f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) first.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        // Width and height are scaled (100 to 200, 30 to 60) but the margins stay as given.
        assertEquals(200, params.width);
        assertEquals(60, params.height);

        VMSRedirector.showSingleText(0, 0, 50, 20, Color.RED, 12);
        // A second call detaches the old view instead of stacking a new one beside it.
        assertNull(first.getParent());
        assertEquals(views + 1, container.getChildCount());
        assertEquals(Color.RED, VMSRedirector.textView.getCurrentTextColor());

        VMSRedirector.hideSingleText();
        assertEquals(views, container.getChildCount());
        assertNull(VMSRedirector.textView);
    }

    @Test
    public void textBeforeInitOnlyLogs() {
        // Clearing host and container puts the redirector in the state it has before
        // initialisation.
        VMSRedirector.mHost = null;
        VMSRedirector.mContainer = null;
        VMSRedirector.showSingleText(0, 0, 50, 20, Color.RED, 12);
        assertEquals(1, logged("VMSRedirector", "showSingleText error: should try init before show"));
    }
}
