// Stand-in for the game engine's native library: Robolectric shadows of its native methods, which
// log what the engine is told under the tag "Engine". Not the engine; its main loop is not here.
package com.belririo.nightmare;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZeroConfiguration.class)
public class ShadowZeroConfiguration
{
    @Implementation
    protected static void onNativeZeroConfigStatus(int request, boolean success)
    {
        ShadowSDLActivityExtensions.told("onNativeZeroConfigStatus(" + request + ", " + success + ")");
    }
}
