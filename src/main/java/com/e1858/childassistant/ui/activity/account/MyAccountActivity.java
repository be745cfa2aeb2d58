/*
 * Account screen that shows the stored avatar, nickname and masked phone, and links to the
 * nickname and password screens. Changing the avatar runs as a chain of activity results. An
 * action sheet picks camera or gallery (request 1 or 2), either result goes to the system crop
 * activity (request 3), and the cropped 250x250 bitmap is saved as a JPEG under a childassistant
 * folder on external storage. That file is uploaded, and the first returned URL is sent with the
 * stored phone and nickname to the profile-edit endpoint. The returned profile is then written
 * back to preferences and shown, with one progress dialog spanning both network steps.
 */
package com.e1858.childassistant.ui.activity.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.childassistant.Constants;
import com.e1858.childassistant.R;
import com.e1858.childassistant.domain.http.GetHeadImageUpload;
import com.e1858.childassistant.domain.http.GetUser;
import com.e1858.childassistant.domain.http.PostUser;
import com.e1858.childassistant.ui.base.BaseActivity;
import com.e1858.childassistant.util.BitmapFileUtils;
import com.e1858.childassistant.util.PreferenceUtils;
import com.e1858.childassistant.util.StorageUtils;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.e1858.res.ActionSheet;
import com.e1858.res.ActionSheetListener;
import com.e1858.res.ActionSheetStyle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, ActionSheetListener {
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView nicknameText;
    private TextView passwordText;
    private TextView phoneText;
    private LinearLayout avatarLayout;
    SimpleDraweeView avatarView;
    private ActionSheet actionSheet;
    /**
     * Camera output target, set by takePhoto and read back when the capture result arrives. It
     * stays null until a photo is taken with storage mounted.
     */
    private File tempPhotoFile;
    /**
     * Token read in initData; used both as the upload file name prefix and in the profile-edit
     * payload.
     */
    String token;

    /**
     * Asks an external crop activity for a square image of uri. Because return-data is true, the
     * result comes back as a Bitmap in the intent's data extra, which onActivityResult handles
     * under request code 3.
     */
    private void cropImage(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity
        startActivityForResult(intent, 3);
    }

    /**
     * mkdir creates only the last path segment, so the parent must already exist; its boolean
     * result is ignored.
     */
    public static void ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount counts as not
     * mounted.
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override protected void initView() {
        setContentView(R.layout.activity_my_account);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        titleText = (TextView) findViewById(R.id.text_title);
        avatarView = (SimpleDraweeView) findViewById(R.id.img_avatar);
        nicknameText = (TextView) findViewById(R.id.text_nickname);
        passwordText = (TextView) findViewById(R.id.text_password);
        phoneText = (TextView) findViewById(R.id.text_phone);
        avatarLayout = (LinearLayout) findViewById(R.id.layout_avatar);
        // Views are filled from preferences here rather than in initData, and each empty value
        // leaves the layout's default in place.
        String headImgUrl = (String) PreferenceUtils.get(this, "headImgUrl", "");
        // The try block absorbs failures such as a phone too short for the slicing below, so the
        // screen still opens.
        try {
            if (!TextUtils.isEmpty(headImgUrl)) {
                avatarView.setImageURI(Uri.parse(headImgUrl));
            }
            String userName = (String) PreferenceUtils.get(this, "userName", "");
            if (!TextUtils.isEmpty(userName)) {
                nicknameText.setText(userName);
            }
            String phone = (String) PreferenceUtils.get(this, "phone", "");
            if (!TextUtils.isEmpty(phone)) {
                // Shows the first three characters, four asterisks, then characters 7 to 10, e.g.
                // 12345678901 shows as 123****8901. A phone shorter than eleven characters throws
                // into the catch.
                phoneText.setText(phone.substring(0, 3));
                phoneText.append("****");
                phoneText.append(phone, 7, 11);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * opr is the index in the button array built in onClick: 0 for the camera and 1 for the
     * gallery; other values are ignored.
     */
    @Override public void onSheetItemClick(Object param, int opr) {
        switch (opr) {
            case 0:
                takePhoto();
                break;
            case 1:
                pickImage();
                break;
        }
    }

    @Override protected void initData() {
        titleText.setText("我的账户");
        token = (String) PreferenceUtils.get(this, "token", "");
    }

    @Override protected void setListener() {
        backLayout.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        passwordText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    /**
     * Gallery pick under request code 2; the chosen image's Uri comes back in the result intent's
     * data.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.startActivityForResult(intent, 2);
    }

    /**
     * Camera capture under request code 1. With storage mounted, the photo goes to a fixed
     * temp_photo.jpg, replacing any earlier one; without storage, no output path is given.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardMounted()) {
            ensureDirectory((Environment.getExternalStorageDirectory() +
                    File.separator + "childassistant"));
            tempPhotoFile = new File(
                    Environment.getExternalStorageDirectory() + File.separator +
                            "childassistant", "temp_photo" + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempPhotoFile));
        }
        this.startActivityForResult(intent, 1);
    }

    /**
     * Requests 2 and 3 only need a non-null intent, while request 1 also needs RESULT_OK, since
     * its capture is read from the temp file rather than from the intent.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        if (requestCode == 2) { // 选择图片
            if (data != null) {
                Uri uri = data.getData();
                cropImage(uri); // 裁剪
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) { // 拍照
            // Storage is checked again because takePhoto only creates the temp file when storage
            // was mounted.
            if (isSdCardMounted()) {
                cropImage(Uri.fromFile(tempPhotoFile)); // 裁剪
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {    // 上传图片
            if (data != null) {
                // Shown here rather than in a callback's onStart, so it covers saving the file as
                // well as both requests. The upload handlers or the edit request's onFinish
                // dismiss it.
                progressDialog = ProgressDialog.show(this, null, "正在上传头像", false, false);
                Bitmap head = data.getParcelableExtra("data");
                ensureDirectory(StorageUtils.getExternalStoragePath() + File.separator + "childassistant");
                // Token plus current millis gives a distinct name per upload, e.g. token abc at
                // 1000 gives abc1000.jpg.
                final File file =
                        new File(StorageUtils.getExternalStoragePath() + File.separator + "childassistant",
                                token + System.currentTimeMillis() + ".jpg");
                BitmapFileUtils.saveBitmap(head, file);

                // The file goes out as a multipart part named images; the response lists URLs, and
                // only the first is used.
                Pair pair = new Pair("images", file);
                new HttpRequestBuilder().url(Constants.serverUrl + "Upload/ImgUpload").file(pair)
                        .upload(new JsonCallback<GetHeadImageUpload>() {
                            @Override public void onSuccess(GetHeadImageUpload obj) {
                                if (obj.getRespStatus() == 0) {
                                    Log.d("MyAccountActivity", obj.getUrl().get(0));
                                    String phone = (String) PreferenceUtils
                                            .get(MyAccountActivity.this, "phone", "");
                                    String userName = (String) PreferenceUtils
                                            .get(MyAccountActivity.this, "userName", "");

                                    // The edit payload resends the stored phone and nickname, so
                                    // the avatar URL is the only value taken from the new upload.
                                    PostUser postUser = new PostUser(token,
                                            new PostUser.UserEntity(obj.getUrl().get(0), phone, userName, "", 0, 0));
                                    String json = toJson(postUser);
                                    Map params = new HashMap();
                                    params.put("json", json);

                                    new HttpRequestBuilder().params(params)
                                            .url(Constants.serverUrl + "CustomerInfo/EditCustomerInfo")
                                            .post(new JsonCallback<GetUser>() {
                                                @Override public void onSuccess(GetUser obj) {
                                                    // The local JPEG is deleted as soon as the edit
                                                    // response arrives, whatever its status.
                                                    file.delete();
                                                    if (obj.getRespStatus() == 0) {
                                                        String headImgUrl = obj.getUser().getHeadImgUrl();
                                                        obj.getUser().getIntegral();
                                                        obj.getUser().getLevel();
                                                        String name = obj.getUser().getName();
                                                        String phone = obj.getUser().getPhone();
                                                        PreferenceUtils.put(MyAccountActivity.this,
                                                                "headImgUrl", headImgUrl);
                                                        PreferenceUtils
                                                                .put(MyAccountActivity.this, "userName", name);
                                                        PreferenceUtils
                                                                .put(MyAccountActivity.this, "phone", phone);

                                                        // Shows the URL the server returned, matching what
                                                        // was just saved in preferences.
                                                        avatarView.setImageURI(Uri.parse(headImgUrl));
                                                        Toast.makeText(MyAccountActivity.this, "修改头像成功",
                                                                Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(MyAccountActivity.this, obj.getError(),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override public void onFinish() {
                                                    super.onFinish();
                                                    // Closes the dialog opened before the upload, ending
                                                    // the two-step chain.
                                                    progressDialog.dismiss();
                                                }

                                                @Override public void onError(Request request, Exception e) {
                                                    Toast.makeText(MyAccountActivity.this,
                                                            "设置头像失败：" + e.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                } else {
                                    // A refused upload ends the chain here, so the dialog is
                                    // closed now and no edit request follows.
                                    progressDialog.dismiss();
                                    Toast.makeText(MyAccountActivity.this, "设置头像失败：" + obj.getError(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override public void onError(Request request, Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(MyAccountActivity.this, "请求失败：" + e,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

            }
            // Runs for any crop result, even with null data. tempPhotoFile can be null when the
            // image came from the gallery, and the catch absorbs the resulting
            // NullPointerException.
            try {
                tempPhotoFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Super is called after handling, so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.text_password:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.text_nickname:
                startActivity(new Intent(this, ChangeNickName.class));
                break;
            case R.id.layout_avatar:
                // The button order fixes the opr indexes read in onSheetItemClick: the first
                // button is 0 (camera) and the second is 1 (gallery).
                actionSheet =
                        new ActionSheet("上传头像", null, "取消", null, new String[] { "拍照", "从手机相册选择" }, this,
                                ActionSheetStyle.ActionSheet, this);
                actionSheet.show();
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the sheet open only closes the sheet: it returns early without calling super,
        // so the activity stays open. Repeats are excluded, so a held key does not act again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && actionSheet != null
                && actionSheet.isShowing()) {    //气泡已经显示，则隐藏
            actionSheet.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
