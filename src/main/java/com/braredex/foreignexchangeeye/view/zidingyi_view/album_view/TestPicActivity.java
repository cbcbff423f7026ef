/*
 * Reads the file path of every image in the media store, newest first, and shows them in a grid
 * whose adapter decodes a small thumbnail for each cell as it is bound. Taps toggle a path in
 * chosen. A new mark is refused once Bimp.drr plus chosen reach Bimp.MAX_COUNT. Done appends
 * chosen to the shared Bimp.drr and closes; back closes and leaves drr as it was.
 */
package com.braredex.foreignexchangeeye.view.zidingyi_view.album_view;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.velsania.wikibit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: a grid of the device's pictures (the media store's images). Tapping a picture marks or
 * unmarks it, up to Bimp.MAX_COUNT pictures in all; done adds the marked ones to Bimp.drr in the
 * order they were marked, for the screen below to load.
 */
public class TestPicActivity extends BaseAppCompatActivity {
    /**
     * Bimp.decode doubles the sample size until the longest side is at most this. For example, a
     * 4000x3000 photo passes 1, 2, 4, 8 and 16 (250 is still too big) and is read at 1/32, about
     * 125 pixels wide.
     */
    private static final int THUMB_SIDE = 240;
    /**
     * Filled once in onCreate; grid positions index straight into this list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Marked paths in tap order, with no duplicates, since a second tap on a marked path removes
     * it.
     */
    private final List<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_grid);
        // The DATA column holds each image's file path; sorting on DATE_ADDED DESC puts the newest
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        final GridView grid = findViewById(R.id.gv_album);
        final PicAdapter adapter = new PicAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            // When remove() returns true the path was already marked, so this tap only unmarks it.
            // Otherwise the path is marked only if there is room left. With 5 paths in drr and 3
            // chosen, 8 is not below 8, so the tap changes nothing.
            if (!chosen.remove(path) && Bimp.drr.size() + chosen.size() < Bimp.MAX_COUNT) {
                chosen.add(path);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.bt_album_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_album_done).setOnClickListener(v -> {
            // Adds after any earlier picks already in drr; Bimp.bmp and Bimp.max are not changed
            // here.
            Bimp.drr.addAll(chosen);
            finish();
        });
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.album_grid_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.iv_album_item);
            // Decodes the file again each time the cell is bound, since nothing is cached; a file
            // that is not a picture throws IOException.
            try {
                image.setImageBitmap(Bimp.decode(paths.get(position), THUMB_SIDE));
            } catch (IOException e) {
                // Clears any image a reused cell still shows from an earlier position.
                image.setImageBitmap(null);
            }
            // Set on every bind, because a reused cell may still show the mark of another path.
            convertView.findViewById(R.id.tv_album_check)
                    .setVisibility(chosen.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
