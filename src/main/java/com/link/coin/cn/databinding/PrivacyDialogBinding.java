/*
 * Wraps an inflated privacy_dialog layout and looks up its message text and its agree and disagree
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
 * View binding for res/layout/privacy_dialog.xml, in the form the view binding generator gives.
 */
public final class PrivacyDialogBinding {
    private final LinearLayout rootView;
    public final TextView messageText;
    public final Button disagreeButton;
    public final Button agreeButton;

    private PrivacyDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.message_text);
        this.disagreeButton = rootView.findViewById(R.id.disagree_button);
        this.agreeButton = rootView.findViewById(R.id.agree_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PrivacyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the layout's root, not the parent, is returned. It is
        // added only when attachToParent is true, which then needs a non-null parent. The cast
        // below needs a LinearLayout root.
        View root = inflater.inflate(R.layout.privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PrivacyDialogBinding((LinearLayout) root);
    }
}
