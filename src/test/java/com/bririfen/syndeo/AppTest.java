/*
 * Robolectric tests that check the app's launch setup and its packaged resources. One test follows
 * the manifest's launch intent to MainActivity and checks that the splash theme declared there is
 * replaced by AppTheme at runtime. The others walk the nested R classes by reflection, so each
 * string, colour, drawable, mipmap and raw resource is checked without being named, with the field
 * name as the failure message. All of them share one Resources instance from the Robolectric
 * application.
 */
package com.bririfen.syndeo;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void startsMainActivityFromTheManifest() throws Exception {
        var context = RuntimeEnvironment.getApplication();
        var packageManager = context.getPackageManager();
        var intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Syndeo", context.getApplicationInfo().loadLabel(packageManager).toString());
        // The manifest still declares the splash theme; the next assertion shows that onCreate
        // replaced it with AppTheme.
        assertEquals(R.style.Theme_App_SplashScreen, packageManager.getActivityInfo(intent.getComponent(), 0).theme);
        assertEquals(R.style.AppTheme, activity.getThemeResId());
        var value = new TypedValue();
        // Passing true makes resolveAttribute follow references, so value.data holds the final
        // colour rather than a resource id.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        assertEquals(resources.getColor(R.color.colorPrimary, null), value.data);
    }

    @Test
    public void readsTheSettings() throws Exception {
        for (Field field : R.string.class.getFields()) {
            assertNotEquals(field.getName(), "", resources.getString(field.getInt(null)));
        }
        assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void readsTheColours() throws Exception {
        for (Field field : R.color.class.getFields()) {
            // The unsigned shift leaves only the alpha byte, so 0x80FF0000 gives 0x80 and fails;
            // only fully opaque colours pass.
            assertEquals(field.getName(), 0xff, resources.getColor(field.getInt(null), null) >>> 24);
        }
    }

    @Test
    public void loadsEachImage() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            for (Field field : type.getFields()) {
                assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
            }
        }
    }

    @Test
    public void opensEachFont() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            try (var in = resources.openRawResource(field.getInt(null))) {
                byte[] head = new byte[4];
                in.read(head);
                // The keep resource is exempt, and every other raw resource must start with this
                // four-byte header.
                if (field.getInt(null) != R.raw.keep) {
                    assertArrayEquals(field.getName(), new byte[] {0, 1, 0, 0}, head);
                }
            }
        }
    }
}
