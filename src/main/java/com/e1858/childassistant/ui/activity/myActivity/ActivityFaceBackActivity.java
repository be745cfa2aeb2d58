/*
 * Lets the user write feedback on an activity and attach up to eight photos, then submits both to
 * the server. photoList backs the photo grid and always ends in one placeholder entry with an
 * empty thumb path while there is room. That entry is the add tile, which opens the camera or a
 * multi-picker. A tapped photo opens GalleryActivity instead, and each result replaces the list
 * and rebuilds the adapter in onActivityResult. Publishing checks the text length, then either
 * posts the feedback at once or first uploads compressed images and posts the returned URLs, under
 * one progress dialog.
 */
package com.e1858.childassistant.ui.activity.myActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.adapter.PhotoPickerAdapter;
import com.e1858.childassistant.domain.http.GETImageUpLoad;
import com.e1858.childassistant.domain.http.POSTFaceBack;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.activity.gallery.GalleryActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.BitmapFileUtils;
import com.e1858.childassistant.util.ImageCompressor;
import com.e1858.childassistant.util.LoginUtils;
import com.e1858.childassistant.util.PickerImageLoader;
import com.e1858.childassistant.util.StorageUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.res.ActionSheet;
import com.e1858.res.ActionSheetListener;
import com.e1858.res.ActionSheetStyle;
import com.flyou.photopicker.GalleryHelper;
import com.flyou.photopicker.model.PhotoInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动反馈
 */
public class ActivityFaceBackActivity extends BaseInitActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActionSheetListener {

    private GridView photoGridView;
    private EditText feedbackEditText;
    private TextView activityTitleView;
    private RelativeLayout backLayout;
    private TextView headerTitleView;
    private TextView publishView;

    /**
     * Grid contents in display order; an entry with an empty thumb path is the add tile, and
     * onItemClick and uploadImages both tell photos from it by that test.
     */
    private ArrayList<PhotoInfo> photoList;
    private PhotoPickerAdapter photoAdapter;
    /**
     * Kept as a field so onKeyDown can dismiss the sheet if it is showing.
     */
    public ActionSheet actionSheet;

    /**
     * Set by takePhoto before the camera starts and read back when request 1001 returns, because
     * the camera writes its full-size picture to this path.
     */
    private File cameraImageFile;

    private String token;
    private String activityId;
    private String boardId;
    private String activityTitle;

