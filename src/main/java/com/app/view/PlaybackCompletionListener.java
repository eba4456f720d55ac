/*
 * Clears the AudioRecorder's playing flag when playback ends; AudioRecorder.play sets the flag and
 * registers this listener.
 */
package com.app.view;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  PlaybackCompletionListener(AudioRecorder audioRecorder)
  {
    this.recorder = audioRecorder;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    this.recorder.playing = false;
  }
  final AudioRecorder recorder;
}
