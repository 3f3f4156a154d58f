/*
 * Lets the user crop the image whose URI arrives as the intent data, then returns the saved crop
 * to the caller. Save gets a crop of at most 480 by 480, rejects a null crop or one smaller than
 * 50 px on either side, and writes it to a file. It deletes the original file and returns the file
 * name and path with RESULT_OK. Cancel and Back also delete the original file. canCrop blocks
 * saving after a load or crop failure, and optionOver blocks a second save while one is running.
 */
package com.belrenix.www.appstonemarket.htmlViews;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.cropImageView.CropImageView;
import com.belrenix.www.appstonemarket.download.FileUtils;
import com.belrenix.www.appstonemarket.util.BitmapFileSaver;

public class HtmlCropActivity extends BasicActivity {

    private Bitmap croppedImage;
    private TextView tvHint;
    private ImageView ivUploading;
    private boolean isUploadCancel;
    private String path;
    private boolean isUploading;
    private String mOriPath;
    /**
     * Becomes false once loading or cropping fails; every later Save tap is then ignored.
     */
    private boolean canCrop = true;
    /**
     * False while a save is in progress, so repeated taps on Save start no second upload.
     */
    private boolean optionOver = true;

    private void uploadBitmap(final Bitmap bitmap) {
        isUploading = true;
        isUploadCancel = false;
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText("上传中...");
        AnimationDrawable mDrawable =(AnimationDrawable) ivUploading.getDrawable();
        mDrawable.start();
        path = BitmapFileSaver.saveBitmapToFile(this, bitmap);
        // The original file is deleted whether or not the crop was saved.
        FileUtils.deleteFile(this,mOriPath);
        // When saving fails, the activity finishes without setting a result.
        if(path==null){
            Toast.makeText(this, "图片地址出错,请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The name is everything after the last slash, e.g. "/x/y/c.jpg" gives "c.jpg".
        int i = path.lastIndexOf("/");
        String imageName = path.substring(i+1);
        getIntent().putExtra("imageName",imageName);
        getIntent().putExtra("imagePath",path);
        // Reuses the launching intent, so its data and extras also come back to the caller.
        setResult(RESULT_OK,getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FileUtils.deleteFile(this, mOriPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_crop);
        // 初始化裁剪化额图片
        final CropImageView mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mCropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                if (error != null) {
                    Toast.makeText(HtmlCropActivity.this, "图片已损坏，读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                    canCrop = false;
                }
            }
        });
        // getData must be non-null; its path is kept so the original file can be deleted on every
        // exit.
        mOriPath = getIntent().getData().getPath();
        mCropImageView.setImageUriAsync(getIntent().getData());
        ivUploading = (ImageView) findViewById(R.id.ivUploading);
        tvHint = (TextView) findViewById(R.id.tvHint);

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FileUtils.deleteFile(HtmlCropActivity.this,mOriPath);
                finish();
            }
        });

        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!canCrop) {
                    return;
                }
                if(!optionOver){
                    return;
                }
                optionOver = false;
                ivUploading.setVisibility(View.VISIBLE);
                // Requests a 480 by 480 crop; null means the image could not be cropped.
                croppedImage = mCropImageView.getCroppedImage(480,
                        480);
                if (croppedImage == null) {
                    optionOver = true;
                    ivUploading.setVisibility(View.GONE);
                    canCrop = false;
                    toast("图片无法裁剪或已损坏，请重新选择");
                    return;
                }

                // Both sides must be at least 50 px, e.g. a 480 by 40 crop is rejected and the
                // user can try again.
                if (croppedImage.getHeight() >= 50 && croppedImage.getWidth() >= 50) {
                    uploadBitmap(croppedImage);
                } else {
                    toast("裁剪图片太小，请重新裁剪");
                    ivUploading.setVisibility(View.GONE);
                    optionOver = true;
                }
            }
        });

    }

}
