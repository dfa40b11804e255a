/*
 * Binds the meme editing fragment. For each of the top and bottom captions it exposes a text view,
 * a delete image, and two SquareLayout controls for size down and size up. bind looks up eight IDs
 * in a fixed order: bottom size controls, delete buttons, caption text views, then top size
 * controls. It builds the object only when all are present. Any absent ID aborts with a
 * NullPointerException carrying its resource name, and the root is cast to LinearLayout last.
 */
package com.landeza.gifmaker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landeza.gifmaker.customize.views.SquareLayout;
import com.landeza.gifmakes.R;

public final class FragmentMemeBinding {
    /**
     * The four size fields are bound to IDs matching their own names.
     */
    public final SquareLayout bottomTextSizeDown;
    public final SquareLayout bottomTextSizeUp;
    /**
     * Bound to btnDeleteBottomText; btnDeleteTop is bound to btnDeleteTopText.
     */
    public final AppCompatImageView btnDeleteBottom;
    public final AppCompatImageView btnDeleteTop;
    /**
     * Bound to edtBottomText and typed as AppCompatTextView; topTextEdit likewise uses edtTopText.
     */
    public final AppCompatTextView bottomTextEdit;
    private final LinearLayout rootView;
    public final AppCompatTextView topTextEdit;
    public final SquareLayout topTextSizeDown;
    public final SquareLayout topTextSizeUp;

    /**
     * The two AppCompatImageView, two AppCompatTextView and four SquareLayout arguments share
     * types, so swapping any of them still compiles but wires the wrong control.
     */
    private FragmentMemeBinding(LinearLayout rootView, SquareLayout bottomTextSizeDown, SquareLayout bottomTextSizeUp, AppCompatImageView btnDeleteBottom, AppCompatImageView btnDeleteTop, AppCompatTextView bottomTextEdit, AppCompatTextView topTextEdit, SquareLayout topTextSizeDown, SquareLayout topTextSizeUp) {
        this.rootView = rootView;
        this.bottomTextSizeDown = bottomTextSizeDown;
        this.bottomTextSizeUp = bottomTextSizeUp;
        this.btnDeleteBottom = btnDeleteBottom;
        this.btnDeleteTop = btnDeleteTop;
        this.bottomTextEdit = bottomTextEdit;
        this.topTextEdit = topTextEdit;
        this.topTextSizeDown = topTextSizeDown;
        this.topTextSizeUp = topTextSizeUp;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent supplies layout params; addView attaches the root only when attachToParent is
     * true, and then the parent must be non-null.
     */
    public static FragmentMemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_meme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMemeBinding bind(View rootView) {
        // i is advanced just before each findViewById, so when a lookup returns null it already
        // holds that ID.
        int i = R.id.bottomTextSizeDown;
        SquareLayout squareLayout = (SquareLayout) rootView.findViewById(R.id.bottomTextSizeDown);
        if (squareLayout != null) {
            i = R.id.bottomTextSizeUp;
            SquareLayout squareLayout2 = (SquareLayout) rootView.findViewById(R.id.bottomTextSizeUp);
            if (squareLayout2 != null) {
                i = R.id.btnDeleteBottomText;
                AppCompatImageView appCompatImageView = (AppCompatImageView) rootView.findViewById(R.id.btnDeleteBottomText);
                if (appCompatImageView != null) {
                    i = R.id.btnDeleteTopText;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) rootView.findViewById(R.id.btnDeleteTopText);
                    if (appCompatImageView2 != null) {
                        i = R.id.edtBottomText;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.edtBottomText);
                        if (appCompatTextView != null) {
                            i = R.id.edtTopText;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) rootView.findViewById(R.id.edtTopText);
                            if (appCompatTextView2 != null) {
                                i = R.id.topTextSizeDown;
                                SquareLayout squareLayout3 = (SquareLayout) rootView.findViewById(R.id.topTextSizeDown);
                                if (squareLayout3 != null) {
                                    i = R.id.topTextSizeUp;
                                    SquareLayout squareLayout4 = (SquareLayout) rootView.findViewById(R.id.topTextSizeUp);
                                    if (squareLayout4 != null) {
                                        // squareLayout and squareLayout2 become the bottom size
                                        // controls, and squareLayout3 and squareLayout4 the top
                                        // ones, matching the constructor's parameter order.
                                        return new FragmentMemeBinding((LinearLayout) rootView, squareLayout, squareLayout2, appCompatImageView, appCompatImageView2, appCompatTextView, appCompatTextView2, squareLayout3, squareLayout4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // E.g. if both bottom size controls and both delete buttons exist but edtBottomText does
        // not, i is R.id.edtBottomText and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
