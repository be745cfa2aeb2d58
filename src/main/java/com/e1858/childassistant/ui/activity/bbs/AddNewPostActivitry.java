/*
 * Screen for writing a new forum post on one board: a title capped at 35 characters, body text of
 * 20 to 2000 characters, and up to eight photos shown in a grid. photoList backs the grid, and an
 * entry with an empty thumb path is the "add" cell that opens the camera or the picker; each
 * result handler rebuilds the list and builds a fresh adapter. Publishing validates the input,
 * then either posts the text alone or compresses the photos on a worker thread. The worker hands
 * them to uploadHandler on the activity's thread, which uploads them and then posts the returned
 * image URLs with the text. One progress dialog spans these steps and is dismissed by whichever
 * step ends the flow.
 */
package com.e1858.childassistant.ui.activity.bbs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.e1858.childassistant.domain.http.POSTAddPost;
import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.ui.activity.gallery.GalleryActivity;
import com.e1858.childassistant.ui.base.BaseInitActivity;
import com.e1858.childassistant.util.BitmapFileUtils;
import com.e1858.childassistant.util.ImageCompressor;
import com.e1858.childassistant.util.LogUtils;
import com.e1858.childassistant.util.PickerImageLoader;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.StorageUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.childassistant.widget.ClearEditText;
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

public class AddNewPostActivitry extends BaseInitActivity implements TextWatcher,View.OnClickListener, AdapterView.OnItemClickListener,ActionSheetListener{

