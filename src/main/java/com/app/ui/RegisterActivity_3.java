/*
 * Third registration step: lets a new user pick and crop a background picture, then either uploads
 * it with the user's id and name through the background port service or goes straight to the main
 * page. onCreate reads the UserInfo extra, stores its id and email in AppPreferences and sets
 * every push counter to zero. It installs the picker and the next button only when external
 * storage is mounted. PhotoPickDialog writes both the pick and the crop into bgUri, and an OK crop
 * result sets isUpdateBround. loadData registers the reply receiver just before queuing request 4,
 * and the receiver unregisters itself when the reply arrives.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.PhotoPickDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import com.app.mypoy2.R;

/**
 * 注册-三
 * 上传背景图
 */
public class RegisterActivity_3 extends BaseActivity {
    private TextView next, name;
    private ImageView head, toupicHead;
    private int headHeight, headwidth;
    /**
     * Single target file for both the pick and the crop output, created once in onCreate from
     * BGNAME. It stays null when storage is not mounted or the file cannot be created.
     */
    Uri bgUri = null;
    BroadcastReceiver receiver;
    UserInfo userInfo;
    PhotoPickDialog dialog;
    /**
     * The same file name is used on every run, inside SdFileManager's base directory.
     */
    private String BGNAME = "tempBG.jpg";
    private MyInfoApp app;
    RelativeLayout user_bround;
    int height;
    private String broundPath;
    /**
     * Decides what the next button does: false goes straight to the main page, true uploads bgUri
     * first.
     */
    boolean isUpdateBround = false;
    private AppPreferences shared;

    /**
     * Decodes the whole stream at full size through the content resolver. The result is null when
     * the file is not found, and also when BitmapFactory cannot decode the data.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Covers the one action that setUserInformationReceiver handles; it is registered only inside
     * loadData.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("setUserinfo.action");
        return filter;
    }

    /**
     * Returns null when SdFileManager reports an empty base directory or the file cannot be
     * created. Otherwise the file is created under that directory with the given name.
     */
    public Uri initPhotoUri(String imgName) {
        SdFileManager sdfm = new SdFileManager();
        if (sdfm.baseDir.equals("") || sdfm.baseDir == null) {
            return null;
        }
        File imgFile = null;
        try {
            imgFile = sdfm.createFile(imgName, "");
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(imgFile);

    }

    public void loadData(String userid, String username,String userpicuri,
                         String UserHomePicURI, String City, String Birthday, String Interest) {
        // The loading dialog is dismissed by setUserInformationReceiver when the reply arrives.
        MyApplication.getInstance().LoadingDialog(this);
        // Registering before enqueueing means the reply cannot arrive before anything is listening
        // for it.
        registerReceiver(receiver, getIntentFilter());

        HashMap map = new HashMap();
        map.put("UserID", userid);
        map.put("UserName", username);
        map.put("UserPicURI", userpicuri);
        map.put("UserHomePicURI", UserHomePicURI);
        // City, Birthday and Interest are always sent as empty strings, whatever arguments are
        // passed.
        map.put("City", "");
        map.put("Birthday", "");
        map.put("Interest", "");
        ServiceRequest request = new ServiceRequest(4, map);
        PortService.enqueue(request);
        // The service is started only when its static running flag is false; otherwise the request
        // is left on the queue for the instance already running.
        if (!PortService.running) {
            Intent startIntent = new Intent(RegisterActivity_3.this,
                    PortService.class);
            startService(startIntent);
        }
    }

    /**
     * Request code 2 is the pick step, which is handed straight to the crop. Request code 3 is the
     * crop result; only an OK result with a non-null bgUri updates the preview, marks the
     * background for upload and relabels the button "完成".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            dialog.cropImage(bgUri);
        }
        if (requestCode == 3) {
            if (bgUri != null && resultCode == RESULT_OK) {
                Bitmap bgmb = decodeUriAsBitmap(bgUri);
                toupicHead.setImageBitmap(bgmb);
                isUpdateBround = true;
                next.setText("完成");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register3);
        // The UserInfo extra is required, because it is dereferenced on the next lines.
        userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        shared = new AppPreferences(this);
        shared.setUserId(userInfo.getUserId());
        shared.setEmail(userInfo.getEmail());
        shared.setPushComment(0);
        shared.setPushEvent(0);
        shared.setPushMessage(0);
        shared.setPushNotice(0);
        shared.setPushRelation(0);
        shared.setPushSys(0);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.user_bround);
        next = (TextView) findViewById(R.id.register3_next);
        head = (ImageView) findViewById(R.id.user_toupic);
        toupicHead = (ImageView) findViewById(R.id.edit_toupic);
        head.setImageResource(R.drawable.default_pic);
        ImageLoader imageLoader = new ImageLoader(this);
        // The preview starts with the server's current home picture and is replaced only after a
        // successful crop.
        imageLoader.displayImage(userInfo.getUserHomePicUri().toString(), toupicHead);

        // Created here, but registered only in loadData, so no broadcast is handled before the
        // user presses next.
        receiver = new setUserInformationReceiver(this);
        name = (TextView) findViewById(R.id.user_name);
        name.setText(userInfo.getUserName());
        // Without mounted storage neither click handler is installed, so the picker and the next
        // button do nothing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            new ImageLoader(this).displayImage(userInfo.getAvatarUrl().toString(), head);

            bgUri = initPhotoUri(BGNAME);
            dialog = new PhotoPickDialog(this, 1,
                    bgUri);
            // Crop output is requested at 640 by 640.
            dialog.setCropSize(640, 640);
            layout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    dialog.show();

                }
            });
            next.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {
                    // isUpdateBround becomes true only after an OK code 3 result with a non-null
                    // bgUri, so bgUri.getPath() has a value here.
                    if (isUpdateBround) {
                        // The user picture argument is empty, and the background is sent as the
                        // local file path of bgUri.
                        loadData(userInfo.getUserId().toString(), userInfo.getUserName(), "", bgUri.getPath(), "", "", "");

                    } else {
                        Intent intent = new Intent(RegisterActivity_3.this, MainPageActivity.class);
                        RegisterActivity_3.this.startActivity(intent);
                        RegisterActivity_3.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Handles the single reply to request 4, then hands control to the main page.
     */
    class setUserInformationReceiver extends BroadcastReceiver {
        final RegisterActivity_3 activity;

        setUserInformationReceiver(RegisterActivity_3 activity) {
            this.activity = activity;
        }

        public void onReceive(Context context, Intent intent) {
            MyApplication.getInstance().DestoryDialog(activity);
            // Unregistering here pairs with the registration in loadData, so a second press of
            // next registers the receiver afresh.
            activity.unregisterReceiver(activity.receiver);
            UserInfo information = (UserInfo) intent
                    .getSerializableExtra("UserInfo");
            if (information != null) {
                // Only the status strings "404" and "405" count as failure. Any other value,
                // including a null status, is treated as success.
                if ("405".equals(information.getStatusCode()) || "404".equals(information.getStatusCode())) {
                    Toast.makeText(activity, R.string.TxtServerOperationFailed, 2000).show();
                    return;
                }
                Intent intent1 = new Intent(activity, MainPageActivity.class);
                activity.startActivity(intent1);
                activity.finish();
            } else {
                // A missing UserInfo extra leaves the user on this screen; pressing next again
                // resends the request.
                Toast.makeText(activity, R.string.TxtServerOperationFailed, 2000).show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
