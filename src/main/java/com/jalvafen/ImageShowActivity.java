/*
 * Shows a swipeable pager on black with one ImageView per picture, each loaded by Glide. Pages are
 * built as the pager asks for them and removed when it drops them, and the start page comes from
 * the intent.
 */
package com.jalvafen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The picture viewer: the pictures of the extra thisPicUrl (URLs, or files when isSDCard), one a page,
 * opened at the extra number.
 */
public class ImageShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; the adapter reads this list for its count and for each page.
        List<String> pics = getIntent().getStringArrayListExtra("thisPicUrl");
        boolean isSDCard = getIntent().getBooleanExtra("isSDCard", false);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, so identity ties a page to its
                // view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ImageShowActivity.this);
                String pic = pics.get(position);
                // isSDCard picks a File for a local path; otherwise the string is loaded as a URL.
                Glide.with(ImageShowActivity.this).load(isSDCard ? new File(pic) : pic).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The removed ImageView is dropped, so a page shown again is built and loaded
                // anew.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range number, so 7 with three pictures opens the third.
        pager.setCurrentItem(getIntent().getIntExtra("number", 0));
        setContentView(pager);
    }
}
