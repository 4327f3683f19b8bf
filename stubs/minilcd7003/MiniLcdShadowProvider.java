/*
 * Part of the stand-in for the minilcd7003 module: Robolectric calls the @Resetter of a shadow only
 * through a ShadowProvider, so this one clears the module's state between tests. The shadow itself
 * is registered in robolectric.properties.
 */
package minilcd7003;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class MiniLcdShadowProvider implements ShadowProvider
{
	@Override
	public void reset(ClassTracker classTracker)
	{
		ShadowCminilcd.reset();
	}

	@Override
	public String[] getProvidedPackageNames()
	{
		return new String[0];
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows()
	{
		return Collections.emptyList();
	}
}
