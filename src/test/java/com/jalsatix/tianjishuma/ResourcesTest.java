/*
 * Checks that the hand-kept R class agrees with the ids in the resource table Robolectric loads
 * for the app. Each nested type except styleable is scanned, each static int field is looked up by
 * its name and type through Resources.getIdentifier, names with no resource are skipped, and every
 * other field must hold the same id. The final assertion makes sure at least one id was compared.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every field of the hand-kept R.java whose resource is in the apk has the id aapt gave that name. */
    @Test
    public void everyHandKeptIdMatchesTheResourceApk() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable's int fields are attribute indices into its arrays, not resource ids, so
            // they cannot be compared this way.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field field : type.getFields()) {
                // The type check also drops int[] fields.
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
                    continue;
                }
                int apkId = res.getIdentifier(field.getName(), type.getSimpleName(), "com.jalsatix.tianjishuma");
                if (apkId == 0) {
                    continue; // no resource of that name yet
                }
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        String.format("0x%08x", field.getInt(null)), String.format("0x%08x", apkId));
                checked++;
            }
        }
        assertTrue(checked > 0);
    }
}
