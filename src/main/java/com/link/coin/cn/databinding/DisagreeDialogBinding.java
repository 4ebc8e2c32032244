/*
 * Wraps an inflated disagree_dialog layout and looks up its message text and its exit and cancel
 * buttons once, so callers use plain fields instead of repeated lookups. The private constructor
 * leaves inflate as the only way to build one, and getRoot hands back the view to show.
 */
package com.link.coin.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.link.coin.cn.R;

/**
 * View binding for res/layout/disagree_dialog.xml, in the form the view binding generator gives.
 */
public final class DisagreeDialogBinding {
    private final LinearLayout rootView;
    public final TextView messageText;
    public final Button exitButton;
    public final Button cancelButton;

    private DisagreeDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.message_text);
        this.exitButton = rootView.findViewById(R.id.exit_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DisagreeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so the layout's own root comes back
        // rather than the parent. It is added by hand only when asked, so parent must be non-null
        // in that case. The cast below needs the layout's root to be a LinearLayout.
        View root = inflater.inflate(R.layout.disagree_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DisagreeDialogBinding((LinearLayout) root);
    }
}