    /**
     * Login token read from preferences in initData, empty if absent; it is sent with the post and
     * also passed to the image compressor.
     */
    String token;
    private String boardId;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Title text as last reported by onTextChanged; afterTextChanged checks its length against
     * maxLength.
     */
    private CharSequence lastText;
    private EditText contentEdit;
    private ClearEditText titleEdit;
    private PhotoPickerAdapter photoAdapter;
    private GridView photoGrid;
    public ActionSheet actionSheet;
    /**
     * Target file of the current camera capture; takePhoto sets it and the 1001 result branch
     * reads it.
     */
    private File cameraFile;
    private RelativeLayout backLayout;
    private TextView titleView,publishView;
    /**
     * Upper bound on title characters, enforced after each edit by afterTextChanged.
     */
    private int maxLength= 35;
    /**
     * Built as a field with no looper argument, so it is bound to the thread that constructs the
     * activity. The worker in prepareUploadFiles sends what 100 here so that the upload request
     * and dialog updates start from that thread rather than the worker.
     */
    Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==100){
                // Unchecked cast that relies on prepareUploadFiles being the only sender of what
                // 100, always with a list of name/file pairs.
                List<Pair<String,File>> list= (List<Pair<String, File>>) msg.obj;
                uploadImages(list);
            }
            super.handleMessage(msg);
        }
    };
    ArrayList<PhotoInfo> photoList;



    // configures the shared image loader: thread priority, disk cache and LIFO task order
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO makes the most recently requested images load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }




    /**
     * The progress dialog shown in onClick stays up on success and is reused for the submit step.
     * The submit callback dismisses it; a failed upload dismisses it here.
     */
    private void uploadImages(List<Pair<String,File>> list) {
        mProgressDialog.setMessage("正在上传图片");
        new HttpRequestBuilder().url(Constants.serverUrl+"Upload/ImgUpload")
                .files(list)
                .upload(new JsonCallback<GETImageUpLoad>() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onResponse(GETImageUpLoad getImageUpLoad) {
                        // Status 0 means success; the returned URLs go straight to submitPost
                        // while the same dialog stays up with a new message.
                        if(getImageUpLoad.getRespStatus()==0){
                            List<String> images= getImageUpLoad.getUrl();
                            mProgressDialog.setMessage("正在提交数据");
                            submitPost(images);

                        }else{
                            if(mProgressDialog.isShowing())mProgressDialog.dismiss();
                            Toast.makeText(AddNewPostActivitry.this,getImageUpLoad.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Any upload error, whatever its cause, dismisses the dialog and shows the
                        // "image too large" message; the exception text only goes to the debug
                        // log.
                        if(mProgressDialog.isShowing())mProgressDialog.dismiss();
                        LogUtils.debug(String.valueOf(e.getMessage()));
                        Toast.makeText(AddNewPostActivitry.this,"图片过大，请选择其他照片",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Compression runs on a new thread to keep it off the UI. Only entries with a non-empty thumb
     * path are real photos, so the add cell is skipped: three photos plus the add cell give three
     * compressed files. The list is then handed to uploadHandler as message 100.
     */
    private void prepareUploadFiles(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File compressedFile;
                List<Pair<String,File>> list = new ArrayList();

                for (int i = 0; i < photoList.size(); i++) {
                    if(!TextUtils.isEmpty(photoList.get(i).getThumbPath())){
                        // The full photo path is compressed; the thumb path only decides whether
                        // the entry counts.
                        compressedFile = ImageCompressor.compressImage(photoList.get(i).getPhotoPath(),token);
                        list.add(new Pair<String,File>("images",compressedFile));
                    }
                }
                uploadHandler.obtainMessage(100,list).sendToTarget();
            }
        });
        thread.start();

    }

    /**
     * The title is trimmed and the content is sent as typed; images is null for a text-only post.
     * The whole request is serialized to one JSON string and sent as the single form parameter
     * "json".
     */
    final void submitPost(List<String> images){
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString();

        String json = toJson(new POSTAddPost(token,boardId,title,content,images));
        Map<String,String> map = new HashMap<>();
        map.put("json",json);

        new HttpRequestBuilder().url(Constants.serverUrl+"PostList/AddPost")
                .params(map)
                .post(new JsonCallback<SimpleRespStatus>() {

                    @Override
                    public void onAfter() {
                        // Runs once the request completes, so the dialog opened in onClick closes
                        // whatever the outcome.
                        if(mProgressDialog.isShowing())mProgressDialog.dismiss();
                        super.onAfter();
                    }

                    @Override
                    public void onResponse(SimpleRespStatus simpleRespStatus) {
                        // Status 0 means the post was accepted, and the screen closes; any other
                        // status keeps the user's input and shows the server's error.
                        if(simpleRespStatus.getRespStatus()==0){
                            Toast.makeText(AddNewPostActivitry.this,"发帖成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(AddNewPostActivitry.this,simpleRespStatus.getError(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if(mProgressDialog.isShowing())mProgressDialog.dismiss();
                        Toast.makeText(AddNewPostActivitry.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * The title needs at least one non-space character. Content length counts spaces and must be
     * 20 to 2000 inclusive: 19 characters are rejected and 20 are accepted.
     */
    private boolean validateInput(){
        if(titleEdit.getText().toString().trim().length()==0){
            Toast.makeText(this,"帖子标题不能为空哦",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(contentEdit.getText().toString().length()<20||contentEdit.getText().toString().length()>2000){
            Toast.makeText(this,"帖子长度不能小于20，不能大于2000个字符",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Does nothing when external storage is not mounted. The camera writes the full image to a
     * timestamped file given through EXTRA_OUTPUT, so the 1001 result reads cameraFile rather than
     * the returned intent.
     */
    public void takePhoto(){
        if(isSdCardMounted()){
            File externalFile=new File(StorageUtils.getExternalStoragePath()+File.separator+"childassistant");
            if(!externalFile.exists()){
                externalFile.mkdirs();
            }
            cameraFile = new File(externalFile,System.currentTimeMillis()+".jpg");
            Uri uri = Uri.fromFile(cameraFile);
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            startActivityForResult(openCameraIntent,1001);
        }

    }
    @Override
    public void onSheetItemClick(Object actionSheetObject, int itemPosition) {
        // Position 0 opens the camera, position 1 opens the multi-picker capped at 8 with the
        // current list; other positions do nothing here.
        switch (itemPosition){
            case 0:
                actionSheet.dismiss();
                takePhoto();
                break;
            case 1:
                actionSheet.dismiss();
                GalleryHelper.openGalleryMuti(this,8,new PickerImageLoader(),photoList);
                break;
        }
    }
    /**
     * Creates the whole missing path; the result of mkdirs is ignored.
     */
    public static void ensureDirectory(String path) {
        File p = new File(path);
        if (!p.exists()) {
            p.mkdirs();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = titleEdit.getSelectionStart();
        selectionEnd = titleEdit.getSelectionEnd();
        if(lastText.length()>maxLength){
            editable.delete(selectionStart-1,selectionEnd);
            int tempSelection= selectionEnd;
            titleEdit.setText(editable);
            titleEdit.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s ;
    }

    @Override
    protected void initData() {
        publishView.setText("发布");
        publishView.setVisibility(View.VISIBLE);
        titleView.setText("发布新帖");

        photoList=new ArrayList();

        // Always true here because the list was just created, so the grid starts with exactly the
        // add cell.
        if(photoList.size()==0){
            PhotoInfo photoInfo = new PhotoInfo();
            // Resource URI used as the image of the add cell; this entry has no thumb path, which
            // is what marks it as the add cell.
            photoInfo.setPhotoPath("res://com.e1858.childassistant/2130837582");
            photoList.add(photoInfo);
        }
        // boardId may be null if the caller did not pass it.
        token = (String) PreferenceUtils.get(this,"token","");
        boardId= getIntent().getStringExtra("boardId");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_new_post);
        photoGrid = (GridView) findViewById(R.id.id_photo_grid);
        contentEdit = (EditText)findViewById(R.id.id_content_edit);
        titleEdit = (ClearEditText) findViewById(R.id.id_title_edit);
        backLayout = (RelativeLayout) findViewById(R.id.id_back_button);
        titleView= (TextView) findViewById(R.id.id_title_text);
        publishView = (TextView) findViewById(R.id.id_publish_post);
        // Runs on each view setup and configures the shared loader that the grid uses.
        initImageLoader(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result. Both the single and the list branches put the add cell last; if both
        // extras are present, the list branch wins because it clears again.
        if(requestCode == 1002 && resultCode == 1000) {
            //单选回传过来
            PhotoInfo photoInfo = data.getParcelableExtra("result_data");
            //多选回传过来
            List<PhotoInfo> photoInfos = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");

            if (photoInfo != null) {
                photoList.clear();
                photoList.add(0, new PhotoInfo());
                photoList.add(0, photoInfo);
            }

            if (photoInfos != null) {
                photoList.clear();
                photoList.add(0, new PhotoInfo());
                photoList.addAll(0, photoInfos);
            }
            // Nine entries means eight photos plus the add cell; eight is the cap, so the add cell
            // is dropped.
            if(photoList.size()==9){
                photoList.remove(8);
                photoAdapter = new PhotoPickerAdapter(AddNewPostActivitry.this, photoList);
                photoGrid.setAdapter(photoAdapter);
            }else{
                photoAdapter = new PhotoPickerAdapter(AddNewPostActivitry.this, photoList);
                photoGrid.setAdapter(photoAdapter);
            }
        }

        if (requestCode == 1001) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The capture is decoded downscaled to fit 720x1280 and saved as a new timestamped
            // file, which becomes the entry's path.
            Bitmap cameraBitmap = ImageCompressor.decodeSampledBitmap(cameraFile.getAbsolutePath(),720,1280);
            ensureDirectory(StorageUtils.getExternalStoragePath()+File.separator+"childassistant");
            File file = new File(StorageUtils.getExternalStoragePath()+File.separator+"childassistant",System.currentTimeMillis()+".jpg");
            BitmapFileUtils.saveBitmap(cameraBitmap,file.getAbsolutePath());
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(file.getAbsolutePath());
            // Inserting at the front keeps the add cell last, so removing index 8 below removes
            // only the add cell.
            photoList.add(0,photoInfo);
            // The eighth photo takes the add cell's place.
            if(photoList.size()==9)photoList.remove(8);
            // A non-empty thumb path marks the entry as a real photo for onItemClick and
            // prepareUploadFiles.
            photoInfo.setThumbPath("Camera");
            photoAdapter= new PhotoPickerAdapter(AddNewPostActivitry.this,photoList);
            photoGrid.setAdapter(photoAdapter);
            // Recycled only after saveBitmap has written the file.
            cameraBitmap.recycle();
        }

        // GalleryActivity result. With fewer than eight photos the add cell is re-added at the
        // end; with eight or more the list holds only photos.
        if(requestCode==12306&&resultCode==10010){
            ArrayList<PhotoInfo> chosenPhotos = data.getParcelableArrayListExtra("photoList");
            if(chosenPhotos.size()<8){
                photoList.clear();
                photoList.add(0,new PhotoInfo());
                photoList.addAll(0,chosenPhotos);
                photoAdapter= new PhotoPickerAdapter(AddNewPostActivitry.this,photoList);
                photoGrid.setAdapter(photoAdapter);

            }else{
                photoList.clear();
                photoList.addAll(0,chosenPhotos);
                photoAdapter= new PhotoPickerAdapter(AddNewPostActivitry.this,photoList);
                photoGrid.setAdapter(photoAdapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_back_button:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("若返回现在的编辑内容将会丢失，是否确定返回？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AddNewPostActivitry.this.finish();
                    }
                });
                builder.show();

                break;
            case R.id.id_publish_post:
                if(validateInput()){
                    // A single entry can only be the add cell, because any list with fewer than
                    // eight photos keeps it, so there is nothing to upload.
                    if(photoList.size()==1){
                        // Not cancelable, so the user cannot dismiss it; the upload or submit
                        // callbacks close it.
                        mProgressDialog= ProgressDialog.show(this,null,"正在提交数据",false,false);
                        submitPost(null);
                    }else{
                        mProgressDialog= ProgressDialog.show(this,null,"正在处理图片",false,false);
                        prepareUploadFiles();

                    }

                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty thumb path is the add cell, so the photo source sheet opens instead of the
        // viewer.
        if(TextUtils.isEmpty(photoList.get(position).getThumbPath())){
            actionSheet = new ActionSheet("选取图片",null,"取消",null,new String[]{"拍照","从手机相册选择"},this, ActionSheetStyle.ActionSheet,this);
            actionSheet.show();
        }else{
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("position",position);
            // With eight entries, the last is either the add cell (seven photos) or a photo (eight
            // photos); only the add cell is stripped before the list is passed.
            if(photoList.size()==8){
                if(TextUtils.isEmpty(photoList.get(7).getThumbPath())){
                    photoList.remove(7);
                    intent.putParcelableArrayListExtra("photoLists",photoList);
                }else{
                    intent.putParcelableArrayListExtra("photoLists",photoList);
                }


            }else{
                // Every other size ends with the add cell, so it is removed from photoList itself;
                // the 12306/10010 result branch rebuilds the list with the add cell.
                photoList.remove(photoList.size()-1);
                intent.putParcelableArrayListExtra("photoLists",photoList);

            }


            startActivityForResult(intent,12306);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat events from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if(actionSheet!=null&&actionSheet.isShowing()){
                actionSheet.dismiss();
                // The sheet is dismissed and the back press ends there.
                return false;
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("若返回现在的编辑内容将会丢失，是否确定返回？");
                builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AddNewPostActivitry.this.finish();
                    }
                });
                builder.show();
                // super is not called for this key, so leaving depends on the dialog's confirm
                // button.
                return false;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        backLayout.setOnClickListener(this);
        publishView.setOnClickListener(this);
        titleEdit.addTextChangedListener(this);
        // Needs photoList to have been created by initData already.
        photoAdapter= new PhotoPickerAdapter(this,photoList);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);
    }


}
