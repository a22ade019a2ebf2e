/*
 * Checks that AdManager.format rounds a heading to whole degrees and names the compass side whose
 * 45° band holds the rounded value, testing the degrees on each side of the band edges.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdManagerTest {

    @Test
    public void headingTextNamesTheSideWhoseBandHoldsTheRoundedHeading() {
        assertEquals("0° N", AdManager.format(0f));
        assertEquals("22° N", AdManager.format(22.4f));
        assertEquals("23° NE", AdManager.format(22.6f));
        assertEquals("90° E", AdManager.format(90f));
        assertEquals("157° SE", AdManager.format(157f));
        assertEquals("158° S", AdManager.format(158f));
        assertEquals("248° W", AdManager.format(247.5f));
        assertEquals("337° NW", AdManager.format(337f));
        assertEquals("338° N", AdManager.format(338f));
        // 359.6 rounds to 360, which the text shows wrapped to 0 and named north.
        assertEquals("0° N", AdManager.format(359.6f));
    }
}
