/*
 * Checks that AppUtils maps icon indices and drawable ids in both directions across the pinned
 * range, and that unknown indices fall back to icon_11_big.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.draritro.volumescheduler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void iconIndexAndDrawableMapBothWays() {
        // the icon set is the pinned drawable range 0x7f0800e2..0x7f08010d
        for (int res = 0x7f0800e2; res <= 0x7f08010d; res++) {
            // The range holds 0x10d − 0xe2 + 1 = 44 resources; each one must come back from its
            // own index.
            assertEquals(res, AppUtils.getIconResource(AppUtils.iconId(res)));
        }
        assertEquals(0, AppUtils.iconId(0x7f0800e2));
        assertEquals(R.drawable.icon_01_big, AppUtils.getIconResource(0));
    }

    @Test
    public void unknownIconsFallBackToTheDefaultIcon() {
        // -1, 44 and the index of a drawable outside the icon set all resolve to the default icon.
        assertEquals(R.drawable.icon_11_big, AppUtils.getIconResource(-1));
        assertEquals(R.drawable.icon_11_big, AppUtils.getIconResource(44));
        assertEquals(R.drawable.icon_11_big, AppUtils.getIconResource(AppUtils.iconId(R.drawable.ic_launcher)));
    }
}
