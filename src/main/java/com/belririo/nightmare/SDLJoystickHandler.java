/*
 * Joystick handler whose pollInputDevices does nothing and whose handleMotionEvent reports every
 * event as not handled.
 */
package com.belririo.nightmare;

import android.view.MotionEvent;

class SDLJoystickHandler
{
    public void pollInputDevices()
    {
    }

    public boolean handleMotionEvent(MotionEvent event)
    {
        return false;
    }
}
