// Stand-in for yancy's picker activity: lists the jpg/jpeg/png files under Pictures and DCIM,
// and crops the one picked (centre, to the config's aspect and output size) into a new JPEG under
// the config's filePath, returned as "select_result".
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This picker has no camera item and cannot pick several pictures, unlike yancy's picker, whose
 * builder can add both. Here a tap on a row crops that file and returns it straight away.
 */
public class ImageSelectorActivity extends Activity {

    static ImageConfig config;

    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (config == null) {
            finish();
            return;
        }
        final float dp = getResources().getDisplayMetrics().density;
        getWindow().setStatusBarColor(config.steepToolBarColor);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(config.titleBgColor);
        title.setTextColor(config.titleTextColor);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ListView list = new ListView(this);
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        list.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    row.addView(image, new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));
                    TextView name = new TextView(getContext());
                    name.setPadding((int) (12 * dp), 0, 0, 0);
                    row.addView(name);
                }
                String path = getItem(position);
                config.loader.displayImage(ImageSelectorActivity.this, path, (ImageView) row.getChildAt(0));
                ((TextView) row.getChildAt(1)).setText(new File(path).getName());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }

    private void pick(String path) {
        // Decode at the smallest power-of-two sample that still covers the output size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (opts.outWidth / (opts.inSampleSize * 2) >= config.outputX
                && opts.outHeight / (opts.inSampleSize * 2) >= config.outputY) {
            opts.inSampleSize *= 2;
        }
        Bitmap src = BitmapFactory.decodeFile(path, opts);
        if (src == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = h;
        if (w * config.aspectY > h * config.aspectX) {
            cw = h * config.aspectX / config.aspectY;
        } else {
            ch = w * config.aspectY / config.aspectX;
        }
        int x = (w - cw) / 2, y = (h - ch) / 2;
        Bitmap out = Bitmap.createBitmap(config.outputX, config.outputY, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, new Rect(x, y, x + cw, y + ch),
                new Rect(0, 0, config.outputX, config.outputY), new Paint(Paint.FILTER_BITMAP_FLAG));

        File dir = new File(Environment.getExternalStorageDirectory(), config.filePath);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream os = new FileOutputStream(file);
            try {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(file.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
