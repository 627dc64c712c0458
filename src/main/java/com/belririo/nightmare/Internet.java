package com.belririo.nightmare;

import android.content.Context;

/**
 * Held by SDLActivityExtensions for the engine; it has no state of its own.
 */
class Internet
{
    /**
     * The context is neither used nor kept.
     */
    public Internet(Context context)
    {
    }
}
