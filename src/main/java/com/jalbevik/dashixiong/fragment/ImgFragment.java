/*
 * Shows one image from a URL in a zoomable view, with a progress bar until it loads. newInstance
 * stores the URL in the arguments; onCreateView reads it back, attaches zoom handling and starts
 * the image loader, whose completion callback hides the progress bar.
 */
package com.jalbevik.dashixiong.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jalbevik.dashixiong.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Description 由图片地址构建的fragment
 */
public class ImgFragment extends Fragment {

    @Bind(R.id.image)
    PhotoView mImage;
    @Bind(R.id.progressbar)
    ProgressBar mProgressbar;

    PhotoViewAttacher photoAttacher;

    private String imgUrl;
    private ImageLoader imageLoader;

    public ImgFragment() {
        // Required empty public constructor
    }

    /**
     * The only path that sets the "imgUrl" argument; a fragment made with the empty constructor
     * has no arguments, and onCreateView would fail when reading them.
     */
    public static ImgFragment newInstance(String url) {
        ImgFragment imgFragment = new ImgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", url);
        imgFragment.setArguments(bundle);
        return imgFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img, container, false);
        ButterKnife.bind(this, view);
        photoAttacher = new PhotoViewAttacher(mImage);
        // The attacher takes the image's touches, so a tap is handed to the pager as its click.
        photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                container.performClick();
            }
        });
        imgUrl = getArguments().getString("imgUrl");
        imageLoader = ImageLoader.getInstance();
        // Uses the Universal Image Loader singleton, which must be initialised with a
        // configuration before this call.
        imageLoader.displayImage(imgUrl, mImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only completion hides the progress bar; on failure or cancellation it stays
                // visible.
                mProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        return view;
    }
}
