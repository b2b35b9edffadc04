// Stand-in for the com.dtr.zxing camera scanner: there is no camera here, so it decodes a QR image
// instead: the intent's data Uri or extra "imageUri"; with neither it
// asks for an image (ACTION_GET_CONTENT). The decoded text is returned as extra "result" with
// RESULT_OK ("" when no code was found); RESULT_CANCELED when no image was given.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_IMAGE_URI = "imageUri";
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent in = getIntent();
        String uri = in.getStringExtra(EXTRA_IMAGE_URI);
        if (uri != null || in.getData() != null) {
            finishWith(load(uri != null ? Uri.parse(uri) : in.getData()));
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                startActivityForResult(pick, PICK_IMAGE);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            finishWith(load(data.getData()));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Bitmap load(Uri uri) {
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            Log.e("CaptureActivity", "cannot read " + uri, e);
            return null;
        }
    }

    private void finishWith(Bitmap bitmap) {
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, decode(bitmap)));
        }
        finish();
    }

    /** The text of the code in the image, or "" when none is found. */
    public static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return "";
        }
    }
}
