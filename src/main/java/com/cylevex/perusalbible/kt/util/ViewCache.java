/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so repeat lookups by id skip
 * findViewById. The tag must be empty or hold this array. An id that is not found is stored as
 * null and searched for again next time.
 */
package com.cylevex.perusalbible.kt.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {
  //根据控件id找到缓存中的控件
  //根据视图的id从sparseArray中获取保存的view
  @SuppressWarnings("unchecked")
  public static <T extends View> T findViewCached(View convertView, int viewId) {
    SparseArray<View> sparseArray = (SparseArray<View>) convertView.getTag();
    if (sparseArray == null) {
      sparseArray = new SparseArray<>();
      convertView.setTag(sparseArray);
    }
    View view = sparseArray.get(viewId);
    if (view == null) {
      view = convertView.findViewById(viewId);
      sparseArray.put(viewId, view);
    }
    return (T) view;
  }
  //获取缓存中的视图
  //如果视图是空则创建新的，少了这步的话保存不下视图肯定空指针了。
}
