/*
 * Binds the item_combined layout, finding two ImageViews and a FixedSizeVideoView under a
 * ConstraintLayout root; the inflate overloads delegate to bind, which throws on the first missing
 * child so a binding never holds a null field.
 */
package com.norrivik.remenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrivik.remenu.R;
import com.norrivik.remenu.utils.FixedSizeVideoView;

public final class ItemCombinedBinding implements ViewBinding {
    public final ImageView blackImage;
    public final ImageView image;
    private final ConstraintLayout rootView;
    public final FixedSizeVideoView videoView;

    private ItemCombinedBinding(ConstraintLayout rootView, ImageView blackImage, ImageView image, FixedSizeVideoView videoView) {
        this.rootView = rootView;
        this.blackImage = blackImage;
        this.image = image;
        this.videoView = videoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCombinedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root; it is added to parent
     * only when attachToParent is true, which then requires parent to be non-null.
     */
    public static ItemCombinedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_combined, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCombinedBinding bind(View view) {
        // Checked in the order blackImage, image, video_view; id tracks the current lookup so
        // that, say, a missing image is reported by its own name.
        int id = R.id.blackImage;
        ImageView blackImage = ViewBindings.findChildViewById(view, id);
        if (blackImage != null) {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.video_view;
                FixedSizeVideoView videoView = ViewBindings.findChildViewById(view, id);
                if (videoView != null) {
                    return new ItemCombinedBinding((ConstraintLayout) view, blackImage, image, videoView);
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