    /**
     * Sets up the shared ImageLoader singleton used by the grid. It is called from initView each
     * time this screen is created.
     */
    public static void initImageLoader(ActivityFaceBackActivity activityFaceBackActivity) {


        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                activityFaceBackActivity);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with files named by MD5 hash.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO loads the most recently requested images first, which favours rows just scrolled
        // into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());

    }

    /**
     * mkdirs also creates missing parent folders; its boolean result is ignored, so a failure only
     * shows up later when the file is written.
     */
    public static void createDirectory(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Reads the current text, wraps it with the token, activity id and image URLs in POSTFaceBack,
     * and sends the JSON as a single form field named "json". images is null when no photo was
     * attached.
     */
    private void submitFeedback(List<String> images) {
        String feedback = feedbackEditText.getText().toString();
        String json = toJson(new POSTFaceBack(token, activityId, feedback, images));
        Map<String, String> args = new HashMap<>();
        args.put("json", json);
        new HttpRequestBuilder()
                .url(Constants.serverUrl + "MyActivity/ActivityFeedback")
                .params(args)
                .post(
                        new JsonCallback<SimpleRespStatus>() {
                            // Dismisses the progress dialog that either onClick or uploadImages
                            // opened, once this request has ended.
                            @Override
                            public void onAfter() {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                super.onAfter();
                            }

                            @Override
                            public void onResponse(SimpleRespStatus simpleRespStatus) {
                                // A status of 0 means success; any other value shows the server's
                                // error text and leaves the screen open so the user can retry.
                                if (simpleRespStatus.getRespStatus() == 0) {
                                    Toast.makeText(ActivityFaceBackActivity.this, "活动反馈成功，感谢您对成长助手的支持", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK, getIntent());//RESULT_OK是返回值{RESULT_OK，RESULT_CANCELED},finish()返回要跟的intent
                                    finish();
                                } else
                                    Toast.makeText(ActivityFaceBackActivity.this, simpleRespStatus.getError(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRequest(Request request) {
                                super.onRequest(request);
                            }

                            // Network or parse failures land here; the dialog is dismissed
                            // explicitly and the exception message shown.
                            @Override
                            public void onError(Request request, Exception e) {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }

                                Toast.makeText(ActivityFaceBackActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * First step of a publish with photos. It opens a progress dialog that cannot be cancelled,
     * uploads every real photo as a multipart part named "images", and on success hands the
     * returned URLs to submitFeedback.
     */
    private void uploadImages() {
        mProgressDialog = ProgressDialog.show(
                this,
                null,
                "正在提交数据",
                false, false
        );
        List<Pair<String, File>> files = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            // Skips the add tile, whose thumb path is empty, so only real photos are uploaded.
            if (!TextUtils.isEmpty(photoList.get(i).getThumbPath())) {
                // Each photo is compressed before upload, and the part uses the compressed file,
                // not the original path.
                File file = ImageCompressor.compressImage(photoList.get(i).getPhotoPath(), token);

                files.add(new Pair<>("images", file));
            }
        }
        new HttpRequestBuilder()
                .url(Constants.serverUrl + "Upload/ImgUpload")
                .files(files)
                .upload(
                        new JsonCallback<GETImageUpLoad>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onResponse(GETImageUpLoad getImageUpLoad) {
                                if (getImageUpLoad.getRespStatus() == 0) {
                                    List<String> url = getImageUpLoad.getUrl();
                                    // The progress dialog from this method stays up until
                                    // submitFeedback's onAfter dismisses it, covering both
                                    // requests.
                                    submitFeedback(url);
                                } else {
                                    // Upload rejected by the server: submitFeedback is never
                                    // reached, so its onAfter cannot close the dialog, and it must
                                    // be dismissed here.
                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    Toast.makeText(ActivityFaceBackActivity.this, getImageUpLoad.getError(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onRequest(Request request) {
                                super.onRequest(request);
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                if (mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                Toast.makeText(ActivityFaceBackActivity.this, "请求错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * Length counts Java chars and must lie between 20 and 500 inclusive: 19 chars fails, 20 and
     * 500 pass, 501 fails. On failure it shows a toast itself, so callers only check the result.
     */
    private boolean isFeedbackLengthValid() {
        if (feedbackEditText.getText().toString().length() < 20 || feedbackEditText.getText().toString().length() > 500) {

            Toast.makeText(this, "反馈长度长度不能小于20，不能大于500个字符", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only the fully mounted state counts; a read-only or removed card returns false.
     */
    private boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * Launches the camera with a timestamp-named output file in the childassistant folder. When
     * storage is not mounted nothing happens and no message is shown.
     */
    public void takePhoto() {

        if (isExternalStorageMounted()) {
            File file = new File(StorageUtils.getExternalStoragePath() + File.separator + "childassistant");

            if (!file.exists()) {
                file.mkdirs();
            }

            cameraImageFile = new File(file, System.currentTimeMillis() + ".jpg");
            Uri outputFileUri = Uri.fromFile(cameraImageFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // Request 1001 is matched in onActivityResult.
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onSheetItemClick(Object o, int whichButton) {
        // Button indexes follow the order of the items array built in onItemClick: 0 is "拍照"
        // (camera), 1 is "从手机相册选择" (album).
        switch (whichButton) {
            case 0:
                actionSheet.dismiss();
                takePhoto();
                break;
            case 1:
                actionSheet.dismiss();
                // Passes a limit of 8 and the current list to the multi-picker; its results are
                // read in the 1002/1000 branch of onActivityResult.
                GalleryHelper.openGalleryMuti(this, 8, new PickerImageLoader(), photoList);
                break;

        }
    }

    @Override
    protected void initData() {
        // Uses views looked up in initView, so initView has to run before this method.
        publishView.setText("发表");
        publishView.setVisibility(View.VISIBLE);
        headerTitleView.setText("活动反馈");
        photoList = new ArrayList<>();
        // The new list holds a single placeholder with no thumb path, so the grid first shows only
        // the add tile.
        if (photoList.size() == 0) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath("res://com.e1858.childassistant/2130837582");
            photoList.add(photo);
        }

        // The login token is what POSTFaceBack and ImageCompressor receive.
        token = LoginUtils.getToken(this);
        // Values from the launching intent; each is null if the caller left that extra out.
        boardId = getIntent().getStringExtra("boardId");
        activityId = getIntent().getStringExtra("activityId");
        activityTitle = getIntent().getStringExtra("title");
        activityTitleView.setText(activityTitle);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_activityfeedback);

        photoGridView = (GridView) findViewById(R.id.activity_activityfeedback_photo_gv);
        feedbackEditText = (EditText) findViewById(R.id.act_fedbackdetail_et_content);
        activityTitleView = (TextView) findViewById(R.id.tv_activity_title);
        backLayout = (RelativeLayout) findViewById(R.id.header_backLayout);
        headerTitleView = (TextView) findViewById(R.id.header_TitleName);
        publishView = (TextView) findViewById(R.id.header_Btn_Send);
        // Re-initialises the image loader on every creation of this screen, before any grid image
        // is loaded.
        initImageLoader(ActivityFaceBackActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: a single photo arrives as "result_data", several as "result_list_data".
        // Either one replaces the whole list and appends a fresh placeholder.
        if (requestCode == 1002 && resultCode == 1000) {
            PhotoInfo info = data.getParcelableExtra("result_data");
            List<PhotoInfo> list = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");

            if (info != null) {
                photoList.clear();
                photoList.add(0, new PhotoInfo());
                photoList.add(0, info);

            }
            // Checked after the single photo, so when both extras are present the list result wins
            // because it clears again.
            if (list != null) {
                photoList.clear();
                photoList.add(0, new PhotoInfo());
                photoList.addAll(0, list);
            }
            // Eight photos plus the placeholder make 9 entries; index 8 is the placeholder, so
            // removing it hides the add tile once the limit is reached. tempPhotoList is the same
            // object as photoList, so the shared list shrinks too.
            if (photoList.size() == 9) {
                ArrayList<PhotoInfo> tempPhotoList = new ArrayList<>();
                tempPhotoList = photoList;
                tempPhotoList.remove(8);
                photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, tempPhotoList);
                photoGridView.setAdapter(photoAdapter);
            } else {

                photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, photoList);
                photoGridView.setAdapter(photoAdapter);
            }
        }

        if (requestCode == 1001) {
            // Only RESULT_OK is handled; a cancelled capture leaves the list unchanged.
            switch (resultCode) {
                case RESULT_OK:
                    // Decodes the full capture with 720 and 1280 as target sizes, then saves it as
                    // a second timestamp-named file. The list holds this smaller copy, and the
                    // original stays at cameraImageFile.
                    Bitmap bitmap = ImageCompressor.decodeSampledBitmap(cameraImageFile.getAbsolutePath(), 720, 1280);
                    ActivityFaceBackActivity.createDirectory(StorageUtils.getExternalStoragePath() + File.separator + "childassistant");
                    File file = new File(StorageUtils.getExternalStoragePath() + File.separator + "childassistant", System.currentTimeMillis() + ".jpg");
                    BitmapFileUtils.saveBitmap(bitmap, file.getAbsolutePath());
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(file.getAbsolutePath());
                    // Inserting at index 0 keeps the add slot at the end; the eighth photo
                    // takes its place.
                    photoList.add(0, photoInfo);
                    if (photoList.size() == 9) photoList.remove(8);
                    // A non-empty thumb path marks this entry as a real photo, so onItemClick
                    // opens it in the gallery and uploadImages includes it.
                    photoInfo.setThumbPath("Camera");
                    photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, photoList);
                    photoGridView.setAdapter(photoAdapter);
                    break;
            }

        }
        // GalleryActivity returns the edited list, possibly with photos removed, as "photoList",
        // and the list is rebuilt from it.
        if (requestCode == 12306 && resultCode == 10010) {

            ArrayList<PhotoInfo> tempPhotoList = new ArrayList<>();
            tempPhotoList = data.getParcelableArrayListExtra("photoList");
            // Below the limit, the placeholder goes back at the end: 3 returned photos give 4
            // entries with an add tile. With 8 returned, no placeholder is added.
            if (tempPhotoList.size() < 8) {

                photoList.clear();
                photoList.add(0, new PhotoInfo());

                photoList.addAll(0, tempPhotoList);
                photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, photoList);
                photoGridView.setAdapter(photoAdapter);
            } else {

                photoList.clear();

                photoList.addAll(0, tempPhotoList);

                photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, photoList);
                photoGridView.setAdapter(photoAdapter);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_backLayout:
                // Confirmation before leaving: "我再想想" only closes the dialog, and "确定" finishes
                // the screen without a result.
                AlertDialog.Builder builders = new AlertDialog.Builder(this);
                builders.setMessage("若返回现在的编辑内容将会丢失，是否确定返回？");
                builders.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builders.show();
                break;
            // Nothing is sent when the length check fails; the check has already shown its own
            // toast.
            case R.id.header_Btn_Send:

                if (isFeedbackLengthValid()) {

                    // A single entry means only the placeholder is left, so there is nothing to
                    // upload and the feedback is sent with null images. submitFeedback's onAfter
                    // dismisses the dialog opened here.
                    if (photoList.size() == 1) {
                        mProgressDialog = ProgressDialog.show(
                                this,
                                null,
                                "正在提交数据",
                                false, false
                        );
                        submitFeedback(null);
                    } else
                        uploadImages();
                }

                break;
        }
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        publishView.setOnClickListener(this);
        // This needs photoList, which initData builds.
        photoAdapter = new PhotoPickerAdapter(ActivityFaceBackActivity.this, photoList);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the add tile offers camera or album through the action sheet; this activity is
        // both its context and its listener.
        if (TextUtils.isEmpty(photoList.get(position).getThumbPath())) {
            actionSheet = new ActionSheet("选取图片", null, "取消", null, new String[]{"拍照", "从手机相册选择"}
                    , this,
                    ActionSheetStyle.ActionSheet,
                    this
            );
            actionSheet.show();
        } else {
            Intent intent = new Intent(this, GalleryActivity.class);

            // The tapped index, passed as "position".
            intent.putExtra("position", position);

            // Eight entries means either 7 photos plus placeholder or 8 photos with no
            // placeholder. Only the placeholder, found by its empty thumb path, is removed before
            // the list is sent.
            if (photoList.size() == 8) {
                if (TextUtils.isEmpty(photoList.get(7).getThumbPath())) {
                    photoList.remove(7);
                    intent.putParcelableArrayListExtra("photoLists", photoList);
                } else {
                    intent.putParcelableArrayListExtra("photoLists", photoList);

                }
            } else {
                // This is the same object as photoList, so the placeholder is removed from the
                // shared list too. The 12306 result rebuilds it, for example 3 photos plus the
                // tile become 3 sent, then 4 entries again on return.
                ArrayList<PhotoInfo> tempPhotoList = photoList;
                tempPhotoList.remove(photoList.size() - 1);
                intent.putParcelableArrayListExtra("photoLists", tempPhotoList);
                Toast.makeText(this, "tempPhotoList.size():" + tempPhotoList.size(), Toast.LENGTH_SHORT).show();
            }
            startActivityForResult(intent, 12306);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back first closes an open action sheet and does nothing else.
            if ((actionSheet != null) && (actionSheet.isShowing())) {
                actionSheet.dismiss();
                return false;
            }
            // Otherwise back asks for the same confirmation as the header back button. This code
            // never reaches super for the back key.
            AlertDialog.Builder builders = new AlertDialog.Builder(this);
            builders.setMessage("若返回现在的编辑内容将会丢失，是否确定返回？");
            builders.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builders.show();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
