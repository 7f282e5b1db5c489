package com.jalbevik.dashixiong.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalbevik.dashixiong.activity.UserAgreementActivity;

/**
 * Colours the agreement title and opens UserAgreementActivity when it is tapped. The text needs a
 * LinkMovementMethod.
 */
public class AgreementSpan extends ClickableSpan {

    private final int color;

    public AgreementSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(new Intent(widget.getContext(), UserAgreementActivity.class));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
