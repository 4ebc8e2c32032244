/*
 * Shows the full-screen agreement prompt, with the two agreement titles as tappable links and
 * agree and disagree buttons. onCreate builds the spans and wires the buttons, and a link tap goes
 * through openLink to PrivacyPolicyActivity. showWithCallback stores the agree callback. Agreeing
 * dismisses and runs that callback, while disagreeing dismisses and hands the same callback to a
 * new DisagreeDialog, whose cancel button then runs it. With no callback stored, either button
 * only dismisses.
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

import com.ia.baseapp.common.PrivacyPolicyActivity;
import com.link.coin.cn.databinding.PrivacyDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PrivacyDialog extends AlertDialog {
    /**
     * Set by showWithCallback and read only at click time. While it is null, neither button leads
     * anywhere after dismissing.
     */
    private Function0<Unit> onAgree;
    /**
     * This is the constructor's context, kept so the follow-up DisagreeDialog can be built after
     * this dialog has been dismissed.
     */
    private final Context hostContext;

    public PrivacyDialog(Context context) {
        super(context);
        this.hostContext = context;
    }

    public final Function0<Unit> getOnAgree() {
        return onAgree;
    }

    /**
     * The page address travels in the "web_url" extra of an intent built from the dialog's own
     * context.
     */
    public final void openLink(String url) {
        getContext().startActivity(new Intent(getContext(), PrivacyPolicyActivity.class).putExtra("web_url", url));
    }

    /**
     * The callback is stored after show(). The button listeners read it only on click, so it is in
     * place before any tap can use it.
     */
    public final void showWithCallback(Function0<Unit> onAgree) {
        super.show();
        this.onAgree = onAgree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyDialogBinding binding = PrivacyDialogBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout draw its own shape, and MATCH_PARENT
            // both ways fills the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Each agreement title appears twice in this text, once near the start and once in the
        // closing line. As a result, each search loop below places two links.
        String message = "欢迎使用本产品，我们希望通过《隐私政策》和《用户协议》帮助您更好地了解我们如何收集、使用您的相关信息。点击同意按钮代表您已同意前述协议以及以下规定\n            \n1.我们可能会申请位置权限，用于向您推荐你可能感兴趣的广告内容，我们仅会通过ip确定城市\\区县等信息，不会收集到准确的位置信息。\n2.我们可能会申请相册（存储）权限，为了随时保存您的游戏进度，使您获得更好的游戏体验\n3.我们可能会申请获取设备信息，用于识别设备，进行安全风控和问题排查。\n            \n上述权限均不会默认或强制开启收集手机信息，您有权拒绝开启，拒绝授权不会影响游戏基本体验。我们将努力地保护您的个人信息，同时我们尊重您的选择权，您可以访问、梗概、删除您的个人信息并管理您的授权，我们也将为您提供注销、投诉等服务。\n\n如您已经阅读并同意《隐私政策》和《用户协议》，请点击“同意”，开始使用我们的产品及服务！";
        SpannableString spannableString = new SpannableString(message);
        // Every occurrence of an agreement title becomes a blue link to its page
        String termsTitle = "《用户协议》";
        // There is an independent search cursor per title, and each cursor moves past its previous
        // match so its loop ends.
        int privacyStart = 0;
        int termsStart = 0;
        while (true) {
            // The search is case-insensitive and starts at termsStart. A result of -1 ends the
            // loop.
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
                    PrivacyDialog.this.openLink("https://links.example/apps/game/terms-of-use.html");
                }
            }, termsIndex, termsIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Step past the match plus one char. With two occurrences in the message, this loop
            // styles two spans before indexOf returns -1.
            termsStart = termsIndex + 6 + 1;
        }
        String privacyTitle = "《隐私政策》";
        while (true) {
            // The else branch does the one-time text and button wiring after the last privacy
            // match, then returns from onCreate. It is the loop's only exit.
            int privacyIndex = StringsKt.indexOf(message, privacyTitle, privacyStart, true);
            if (privacyIndex != -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), privacyIndex, privacyIndex + 6,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PrivacyDialog.this.openLink("https://links.example/apps/game/privacy.html");
                    }
                }, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                privacyStart = privacyIndex + 6 + 1;
            } else {
                binding.messageText.setText(spannableString);
                // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
                binding.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.disagreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        PrivacyDialog.onDisagreeClick(PrivacyDialog.this, v);
                    }
                });
                binding.agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        PrivacyDialog.onAgreeClick(PrivacyDialog.this, v);
                    }
                });
                return;
            }
        }
    }

    /**
     * Opens a DisagreeDialog only when a callback is stored, giving it the agree callback as its
     * cancel callback. Cancelling there therefore runs the agree path, and with no callback the
     * dismissal is all that happens.
     */
    private static final void onDisagreeClick(PrivacyDialog privacyDialog, View view) {
        privacyDialog.dismiss();
        Function0<Unit> callback = privacyDialog.getOnAgree();
        if (callback != null) {
            new DisagreeDialog(privacyDialog.hostContext).showWithCallback(callback);
        }
    }

    /**
     * The dialog is dismissed before the agree callback runs, and nothing further happens if none
     * was stored.
     */
    private static final void onAgreeClick(PrivacyDialog privacyDialog, View view) {
        privacyDialog.dismiss();
        Function0<Unit> callback = privacyDialog.getOnAgree();
        if (callback != null) {
            callback.invoke();
        }
    }
}
