package com.valderel.thirtyfitnesschallenge.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderel.thirtyfitnesschallenge.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a selfie for the finished day with the camera app, shows it with the day and saves it to
 * the pictures folder. Cancelling the camera, or going back, returns to the dashboard.
 */
public class SelfieScreen extends AppCompatActivity {

    private static final int REQUEST_IMAGE_CAPTURE = 1;

    int day_no;
    ImageView selfieImg;
    TextView selfieDayTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);
        day_no = getIntent().getIntExtra("DAY_NO", 0);

        selfieImg = (ImageView) findViewById(R.id.selfieImg);
        selfieDayTV = (TextView) findViewById(R.id.selfieDayTV);
        selfieDayTV.setText("Day " + day_no);

        // Only on the first start; a screen recreated while the camera is open gets its result.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // Without EXTRA_OUTPUT the camera returns a thumbnail in the "data" extra.
                Bitmap selfie = (Bitmap) data.getExtras().get("data");
                selfieImg.setImageBitmap(selfie);
                saveSelfie(selfie);
            } else {
                gotoDashBoard();
            }
        }
    }

    private void saveSelfie(Bitmap selfie) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        picturesDir.mkdirs();
        File file = new File(picturesDir, "selfie_day" + day_no + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            selfie.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        gotoDashBoard();
    }

    private void gotoDashBoard() {
        startActivity(new Intent(this, DashBoardScreen.class));
        overridePendingTransition(R.anim.left_to_right_onback, R.anim.right_to_left_onback);
        finish();
    }
}
