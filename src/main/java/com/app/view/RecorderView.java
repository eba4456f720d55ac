/*
 * Inflates a recorder layout into this LinearLayout, shows only the record button at first,
 * attaches touch and click listeners that each receive this view, and makes sure a sound folder
 * exists under external storage. startRecording empties lastRecording and posts recordStartTask to
 * the handler with a 500 ms delay. stopRecording stops the AudioRecorder, removes any pending run
 * of both tasks, and returns lastRecording. deleteRecording and playRecording resolve a bare file
 * name against soundDirectory.
 */
package com.app.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import com.app.mypoy2.R;

public class RecorderView extends LinearLayout{
	public View rootView ;
	
	/**
	 * Static, so every RecorderView in the process reads and writes the same value, even where the
	 * code goes through this.
	 */
	public static String lastRecording;
	/**
	 * Set to true each time startRecording is called.
	 */
	Boolean ready = true;
	RelativeLayout recordingPanel = null;
	public ImageView volumeIcon = null;
	public ImageView recordButton = null;
	ImageView playButton = null;
	ImageView cancelButton = null;

	AudioRecorder recorder ;
	/**
	 * Created on the thread that constructs the view, so posted tasks run on that thread's looper.
	 */
	Handler handler= new Handler();
	int maxDuration = 30000;
	StringCallback recordListener;
  	BooleanCallback recordCallback;

 
	
	/**
	 * Relative here; initViews replaces it with an absolute path, e.g. the storage root followed
	 * by /mypoy2/sound/.
	 */
	String soundDirectory ="mypoy2"+File.separator+"sound"+File.separator;

	public RecorderView(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	    initViews(context);
	  }

	  public RecorderView(Context context)
	  {
	    super(context);
	    initViews(context);
	  }


	  private void initViews(final Context context)
	  {
		    LayoutInflater inflater = LayoutInflater.from(context);
		    // Inflated with a null parent and then added, so the root's own layout_ attributes
		    // from the XML are not applied.
		    rootView = inflater.inflate(R.layout.widget_recorder_view, null);
		    this.addView(rootView);
		    
		    //define UI
		    recordingPanel = (RelativeLayout)rootView.findViewById(R.id.widget_recoder_panel);
		    volumeIcon = (ImageView)rootView.findViewById(R.id.widget_recorder_volume_icon);
		    recordButton = (ImageView)rootView.findViewById(R.id.widget_recorder_record);
		    playButton = (ImageView)rootView.findViewById(R.id.widget_recorder_stop);
		    cancelButton = (ImageView)rootView.findViewById(R.id.widget_recorder_cancel);

			// Starting state: the panel and the play and cancel buttons stay GONE until other code
			// shows them.
			recordingPanel.setVisibility(View.GONE);
			recordButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);

			//define listener
			recordButton.setOnTouchListener(new RecordTouchListener(this));
			playButton.setOnClickListener(new PlayClickListener(this));
			cancelButton.setOnClickListener(new ResetClickListener(this));

			//create directory for sound
			this.recorder = new AudioRecorder();
			// Prefixes the external storage root. The relative part already ends with a separator,
			// so a bare file name can be appended directly, as deleteRecording and playRecording
			// do.
			this.soundDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+soundDirectory;
			// mkdirs also creates missing parent folders; its boolean result is ignored, so a
			// folder that cannot be created is not reported here.
			File dir = new File(this.soundDirectory);
			if(!dir.exists()){
				dir.mkdirs();
			}
		
	  }

	  //show the volume icon matching the given level
	  static void updateVolumeIcon(RecorderView view, double volume){
		  // The cast truncates toward zero, so 2.9 gives 2 and the talk1 icon, and -0.5 gives 0
		  // and the plain microphone; 12 or more, or -1 or less, falls to the default talk5 icon.
		  switch((int)volume){
		  case 0:
			  view.volumeIcon.setImageResource(R.drawable.microphone);
			  break;
		  case 1:
		  case 2:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk1);
			  break;
		  case 3:
		  case 4:
		  case 5:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk2);
			  break;
		  case 6:
		  case 7:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk3);
			  break;
		  case 8:
		  case 9:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk4);
			  break;
		  case 10:
		  case 11:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk5);
			  break;
		  default:
			  view.volumeIcon.setImageResource(R.drawable.microphone_talk5);
			  break;
		  }
	  }

	  /**
	   * Calling this twice before the delay ends posts the start task twice.
	   */
	  public final void startRecording(){
		  lastRecording = "";
		  this.ready = true;
		  // Recording starts 500 ms after this call. lastRecording is emptied before
		  // it.
		  this.handler.postDelayed(this.recordStartTask, 500);
	  }
	  public final void setRecordCallback(BooleanCallback recordCallback){
		  this.recordCallback = recordCallback;
	  }
	  public final void setRecordListener(StringCallback listener){
		  this.recordListener = listener;
	  }
	  /**
	   * lastRecording is emptied whether or not a file existed; the result of delete is not
	   * checked.
	   */
	  public final void deleteRecording(String filename){
		  File file = new File(this.soundDirectory+filename);
		  if(file.exists()){
			  file.delete();
		  }
		  this.lastRecording = "";
	  }
	  /**
	   * Returns false without touching the recorder when the file is missing, and true once the
	   * path has been passed to play.
	   */
	  public final Boolean playRecording(String filename){
		  String file = this.soundDirectory+filename;
		 
		  File recordingFile = new File(file);
		  if(recordingFile.exists()){
			  this.recorder.play(file);
		  }else{
			  return false;
		  }
		  return true;
		  
	  }
	  

	  
	  /**
	   * Stopping within 500 ms of startRecording removes the start task before it runs. The return
	   * is whatever the tasks stored in lastRecording, or the empty string if none did.
	   */
	  public final String stopRecording(){
		  recorder.stopRecording();
		  this.handler.removeCallbacks(amplitudeTask);
		  this.handler.removeCallbacks(recordStartTask);
		  return this.lastRecording;
	  }
	  /**
	   * Field initializers run after super() returns but before the constructor body, so both
	   * tasks already exist when initViews runs.
	   */
	  Runnable recordStartTask = new RecordStartTask(this);	  
	  Runnable amplitudeTask = new AmplitudeTask(this);
 
}
