/*
 * Fills OfficialPhotoAlbumActivity's annotated fields with views found under a root view, and
 * routes clicks on the return view to onViewClicked. Clicks go through a debouncing listener. The
 * one-argument constructor uses the window's decor view as that root. Each lookup is a required
 * one. unbind clears the fields and the listener, and throws IllegalStateException if it is called
 * a second time.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braredex.foreignexchangeeye.view.widget.PhotoViewPager;
import com.velsania.wikibit.R;

public class OfficialPhotoAlbumActivity_ViewBinding implements Unbinder {
  private OfficialPhotoAlbumActivity target;

  /**
   * Kept so unbind can detach the click listener, which holds the activity through its anonymous
   * class.
   */
  private View rlWhitePhotoReturn;

  public OfficialPhotoAlbumActivity_ViewBinding(OfficialPhotoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficialPhotoAlbumActivity_ViewBinding(final OfficialPhotoAlbumActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvWhitePhotoTopName = Utils.findRequiredViewAsType(source, R.id.tv_white_photo_top_name, "field 'tvWhitePhotoTopName'", TextView.class);
    target.ivWhitePhotoTopImg = Utils.findRequiredViewAsType(source, R.id.iv_white_photo_top_img, "field 'ivWhitePhotoTopImg'", ImageView.class);
    target.vpPhotoContent = Utils.findRequiredViewAsType(source, R.id.vp_photo_content, "field 'vpPhotoContent'", PhotoViewPager.class);
    target.tvPhotoContent = Utils.findRequiredViewAsType(source, R.id.tv_photo_content, "field 'tvPhotoContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_white_photo_return, "method 'onViewClicked'");
    rlWhitePhotoReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OfficialPhotoAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.tvWhitePhotoTopName = null;
    target.ivWhitePhotoTopImg = null;
    target.vpPhotoContent = null;
    target.tvPhotoContent = null;

    rlWhitePhotoReturn.setOnClickListener(null);
    rlWhitePhotoReturn = null;
  }
}
