/*
 * Shows a grid of pictures whose URL list arrives as an intent extra and is kept in saved state
 * across recreation. Tapping a cell opens ViewPictureActivity with the tapped position and the
 * whole list.
 */
package com.draleno.module.majorclient.ui.activity;

import android.content.Intent;
import android.widget.GridView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.adapter.GalleryAdapter;
import com.draleno.pictureBrowsing.photoview.ViewPictureActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_image_list")
public class ImageListActivity
  extends BaseActivity
{
  @ViewById
  GridView gridView;
  /**
   * Starts as an empty list, so the grid is empty if no list was supplied.
   */
  @InstanceState
  @Extra
  ArrayList<String> pictureUrls = new ArrayList<>();

  /**
   * Runs after view injection, so gridView is set by the time the adapter is attached.
   */
  @AfterViews
  void setupAdapter()
  {
    this.gridView.setAdapter(new GalleryAdapter(this, this.pictureUrls));
  }

  @ItemClick
  void openPicture(int position)
  {
    // The position is the tapped grid index, and the full URL list is sent along with it.
    Intent intent = new Intent(this, ViewPictureActivity.class);
    intent.putExtra("imgpositon", position);
    intent.putStringArrayListExtra("pictureUrl", this.pictureUrls);
    startActivity(intent);
  }
}
