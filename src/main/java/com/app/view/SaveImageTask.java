/*
 * Downloads the file named by the selected gallery view's tag via SdFileManager, then messages
 * saveResultHandler with the result.
 */
package com.app.view;

import android.os.Message;
import android.os.SystemClock;

import com.app.util.SdFileManager;

import java.io.File;

/**
 * 将当前选中的图片保存到本地的Task
 */
final class SaveImageTask implements Runnable
{
    final ImageBrowseView browseView;
    

	SaveImageTask(ImageBrowseView imageBrowseView)
	{
		browseView = imageBrowseView;
	}

    public final void run()
    {
        String tag = (String)browseView.gallery.getSelectedView().getTag();
        SdFileManager fileManager = new SdFileManager();
        SystemClock.currentThreadTimeMillis();
        String eventName = "Event_Save";
        // Text after the last slash: "a/b/c.jpg" gives "c.jpg"; a tag without slashes is kept
        // whole.
        String fileName = tag.substring(tag.lastIndexOf("/") + 1);
        File file = fileManager.downloadFile(eventName, fileName, tag);
        Message message = browseView.saveResultHandler.obtainMessage();
        // A null file from downloadFile is reported as what 0, success as what 1 with the path.
        if(file != null)
        {
            message.what = 1;
            message.obj = file.getPath();
        } else
        {
            message.what = 0;
        }
        browseView.saveResultHandler.sendMessage(message);
    }
}
