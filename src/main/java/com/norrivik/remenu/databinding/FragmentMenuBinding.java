/*
 * Binds the fragment_menu layout: the inflate overloads build the view tree and pass it to bind,
 * which looks up six required children by ID and stores them, with the ConstraintLayout root, in
 * the public final fields. Because bind throws on the first missing child, any binding that exists
 * has every field non-null.
 */
package com.norrivik.remenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrivik.remenu.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMenuBinding implements ViewBinding {
    public final TextView downloadBtn;
    public final TextInputEditText editText;
    public final CircularProgressIndicator indicator;
    public final ImageView logo;
    private final ConstraintLayout rootView;
    public final TextView startBtn;
    public final TextInputLayout urlInput;

    private FragmentMenuBinding(ConstraintLayout rootView, TextView downloadBtn, TextInputEditText editText, CircularProgressIndicator indicator, ImageView logo, TextView startBtn, TextInputLayout urlInput) {
        this.rootView = rootView;
        this.downloadBtn = downloadBtn;
        this.editText = editText;
        this.indicator = indicator;
        this.logo = logo;
        this.startBtn = startBtn;
        this.urlInput = urlInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuBinding inflate(LayoutInflater inflater) {
        // A null parent and a false attach flag give a root with no container layout params, left
        // detached.
        return inflate(inflater, null, false);
    }

    public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to inflate; the view is added to parent by hand so bind
        // always receives the inflated root itself. Parent must be non-null when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentMenuBinding bind(View view) {
        // Lookups run in a fixed order, download_btn first and url_input last, and id is updated
        // before each one; if logo is missing, for example, the lookups of start_btn and url_input
        // never run and the message names logo.
        int id = R.id.download_btn;
        TextView downloadBtn = ViewBindings.findChildViewById(view, id);
        if (downloadBtn != null) {
            id = R.id.edit_text;
            TextInputEditText editText = ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.indicator;
                CircularProgressIndicator indicator = ViewBindings.findChildViewById(view, id);
                if (indicator != null) {
                    id = R.id.logo;
                    ImageView logo = ViewBindings.findChildViewById(view, id);
                    if (logo != null) {
                        id = R.id.start_btn;
                        TextView startBtn = ViewBindings.findChildViewById(view, id);
                        if (startBtn != null) {
                            id = R.id.url_input;
                            TextInputLayout urlInput = ViewBindings.findChildViewById(view, id);
                            if (urlInput != null) {
                                // The root must be a ConstraintLayout or this cast fails.
                                return new FragmentMenuBinding((ConstraintLayout) view, downloadBtn, editText, indicator, logo, startBtn, urlInput);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the ID of the failed lookup into a readable resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
