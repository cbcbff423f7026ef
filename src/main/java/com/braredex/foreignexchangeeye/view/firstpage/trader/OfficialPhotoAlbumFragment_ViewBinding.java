/*
 * Sets the fragment's pvPhotoImg to the required PhotoView found under the given root when
 * constructed. unbind sets that field back to null and then drops its target. A second unbind
 * throws IllegalStateException instead of clearing anything.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.velsania.wikibit.R;

public class OfficialPhotoAlbumFragment_ViewBinding implements Unbinder {
  private OfficialPhotoAlbumFragment target;

  public OfficialPhotoAlbumFragment_ViewBinding(OfficialPhotoAlbumFragment target, View source) {
    this.target = target;

    target.pvPhotoImg = Utils.findRequiredViewAsType(source, R.id.pv_photo_img, "field 'pvPhotoImg'", PhotoView.class);
  }

  @Override
  public void unbind() {
    OfficialPhotoAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvPhotoImg = null;
  }
}
