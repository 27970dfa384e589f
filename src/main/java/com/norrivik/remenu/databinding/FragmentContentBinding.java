/*
 * Gives typed access to the views of the fragment_content layout: both inflate overloads create
 * the view tree and pass it to bind, which looks up seven required children by ID and stores them,
 * with the root, in the public final fields. A missing child stops bind with an exception, so a
 * binding object only exists when every field is non-null.
 */
package com.norrivik.remenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrivik.remenu.R;

public final class FragmentContentBinding implements ViewBinding {
    public final ConstraintLayout contentSlideShow;
    public final ConstraintLayout contentStatic;
    public final ConstraintLayout contentVideoShow;
    private final ConstraintLayout rootView;
    public final ImageView staticImage;
    public final ImageView touchLayout;
    public final VideoView videoView;
    public final ViewPager2 viewPager;

    private FragmentContentBinding(ConstraintLayout rootView, ConstraintLayout contentSlideShow, ConstraintLayout contentStatic, ConstraintLayout contentVideoShow, ImageView staticImage, ImageView touchLayout, VideoView videoView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.contentSlideShow = contentSlideShow;
        this.contentStatic = contentStatic;
        this.contentVideoShow = contentVideoShow;
        this.staticImage = staticImage;
        this.touchLayout = touchLayout;
        this.videoView = videoView;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentContentBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is still given to inflate so it can supply layout params, but attaching is
        // done by hand below; with attachToParent true, parent must be non-null since addView is
        // called on it.
        View view = inflater.inflate(R.layout.fragment_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentContentBinding bind(View view) {
        // id always holds the last ID looked up, so when a lookup returns null the exception below
        // names exactly that view; for example, if content_video_show is missing, the chain stops
        // there and the message reports content_video_show, not view_pager.
        int id = R.id.content_slide_show;
        ConstraintLayout contentSlideShow = ViewBindings.findChildViewById(view, id);
        if (contentSlideShow != null) {
            id = R.id.content_static;
            ConstraintLayout contentStatic = ViewBindings.findChildViewById(view, id);
            if (contentStatic != null) {
                id = R.id.content_video_show;
                ConstraintLayout contentVideoShow = ViewBindings.findChildViewById(view, id);
                if (contentVideoShow != null) {
                    id = R.id.static_image;
                    ImageView staticImage = ViewBindings.findChildViewById(view, id);
                    if (staticImage != null) {
                        id = R.id.touch_layout;
                        ImageView touchLayout = ViewBindings.findChildViewById(view, id);
                        if (touchLayout != null) {
                            id = R.id.video_view;
                            VideoView videoView = ViewBindings.findChildViewById(view, id);
                            if (videoView != null) {
                                id = R.id.view_pager;
                                ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
                                if (viewPager != null) {
                                    // The cast requires the root passed to bind to be a
                                    // ConstraintLayout; any other root type fails here with a
                                    // ClassCastException.
                                    return new FragmentContentBinding((ConstraintLayout) view, contentSlideShow, contentStatic, contentVideoShow, staticImage, touchLayout, videoView, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
