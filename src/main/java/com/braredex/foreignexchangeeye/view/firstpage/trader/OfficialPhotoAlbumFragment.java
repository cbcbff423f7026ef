/*
 * Shows one album picture, loaded from a URL into a zoomable PhotoView, and gives back the caption
 * text and page position stored in its arguments. newInstance packs all four values into the
 * argument Bundle. onCreateView inflates the layout, binds it with ButterKnife and starts the
 * Glide load, and onDestroyView releases that binding. The getters read the arguments again on
 * every call, so they work before the view exists, but requireArguments throws if the fragment was
 * not built through newInstance.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velsania.wikibit.R;

/**
 * One page of OfficialPhotoAlbumActivity: the picture at imgUrl, zoomable. The description and
 * the page's place (pageNum of total, from 0) are for the activity's caption.
 */
public class OfficialPhotoAlbumFragment extends Fragment {
    private static final String IMG_URL = "imgUrl";
    private static final String CONTENT = "content";
    private static final String PAGE_NUM = "pageNum";
    private static final String TOTAL = "total";

    PhotoView pvPhotoImg;
    private Unbinder unbinder;

    public static OfficialPhotoAlbumFragment newInstance(String imgUrl, String content, int pageNum, int total) {
        OfficialPhotoAlbumFragment fragment = new OfficialPhotoAlbumFragment();
        Bundle args = new Bundle();
        args.putString(IMG_URL, imgUrl);
        args.putString(CONTENT, content);
        args.putInt(PAGE_NUM, pageNum);
        args.putInt(TOTAL, total);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_photo_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops with
        // the fragment.
        Glide.with(this).load(requireArguments().getString(IMG_URL)).into(pvPhotoImg);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references the binding made in onCreateView, so they do not outlive the
        // view.
        unbinder.unbind();
    }

    public String getContent() {
        return requireArguments().getString(CONTENT);
    }

    public int getPageNum() {
        return requireArguments().getInt(PAGE_NUM);
    }

    public int getTotle() {
        // Returns the page count that was passed to newInstance, not a page index.
        return requireArguments().getInt(TOTAL);
    }
}
