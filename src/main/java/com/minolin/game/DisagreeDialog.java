/*
 * Shows a full-screen notice after the user declines the agreements. The notice has a message
 * whose agreement titles are tappable links, plus an exit button and a cancel button. onCreate
 * builds the link spans and wires both buttons. A link tap goes through openLink, which starts
 * PrivacyPolicyActivity with the page address in the "web_url" extra. showWithCallback stores the
 * cancel callback, which onCancelClick runs after dismissing, while onExitClick dismisses and
 * calls the shared exitGame hook instead.
 */
package com.minolin.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ia.baseapp.common.CommonInterfaces;
import com.ia.baseapp.common.PrivacyPolicyActivity;
import com.link.coin.cn.databinding.DisagreeDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class DisagreeDialog extends AlertDialog {
    /**
     * Read by the cancel button only at click time. It stays null until showWithCallback sets it,
     * and while null the cancel button only dismisses.
     */
    private Function0<Unit> onCancel;

    public DisagreeDialog(Context context) {
        super(context);
    }

    public final Function0<Unit> getOnCancel() {
        return onCancel;
    }

    /**
     * Both link spans end up here, passing the page address under the "web_url" extra key on an
     * intent built from the dialog's own context.
     */
    public final void openLink(String url) {
        getContext().startActivity(new Intent(getContext(), PrivacyPolicyActivity.class)
                .putExtra("web_url", url));
    }

    /**
     * show() runs before the callback is stored. This order works because the cancel listener
     * reads onCancel through getOnCancel when clicked, not during onCreate. Calling this again
     * replaces the stored callback.
     */
    public final void showWithCallback(Function0<Unit> onCancel) {
        super.show();
        this.onCancel = onCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisagreeDialogBinding binding = DisagreeDialogBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent background and a MATCH_PARENT layout let the dialog's layout fill the
            // screen with its own look.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The loops below style whatever title matches they find in this text. Editing the wording
        // keeps the links working as long as each title string stays exactly as searched for.
        String message = "如果您不同意《用户协议》和《隐私政策》，我们将无法为您提供本产品的完整功能。";
        SpannableString spannableString = new SpannableString(message);
        // Every occurrence of an agreement title becomes a blue link to its page
        String termsTitle = "《用户协议》";
        // There is a separate search cursor for each title, and each cursor moves past its last
        // match so its loop ends.
        int privacyStart = 0;
        int termsStart = 0;
        while (true) {
            // The search is case-insensitive and starts at termsStart. A result of -1 means no
            // further match and ends the loop.
            int termsIndex = StringsKt.indexOf(message, termsTitle, termsStart, true);
            if (termsIndex == -1) {
                break;
            }
            // 6 is the title's length in chars, brackets included.
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), termsIndex, termsIndex + 6,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DisagreeDialog.this.openLink("https://links.example/apps/game/terms-of-use.html");
                }
            }, termsIndex, termsIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Resume one char past the match's end. For example, a title found at index 5 spans 5
            // to 11, and the next search starts at 12.
            termsStart = termsIndex + 6 + 1;
        }
        String privacyTitle = "《隐私政策》";
        while (true) {
            // Once no further privacy title is found, the else branch does the final text and
            // button wiring once and returns from onCreate. This is the only way out of this loop.
            int privacyIndex = StringsKt.indexOf(message, privacyTitle, privacyStart, true);
            if (privacyIndex != -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), privacyIndex, privacyIndex + 6,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        DisagreeDialog.this.openLink("https://links.example/apps/game/privacy.html");
                    }
                }, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                privacyStart = privacyIndex + 6 + 1;
            } else {
                // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
                // Without it the titles would only show as blue text.
                binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.messageText.setText(spannableString);
                binding.exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        DisagreeDialog.onExitClick(DisagreeDialog.this, v);
                    }
                });
                binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        DisagreeDialog.onCancelClick(DisagreeDialog.this, v);
                    }
                });
                return;
            }
        }
    }

    /**
     * Exit path: the dialog is dismissed first and then the shared exitGame hook is called. The
     * stored onCancel callback is not run here.
     */
    private static final void onExitClick(DisagreeDialog disagreeDialog, View view) {
        disagreeDialog.dismiss();
        CommonInterfaces.INSTANCE.exitGame();
    }

    /**
     * Cancel path: the dialog is dismissed before the stored callback runs, and nothing else
     * happens when none was stored.
     */
    private static final void onCancelClick(DisagreeDialog disagreeDialog, View view) {
        disagreeDialog.dismiss();
        Function0<Unit> callback = disagreeDialog.getOnCancel();
        if (callback != null) {
            callback.invoke();
        }
    }
}
