/*
 * Wraps one MediaRecorder for AMR recording and one reusable MediaPlayer for playback. The
 * recorder is created in startRecording and released and nulled in stopRecording, so a non-null
 * recorder means a recording is in progress. The playing flag is set by play and cleared by
 * PlaybackCompletionListener when playback ends. getAmplitude reads from the live recorder and
 * returns 0 when none exists.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public final class AudioRecorder
{
  /**
   * Null whenever no recording is active; startRecording and getAmplitude both test it.
   */
  private MediaRecorder recorder;
  private MediaPlayer player;
  private double lastAmplitude;
  public boolean playing;

  public AudioRecorder()
  {
    this.recorder = null;
    this.player = new MediaPlayer();
    this.playing = false;
    this.lastAmplitude = 0.0D;
  }

  public final void stopRecording()
  {
    // With no active recording this does nothing, so a second call is harmless.
    if (this.recorder != null)
    {
      this.recorder.stop();
      this.recorder.release();
      this.recorder = null;
    }
  }

  public final void startRecording(String path,int duration)
  {
    // Nothing starts, and no error is reported, when external storage isn't mounted or a recording
    // is already running.
    if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) && (this.recorder == null))
      try
      {
        this.recorder = new MediaRecorder();
        this.recorder.setMaxDuration(duration);
        
        // AMR_NB output and encoding match the ".amr" names.
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        this.recorder.setOutputFile(path);
        this.recorder.prepare();
        this.recorder.start();
        this.lastAmplitude = 0.0D;
      }
      catch (IllegalStateException e)
      {
        System.out.print(e.getMessage());
        // The recorder exists by the time either exception can be thrown, so it is released and
        // nulled, which lets a later start try again.
        this.recorder.release();
        this.recorder = null;
      }
      catch (IOException e)
      {
        System.out.print(e.getMessage());
        this.recorder.release();
        this.recorder = null;
      }
  }

  public final boolean play(String path)
  {
	  boolean result = true;
    try
    {
      // If a track is still playing, nothing changes and false is returned.
      if (this.player.isPlaying())
      {
    	  result = false;
      }
      else
      {
        this.player.reset();
        this.player.setDataSource(path);
        this.player.prepare();
        this.player.start();
        this.playing = true;
        // Setup failures are printed and the method still returns true.
        this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }



  public final double getAmplitude()
  {
    if (this.recorder != null)
      return this.recorder.getMaxAmplitude() / 2700.0D;
    return 0.0D;
  }
}
