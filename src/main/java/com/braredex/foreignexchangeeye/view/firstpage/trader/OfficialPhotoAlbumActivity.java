/*
 * Shows a swipeable pager of photos passed in through the launching Intent, taken from one of
 * three serializable lists: albums, glories or plain image URLs. The first of these lists that is
 * non-null, in that order, is the one used. onCreate binds the views and reads the extras. It then
 * fills the header (icon plus a shortened name) only for albums or glories, and builds one
 * fragment per image. The caption under the pager reads "page/total" plus a description. It is set
 * by hand for the starting page and afterwards refreshed from the selected fragment's own page
 * number, total and content.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.braredex.foreignexchangeeye.adapter.news.ViewPagerAdapter;
import com.braredex.foreignexchangeeye.view.widget.PhotoViewPager;
import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.entity.trader.FlagshipStore;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.velsania.wikibit.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialPhotoAlbumActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_white_photo_top_name)
    TextView tvWhitePhotoTopName;
    @BindView(R.id.iv_white_photo_top_img)
    ImageView ivWhitePhotoTopImg;
    @BindView(R.id.vp_photo_content)
    PhotoViewPager vpPhotoContent;
    @BindView(R.id.tv_photo_content)
    TextView tvPhotoContent;
    /**
     * Pager fragments in the same order as the source list; onPageSelected reads them by position,
     * so this order must match the adapter's.
     */
    List<Fragment> fragments = new ArrayList<>();
    private List<FlagshipStore.ContentBean.ResultBean.AlbumsBean> result;
    private List<FlagshipStore.ContentBean.ResultBean.GloriesBean> glories;
    private List<String> imgList;
    /**
     * Starting page from the "index" extra, defaulting to 0; it also indexes the chosen list for
     * the first caption, so it must be below that list's size.
     */
    private int index;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_photo_album);
        AppManager.getInstance().addActivity(this);
        DUtils.statusBarCompat(this, true, true);
        // Binding has to come before initView, because the annotated view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
         obtainIntent();

        initView();
        initData();

    }

    private void obtainIntent() {
        // A missing extra comes back null, which sends initViewPager on to the next list in the
        // albums, glories, imgList order.
        result = (List<FlagshipStore.ContentBean.ResultBean.AlbumsBean>) getIntent().getSerializableExtra("albums");
        glories = (List<FlagshipStore.ContentBean.ResultBean.GloriesBean>) getIntent().getSerializableExtra("glories");
        imgList = (List<String>) getIntent().getSerializableExtra("imgList");
        index = getIntent().getIntExtra("index", 0);
    }

    private void initViewPager() {
        //设置滑动
        tvPhotoContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only the first non-null list is shown; for example, if both albums and imgList are sent,
        // imgList is ignored.
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                FlagshipStore.ContentBean.ResultBean.AlbumsBean albumsBean = result.get(i);
                OfficialPhotoAlbumFragment fragment = OfficialPhotoAlbumFragment.newInstance(albumsBean.getImage(), albumsBean.getDescription(), i, result.size());
                fragments.add(fragment);
            }
            // For example, index 2 of 5 albums whose description is "Lobby" gives "3/5  Lobby"; a
            // null description leaves only the counter.
            tvPhotoContent.setText((index + 1) + "/" + result.size() + "  " + (result.get(index).getDescription() != null ? result.get(index).getDescription() : ""));
        } else if (glories != null) {
            for (int i = 0; i < glories.size(); i++) {
                FlagshipStore.ContentBean.ResultBean.GloriesBean gloriesBean = glories.get(i);
                OfficialPhotoAlbumFragment fragment = OfficialPhotoAlbumFragment.newInstance(gloriesBean.getImage(), gloriesBean.getDescription(), i, glories.size());
                fragments.add(fragment);
            }
            tvPhotoContent.setText((index + 1) + "/" + glories.size() + "  " + (glories.get(index).getDescription() != null ? glories.get(index).getDescription() : ""));
        } else if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                // Plain image pages get a single space as their content, so after a swipe
                // onPageSelected shows the counter followed by spaces.
                OfficialPhotoAlbumFragment fragment = OfficialPhotoAlbumFragment.newInstance(imgList.get(i), " ", i, imgList.size());
                fragments.add(fragment);
            }
            tvPhotoContent.setText((index + 1) + "/" + imgList.size());
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpPhotoContent.setAdapter(adapter);
        // The page-change listener is added only after this call, so no onPageSelected fires for
        // the starting page; that is why the caption is set by hand above.
        vpPhotoContent.setCurrentItem(index);
        vpPhotoContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                OfficialPhotoAlbumFragment item = (OfficialPhotoAlbumFragment) fragments.get(position);
                String content = item.getContent();
                int pageNum = item.getPageNum();
                int totle = item.getTotle();
                // The caption scrolls through ScrollingMovementMethod, so it is reset to the top;
                // otherwise the new text could show up already scrolled.
                tvPhotoContent.scrollTo(0, 0);
                tvPhotoContent.setText((pageNum + 1) + "/" + totle + "  " + (content == null ? "" : content));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // The header image is hidden only for a plain image list; in that case initHead is skipped
        // and the title text is left unset.
        if (result == null && glories == null) {
            ivWhitePhotoTopImg.setVisibility(View.GONE);

        } else {
            //查找头像
            initHead();
        }
        //设置viewPager
        initViewPager();


    }

    private void initHead() {
        String ico = getIntent().getStringExtra("ico");
        String tag = getIntent().getStringExtra("tag");
        Glide.with(getApplicationContext()).load(ico).placeholder(R.mipmap.kuaijia_moren)
                .into(ivWhitePhotoTopImg);
        String chinesename = getIntent().getStringExtra("chinesename");
        String englishname = getIntent().getStringExtra("englishname");

        String name = "";
        if (!TextUtils.isEmpty(chinesename)) {
            // Names longer than 10 characters are cut to their first 10; the English name is used
            // only when the Chinese one is empty.
            if (chinesename.length() > 10) {
                name = chinesename.substring(0, 10);
            } else {
                name = chinesename;
            }
        } else {
            if (englishname.length() > 10) {
                name = englishname.substring(0, 10);
            } else {
                name = englishname;
            }
        }
        // The tag "xiangce" selects the album title; any other tag, or none, selects the honours
        // title.
        String name2 = "xiangce".equals(tag) ? "官方相册" : "官方荣誉";
        tvWhitePhotoTopName.setText(name + "·" + name2);

    }

    @OnClick(R.id.rl_white_photo_return)
    public void onViewClicked() {
        AppManager.getInstance().killActivity(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    private void initData() {

    }

}
