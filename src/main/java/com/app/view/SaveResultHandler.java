package com.app.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 图片保存成功与否，通过此Handler返回结果
 */
final class SaveResultHandler extends Handler
{
    final ImageBrowseView browseView;

    SaveResultHandler(ImageBrowseView imageBrowseView)
    {
        browseView = imageBrowseView;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Only what 1 carries the path in obj; any other value shows the failure toast.
        if(message.what == 1)
        {
            Toast.makeText(browseView, (new StringBuilder("图片已保存到：")).append(message.obj.toString()).toString(), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(browseView, "图片保存失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
