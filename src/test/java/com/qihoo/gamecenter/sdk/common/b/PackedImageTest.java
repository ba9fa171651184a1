/*
 * Robolectric tests calling the static methods of a with the images.pack asset and int ids,
 * checking the widths of returned drawables and decoded bytes, null results, reuse of one bitmap,
 * and a view's state-list background. setUp clears two static fields of a by reflection, and tests
 * call it again in the middle so each later lookup starts without an earlier density or cached
 * bitmap.
 */
package com.qihoo.gamecenter.sdk.common.b;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/**
 * images.pack holds a 3x3 image (entry 0) and a 6x6 one (entry 1); the screen is 160 dpi unless
 * a test sets another.
 */
@RunWith(RobolectricTestRunner.class)
public class PackedImageTest {
    private static final String PACK = "images.pack";
    private Context context;

    @Before
    public void setUp() {
        // each test starts without the class's density and cache
        ReflectionHelpers.setStaticField(a.class, "densityDpi", 0);
        ReflectionHelpers.setStaticField(a.class, "bitmapCache", null);
        context = RuntimeEnvironment.getApplication();
    }

    private static int width(Object drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    @Test
    public void drawableIsTheDensitysEntryDecodedAtThatDensityAndCached() {
        // At 160 dpi this id gives a bitmap 4 pixels wide, and a second call returns the very same
        // bitmap.
        BitmapDrawable high = (BitmapDrawable) a.a(context, PACK, 0x50000000);
        assertEquals(4, width(high));
        assertSame(high.getBitmap(), ((BitmapDrawable) a.a(context, PACK, 0x50000000)).getBitmap());
        // setUp runs again so the next id is decoded afresh rather than taken from the cache.
        setUp();
        assertEquals(3, width(a.a(context, PACK, 0x05000000)));
        setUp();
        assertEquals(2, width(a.a(context, PACK, 0x40000000)));
        setUp();
        // At xhdpi the id that gave width 3 at 160 dpi gives width 6.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(6, width(a.a(context, PACK, 0x05000000)));
    }

    @Test
    public void noIdOrNoAssetGivesNull() {
        // Id 0 and a missing asset both give null rather than an exception.
        assertNull(a.a(context, PACK, 0));
        assertNull(a.a(context, "missing.pack", 0x40000000));
        assertNull(a.b(context, PACK, 0));
    }

    @Test
    public void rawBytesAreTheEntrys() {
        // The raw bytes decode at their stored size, 6 for this id and 3 for 0x40000000, whereas
        // the drawables above gave 4 and 2.
        byte[] second = a.b(context, PACK, 0x50000000);
        assertEquals(6, BitmapFactory.decodeByteArray(second, 0, second.length).getWidth());
        byte[] first = a.b(context, PACK, 0x40000000);
        assertEquals(3, BitmapFactory.decodeByteArray(first, 0, first.length).getWidth());
    }

    @Test
    public void viewGetsAStateListBackground() {
        View view = new View(context);
        // After the call the view's background is a StateListDrawable with a current drawable.
        a.a(context, view, 0x40000000, 0x50000000, 0x40000000);
        assertTrue(view.getBackground() instanceof StateListDrawable);
        assertNotNull(view.getBackground().getCurrent());
    }
}
