package com.valtelin.keikopos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashBuildsTablesAndOpensLogin() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        SQLiteDatabase db = splash.openOrCreateDatabase("KeikoPOS", 0, null);
        Cursor c = db.rawQuery("SELECT type, count(*) FROM sqlite_master WHERE type IN ('table','view') AND name NOT LIKE 'android_%' AND name NOT LIKE 'sqlite_%' GROUP BY type ORDER BY type", null);
        c.moveToFirst(); assertEquals(40, c.getInt(1));
        c.moveToNext(); assertEquals(4, c.getInt(1));
        Robolectric.buildActivity(Login.class).setup();
    }
}
