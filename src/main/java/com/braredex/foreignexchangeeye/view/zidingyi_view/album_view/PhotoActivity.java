package com.braredex.foreignexchangeeye.view.zidingyi_view.album_view;

import android.os.Bundle;
import android.widget.ImageView;

import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.velsania.wikibit.R;

/**
 * One picked picture, by its index in Bimp ("ID"), large, with delete: delete drops it from the
 * picked pictures and goes back.
 */
public class PhotoActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photo);
        final int id = getIntent().getIntExtra("ID", 0);
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(Bimp.bmp.get(id));
        findViewById(R.id.bt_photo_back).setOnClickListener(v -> finish());
        findViewById(R.id.bt_photo_del).setOnClickListener(v -> {
            Bimp.bmp.remove(id);
            Bimp.drr.remove(id);
            Bimp.max--;
            finish();
        });
    }
}
