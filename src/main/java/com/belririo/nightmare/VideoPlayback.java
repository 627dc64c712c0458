/*
 * Plays MP4 videos from the app's assets on the shared video surface. play and stop only post
 * commands through SDLActivity.sendMessage, and the work is done in handleMessage, which
 * SDLActivityExtensions.handleMessage reaches for commands it does not handle itself. mPlaying
 * becomes true as soon as play is requested. stopInternal clears it on the stop command, when
 * playback completes, and when the asset cannot be opened. Starting playback releases any previous
 * MediaPlayer, so at most one exists at a time.
 */
package com.belririo.nightmare;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import tv.ouya.console.api.OuyaController;

class VideoPlayback
{
    private final Context mContext;
    private MediaPlayer mPlayer = null;
    private boolean mPlaying = false;

    public VideoPlayback(Context context)
    {
        mContext = context;
    }

    /**
     * Appends .mp4 to the name, so playing "intro" opens asset intro.mp4. The descriptor is closed
     * right after setDataSource, and the player is attached to the surface holder and prepared
     * synchronously before start.
     */
    private void playInternal(String filename)
    {
        if(mPlayer != null)
        {
            releasePlayer();
        }

        try
        {
            mPlayer = new MediaPlayer();

            AssetFileDescriptor afd = mContext.getAssets().openFd(filename + ".mp4");
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // When the video ends on its own, the Ouya cursor is hidden and the player and
                    // surface are torn down as for a stop command.
                    Log.i("Nightmare", "Playback finished according to android");
                    OuyaController.showCursor(false);
                    stopInternal();
                }
            });

            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
                {
                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion listener for it, and the player stays until the next play or
                    // stop.
                    Log.e("Nightmare", "Oh noes, got an error " + what + " with " + extra);
                    return true;
                }
            });

            mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener()
            {

                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
                {
                    // Info events are only logged.
                    Log.w("Nightmare", "Oh .. got a warning " + what + " with " + extra);
                    return true;
                }
            });

            SurfaceView surfaceView = SDLActivityExtensions.getVideoPlaybackSurface();
            surfaceView.setVisibility(View.VISIBLE);
            mPlayer.setDisplay(surfaceView.getHolder());

            mPlayer.prepare();
            mPlayer.start();
        }
        catch(IOException ex)
        {
            // Any IOException from opening, setting the source or preparing resets the state and
            // hides the surface, so isPlaying turns false.
            Log.i("Nightmare", "Failed to open media file: " + ex.toString());
            stopInternal();
            return;
        }
    }

    public void play(String filename)
    {
        Log.i("Nightmare", "Video::play(" + filename + ")");
        // Set before the command is handled, so isPlaying is true even while the message is still
        // queued.
        mPlaying = true;
        SDLActivity.sendMessage(Constants.COMMAND_VIDEOPLAYBACK_PLAY, filename);
    }

    public boolean isPlaying()
    {
        return mPlaying;
    }

    /**
     * Callers check mPlayer for null first; clearing it here lets stopInternal run again without
     * touching a released player.
     */
    private void releasePlayer()
    {
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    private void stopInternal()
    {
        if(mPlayer != null)
        {
            releasePlayer();
        }

        mPlaying = false;
        // The surface is hidden even when no player existed.
        SDLActivityExtensions.getVideoPlaybackSurface().setVisibility(View.INVISIBLE);
    }

    public void stop()
    {
        SDLActivity.sendMessage(Constants.COMMAND_VIDEOPLAYBACK_STOP, 0);
    }

    public boolean handleMessage(Message msg)
    {
        switch (msg.arg1) {
            // The play command carries the file name in msg.obj.
            case Constants.COMMAND_VIDEOPLAYBACK_PLAY:
            {
                // Start playback
                playInternal((String) msg.obj);
                return true;
            }
            case Constants.COMMAND_VIDEOPLAYBACK_STOP:
            {
                // Stop playback
                stopInternal();
                return true;
            }
            // Unknown commands return false so the caller can report them as unhandled.
            default:
                return false;
        }
    }
}
