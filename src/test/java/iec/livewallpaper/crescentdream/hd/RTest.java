/*
 * Checks the generated R against the packaged resources: each static int field of each nested
 * class must name, through Resources, a resource whose type is that class's simple name and whose
 * entry is that field's name.
 */
package iec.livewallpaper.crescentdream.hd;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyIdOfTheCheckedInRNamesItsResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getFields()) {
				if (!Modifier.isStatic(f.getModifiers()))
					continue; // Robolectric's own field in each instrumented class
				int id = f.getInt(null);
				assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(f.getName(), res.getResourceEntryName(id));
				count++;
			}
		}
		// The exact total makes an added or dropped resource field fail here as well.
		assertEquals(131, count);
	}
}
