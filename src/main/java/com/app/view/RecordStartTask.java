/*
 * Starts a recording in soundDirectory named by the current time in milliseconds plus ".amr",
 * stores that name in lastRecording, clears ready and begins 200 ms amplitude polling through
 * AmplitudeTask.
 */
package com.app.view;

final class RecordStartTask
  implements Runnable
{
  RecordStartTask(RecorderView recorderView)
  {
    this.view = recorderView;
  }

  public final void run()
  {
    // Drops any other pending runs of this task, so one press starts one recording.
    this.view.handler.removeCallbacks(this.view.recordStartTask);

    // 按时间生成音频文件名
    long debugTime = System.currentTimeMillis();

    // 记录上一次录音文件名
    RecorderView.lastRecording = (String.valueOf(debugTime) + ".amr");

    // The view's maxDuration caps the recording length.
    this.view.recorder.startRecording(this.view.soundDirectory + RecorderView.lastRecording,this.view.maxDuration);

    this.view.ready = false;
    this.view.handler.postDelayed(this.view.amplitudeTask, 200L);
  }
  final RecorderView view;
  
}
