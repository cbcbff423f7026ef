/*
 * Builds, combines, compresses and saves bitmaps of on-screen content. ScrollView, RecyclerView
 * and ListView captures lay out every child or adapter item and draw it at full length. When there
 * is nothing to draw, the ScrollView and ListView captures return a white placeholder 200 dp tall.
 * mergeBitmap_TB stacks two bitmaps vertically at a common width, and the savePic overloads write
 * a bitmap as a JPEG named after the current second. Item bitmaps come from each view's drawing
 * cache and are recycled once they are drawn onto the result.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallatec.fx_hang_qing_library.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BitmapUtils {
  private static String TAG = "Bitmap";

  /**
   * 合并两张bitmap为一张
   *
   * @param topBitmap
   * @param bottomBitmap
   * @param isBaseMax
   *          是否以宽度大的为基准
   */
  public static Bitmap mergeBitmap_TB(Bitmap topBitmap, Bitmap bottomBitmap,boolean isBaseMax,int baseWidth) {

    // A null or recycled input gives null, and the log shows which input it was.
    if (topBitmap == null || topBitmap.isRecycled() || bottomBitmap == null || bottomBitmap.isRecycled()) {
      Log.e(TAG, "topBitmap=" + topBitmap + ";bottomBitmap=" + bottomBitmap);
      return null;
    }

    // baseWidth 1 or 2 overrides isBaseMax with the top or bottom width. Any other value keeps the
    // wider width when isBaseMax is true and the narrower one otherwise.
    int bitmapWidth = 0;
    if(isBaseMax){
      bitmapWidth = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
    }else{
      bitmapWidth = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
    }

    if(baseWidth == 1){
      bitmapWidth = topBitmap.getWidth();
    }else if(baseWidth == 2){
      bitmapWidth = bottomBitmap.getWidth();
    }

    /*压缩*/
    if (topBitmap.getWidth() != bitmapWidth) {
      topBitmap = Bitmap.createScaledBitmap(topBitmap, bitmapWidth,
          (int) (topBitmap.getHeight() * 1.0f / topBitmap.getWidth() * bitmapWidth), false);
    } else if (bottomBitmap.getWidth() != bitmapWidth) {
      bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, bitmapWidth,
          (int) (bottomBitmap.getHeight() * 1.0f / bottomBitmap.getWidth() * bitmapWidth), false);
    }

    // bitmapWidth always equals one of the two widths, so at most one bitmap was scaled above,
    // keeping its aspect ratio. For example, top 1080x200 and bottom 720x500 with isBaseMax true
    // and baseWidth 0 give width 1080, the bottom scaled to 1080x750, and a result of 1080x950.
    int bitmapHeight = topBitmap.getHeight() + bottomBitmap.getHeight();

    Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newBitmap);

    Rect topSrc = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
    Rect bottomSrc = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
    Rect bottomDst = new Rect(0, topBitmap.getHeight(), bitmapWidth, bitmapHeight);
    // The top is drawn 1:1 at the origin, with its own rect as the destination; the bottom starts
    // at the top's height.
    canvas.drawBitmap(topBitmap, topSrc, topSrc, null);
    canvas.drawBitmap(bottomBitmap, bottomSrc, bottomDst, null);
    return newBitmap;
  }

  /**
   * Returns null only for a null bitmap. Otherwise the path is returned whether or not the write
   * succeeded, because exceptions are only printed.
   */
  public static String savePic(Bitmap bitmap, boolean isInternal, String internalPath) {

    if (bitmap == null)
      return null;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    File file = null;
    if (isInternal) {
      file = new File(internalPath + "/ScreenshotCache");
    } else {
      file = new File("/sdcard/image");
    }

    if (!file.isDirectory()) {// 检查sd card是否存在此目录
      try {
        // mkdir creates only the last directory level, so the parent must already exist; its
        // boolean result is not checked.
        file.mkdir();// 创建一个此目录
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // File names have one-second resolution, so two saves within the same second write to the same
    // file.
    String filename = sdf.format(new Date()) + ".jpg";
    String path = file + "/" + filename;
    FileOutputStream out = null;

    try {
      out = new FileOutputStream(path);
      // Encoded as JPEG at quality 90. JPEG has no alpha channel, so transparency is not kept.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.flush();
      out.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closes the stream if an exception skipped the close above; calling close on a
      // FileOutputStream that is already closed has no effect.
      closeQuietly(out);
    }
    return path;
  }

  private static void closeQuietly(FileOutputStream out) {
    if (out != null) {
      try {
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Unlike the other overload, a null bitmap still yields the computed path, with nothing written
   * and no broadcast sent.
   */
  public static String savePic(Bitmap bitmap, boolean isInternal, String internalPath, Context context) {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    File file = null;
    if (isInternal) {
      file = new File(internalPath + "/ScreenshotCache");
    } else {
      file = new File("/sdcard/DCIM/Camera");
    }

    if (!file.isDirectory()) {// 检查sd card是否存在此目录
      try {
        file.mkdir();// 创建一个此目录
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String filename = sdf.format(new Date()) + ".jpg";
    String path = file + "/" + filename;
    FileOutputStream out = null;

    if (bitmap == null) {
      return path;
    }

    try {
      out = new FileOutputStream(path);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      out.flush();
      out.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(out);
    }

    // The media-scanner broadcast lets the file be indexed; it is sent even when the write threw.
    Uri uri = Uri.fromFile(new File(file, filename));
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    return path;
  }

  /**
   * 获取滚动ScrollView的Bitmap
   */
  public static Bitmap getBitmapByView(ScrollView scrollView) {
    // Height is the sum of the direct children's heights, which for a ScrollView is its single
    // content child. Width is the ScrollView's own width. The canvas is therefore as tall as the
    // content, not the visible window.
    int h = 0;
    Bitmap bitmap = null;
    // 获取scrollview实际高度
    for (int i = 0; i < scrollView.getChildCount(); i++) {
      h += scrollView.getChildAt(i).getHeight();
    }
    if (h == 0) {
      return getNullViewBitmap(scrollView.getContext());
    }
    // 创建对应大小的bitmap

    bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

    final Canvas canvas = new Canvas(bitmap);

    scrollView.draw(canvas);
    return bitmap;
  }

  /**
   * 复制recyclerView的内容并合并成一个长图。
   *
   * @param recyclerView
   * @return
   */
  public static Bitmap shotRecyclerView(RecyclerView recyclerView) {

    // A GridLayoutManager with more than one span switches to row-based placement (isClipFirst
    // false). Any other layout manager stacks every item in a single column.
    int spanCount = 1;
    boolean isClipFirst = true;
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) manager).getSpanCount();
      if (spanCount > 1) {
        // 处理分组问题
        isClipFirst = false;
      }
    }
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
    Bitmap bigBitmap = null;
    if (adapter != null) {
      int size = adapter.getItemCount();

      int height = 0;
      int rowTop = 0;

      Paint paint = new Paint();

      // The limit is maxMemory in KB divided by 8. LruCache's default sizeOf counts each entry as
      // 1, so this caps the number of bitmaps, for example 32768 for a 256 MB heap. An evicted
      // index reads back null and is skipped when drawing.
      int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
      int cacheSize = maxMemory / 8;
      LruCache<String, Bitmap> lru = new LruCache<String, Bitmap>(cacheSize);

      List<RecyclerView.ViewHolder> holders = new ArrayList<>();
      for (int i = 0; i < size; i++) {
        // Every item gets a fresh holder bound off screen, so the whole adapter is inflated, not
        // just the visible rows.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
        checkIsCommonAdapter(recyclerView, adapter, i, holder);
        adapter.onBindViewHolder(holder, i);

        // Each item is as wide as one column (RecyclerView width / spanCount) with unbounded
        // height, so the measured height is the item's natural height.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() / (spanCount),
            View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

        holder.itemView.setDrawingCacheEnabled(true);
        holder.itemView.buildDrawingCache();

        Bitmap drawingCache = holder.itemView.getDrawingCache();
        if (drawingCache != null) {
          lru.put(String.valueOf(i), drawingCache);
        }

        // 按绘制时的位置计算总高度
        int itemHeight = holder.itemView.getMeasuredHeight();
        // height tracks the lowest bottom edge so far. In a single column, items of heights 100,
        // 80 and 120 give rowTop 0, 100 and 180 and a height of 300. In a grid, rowTop grows by
        // the height of each item whose index is a nonzero multiple of spanCount.
        height = Math.max(height, rowTop + itemHeight);
        if (isClipFirst || (i != 0 && i % spanCount == 0)) {
          rowTop += itemHeight;
        }
        holders.add(holder);
      }
      // Width is the RecyclerView's measured width. An adapter with no items leaves height at 0,
      // which Bitmap.createBitmap rejects with an IllegalArgumentException.
      bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);

      // if you can load big picture, draw on it
      Canvas c = new Canvas(bigBitmap);

      // draw background
      Drawable bgDrawable = recyclerView.getBackground();
      // Only a plain ColorDrawable background is copied; any other background leaves the bitmap
      // transparent.
      if (bgDrawable instanceof ColorDrawable) {
        c.drawColor(((ColorDrawable) bgDrawable).getColor());
      }

      float top = 0;
      float left = 0;

      DUtils.logI("spanCount=" + spanCount);
      // draw items
      for (int j = 0; j < size; j++) {
        // Indexes missing from the cache are skipped without moving top or left.
        Bitmap drawingCache = lru.get(String.valueOf(j));
        if (drawingCache == null) {
          continue;
        }
        // For a non-first column, left grows by the item's width before drawing, so the second
        // item in a row lands one column width in. Row starts are drawn at x 0, and top then moves
        // down by their height, except after item 0 in a grid. Every cache bitmap is recycled
        // right after it is drawn.
        if (!isClipFirst && j % spanCount != 0) {
          left += drawingCache.getWidth();
          c.drawBitmap(drawingCache, left, top, paint);
          drawingCache.recycle();
        } else {// 行首项
          c.drawBitmap(drawingCache, 0, top, paint);
          if (isClipFirst || j != 0) {
            top += drawingCache.getHeight();
          }
          drawingCache.recycle();
          left = 0;
        }
      }
      // The holders were kept so that their drawing caches can be switched off once all drawing is
      // done.
      for (RecyclerView.ViewHolder holder : holders) {
        if (holder != null) {
          holder.itemView.setDrawingCacheEnabled(false);
        }
      }
    }
    return bigBitmap;
  }

  /**
   * Only for CommonAdapter, private ViewHolder fields are set by reflection so the holder carries
   * an owner RecyclerView, a flags value of 1 and position i, as if RecyclerView had bound it. It
   * runs before onBindViewHolder, so binding sees these values. A failed lookup is printed and
   * binding goes on.
   */
  private static void checkIsCommonAdapter(RecyclerView recyclerView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int i,
      RecyclerView.ViewHolder holder) {
    if (adapter instanceof CommonAdapter) {

      try {
        Field mOwnerRecyclerView = RecyclerView.ViewHolder.class.getDeclaredField("mOwnerRecyclerView");
        mOwnerRecyclerView.setAccessible(true);
        mOwnerRecyclerView.set(holder, recyclerView);

        // FLAG_BOUND 没有暴露
        Field mFlags = RecyclerView.ViewHolder.class.getDeclaredField("mFlags");
        mFlags.setAccessible(true);
        mFlags.set(holder, 1 << 0);

        Field mPosition = RecyclerView.ViewHolder.class.getDeclaredField("mPosition");
        mPosition.setAccessible(true);
        mPosition.set(holder, i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * The placeholder is as wide as the default display and 200 dp tall, filled with R.color.white.
   */
  public static Bitmap getNullViewBitmap(Context pContext) {
    Display display = ((WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Bitmap resBitmap = Bitmap.createBitmap(display.getWidth(), DensityUtil.dip2px(pContext, 200), Bitmap.Config.ARGB_8888);// 设置背景大小
    Canvas canvas = new Canvas(resBitmap);
    canvas.drawColor(pContext.getResources().getColor(R.color.white));// 设置为白色
    return resBitmap;
  }

  /**
   * 获取view的绘制缓存并复制为bitmap
   *
   * @param view
   * @return
   */
  public static Bitmap getViewBitmap(View view) {
    Bitmap bitmap = null;
    if (view != null) {
      // Returns null for a null view or when the view yields no drawing cache.
      view.setDrawingCacheEnabled(true);
      bitmap = view.getDrawingCache();
      if (bitmap != null) {
        // The cache is copied before caching is switched off, because
        // setDrawingCacheEnabled(false) destroys the cache bitmap.
        bitmap = Bitmap.createBitmap(bitmap);
      }
      view.setDrawingCacheEnabled(false);
    }

    return bitmap;
  }

  /**
   * 复制并压缩bitmap
   * 要压缩的bitmap
   */
  public static Bitmap compressBitmap(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      return null;
    }
    // The 1/1 factors keep the size, so this draws an ARGB_8888 copy with the source's dimensions.
    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth()*1/1, bitmap.getHeight()*1/1, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(newBitmap);
    Rect dst_rect = new Rect();
    dst_rect.left = 0;
    dst_rect.top = 0;
    dst_rect.right = bitmap.getWidth()/1;
    dst_rect.bottom = bitmap.getHeight()/1;
    canvas.drawBitmap(bitmap, null, dst_rect, null);
    ByteArrayOutputStream image_bytearr = new ByteArrayOutputStream();
    int quality = 100;
    newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, image_bytearr);
    // quality starts at 100 and drops by 10, so the loop runs at most 10 times and stops once the
    // encoded size is 600 KB or less.
    while (image_bytearr.toByteArray().length/1024 > 600 && quality > 0){
      image_bytearr.reset();
      quality -= 10;
      newBitmap.compress(Bitmap.CompressFormat.JPEG, 0, image_bytearr);
    }
    return newBitmap;
  }


  /**
   * 截取整个ListView 生成bitmap
   *
   * @param listView
   * @return
   */
  public static Bitmap getWholeListViewItemsToBitmap(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    // No adapter or no items gives the white placeholder instead of a zero-height bitmap.
    if (adapter == null) {
      return getNullViewBitmap(listView.getContext());
    }
    int itemCount = adapter.getCount();
    if (itemCount == 0) {
      return getNullViewBitmap(listView.getContext());
    }

    int allItemsHeight = 0;
    List<Bitmap> bmps = new ArrayList<>();
    List<View> views = new ArrayList<>();

    for (int i = 0; i < itemCount; i++) {

      // Passing null as convertView gives the adapter nothing to reuse, so each item gets its own
      // view and its own drawing cache.
      View childView = adapter.getView(i, null, listView);
      childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());

      childView.setDrawingCacheEnabled(true);
      childView.buildDrawingCache();

      bmps.add(childView.getDrawingCache());
      // The total height is the sum of measured heights, so items stack in one column at the
      // ListView's width.
      allItemsHeight += childView.getMeasuredHeight();

      views.add(childView);
    }

    Bitmap bigBitmap = null;
    bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allItemsHeight, Bitmap.Config.ARGB_8888);

    Canvas bigCanvas = new Canvas(bigBitmap);
    Paint paint = new Paint();

    int iHeight = 0;

    for (int i = 0; i < bmps.size(); i++) {
      Bitmap bmp = bmps.get(i);
      if (bmp == null) {
        // A missing cache still advances by the view's measured height, so later items keep their
        // positions.
        iHeight += views.get(i).getMeasuredHeight();
        continue;
      }
      bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
      iHeight += bmp.getHeight();
      bmp.recycle();
    }

    for (View v : views) {
      if (v != null) {
        v.setDrawingCacheEnabled(false);
      }
    }

    return bigBitmap;
  }
}
