/*
 * Routes generic motion events. Joystick, gamepad and d-pad sources go to SDLActivity's joystick
 * handling, and mouse scroll and hover-move events go to onNativeMouse with their values. Every
 * other event returns false so normal dispatch continues.
 */
package com.belririo.nightmare;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

class SDLGenericMotionListener_API12 implements View.OnGenericMotionListener
{
    // so we can call OnGenericMotionEvent without minimum API being 12
    @Override
    public boolean onGenericMotion(View v, MotionEvent event)
    {
        float x, y;
        int action;

        // getSource is compared for exact equality with each constant, so only events whose source
        // is exactly one of these values are routed.
        switch ( event.getSource() )
        {
            case InputDevice.SOURCE_JOYSTICK:
            case InputDevice.SOURCE_GAMEPAD:
            case InputDevice.SOURCE_DPAD:
                SDLActivity.handleJoystickMotionEvent(event);
                return true;

            case InputDevice.SOURCE_MOUSE:
                action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_SCROLL:
                        // A scroll sends pointer 0's horizontal and vertical scroll amounts in the
                        // x and y slots.
                        x = event.getAxisValue(MotionEvent.AXIS_HSCROLL, 0);
                        y = event.getAxisValue(MotionEvent.AXIS_VSCROLL, 0);
                        SDLActivity.onNativeMouse(0, action, x, y);
                        return true;

                    case MotionEvent.ACTION_HOVER_MOVE:
                        // A hover move sends pointer 0's position in view coordinates.
                        x = event.getX(0);
                        y = event.getY(0);

                        SDLActivity.onNativeMouse(0, action, x, y);
                        return true;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Event was not managed
        return false;
    }
}
