/*
 * Gives typed access to an inflated item_image layout. inflate builds the view and, if asked, adds
 * it to the parent itself. bind then finds the child with id image and keeps it together with the
 * root. Callers read image directly and take getRoot as the view to show.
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

/**
 * Typed access to the views of the item_image layout. An instance exists only if its image was found.
 */
public final class ItemImageBinding implements ViewBinding {
    public final ImageView image;
    private final ConstraintLayout rootView;

    private ItemImageBinding(ConstraintLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off and adding by hand makes bind receive the layout's own root;
        // LayoutInflater returns the parent instead when it attaches.
        View view = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemImageBinding bind(View view) {
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            // The cast needs the bound view to be a ConstraintLayout; any other root fails here
            // with a ClassCastException.
            return new ItemImageBinding((ConstraintLayout) view, image);
        }
        // The message carries the full resource name, such as "com.norrivik.remenu:id/image".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
