/*
 * Keeps answer content as a vertical LinearLayout of EditText blocks and ImageViews inside a
 * ScrollView. A focus listener remembers the last focused block; insertImage cuts that block's
 * text at the cursor and places the image after the head and a new block with the tail after the
 * image. getEditorItems reads the children back in order, building text items on the fly and
 * returning each image's tagged item. Text edits and structural changes run checkContent, which
 * posts only when the empty or filled state flips.
 */
package com.jalbevik.dashixiong.ui.RichEditor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.data.EditorEmptyEvent;
import com.jalbevik.dashixiong.data.EditorFilledEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer editor holding text blocks and images in order. An image goes in at the cursor of the
 * last focused text block, which is split around it. The bus gets an EditorFilledEvent when the editor gains
 * content and an EditorEmptyEvent when it becomes empty again.
 */
public class RichEditor extends ScrollView {

    /**
     * A text block has inputStr set; an image has inputStr null and the three paths set.
     */
    public static class EditorItem {
        public String inputStr;
        public String imagePath;
        public String originalUrl;
        public String resizedUrl;
    }

    private final LinearLayout container;
    private EditText lastFocused;
    /**
     * The last state posted; it starts false, so a freshly built, empty editor posts nothing until
     * content appears.
     */
    private boolean hasContent;

    private final TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkContent();
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does not clear it, so insertImage still uses the block that was focused
            // last.
            if (hasFocus) lastFocused = (EditText) v;
        }
    };

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
        resetEditor();
    }

    public void insertImage(String localPath, String originalUrl, String resizedUrl) {
        EditText target = lastFocused;
        // Falls back when nothing was focused or the remembered block has left the editor: the
        // last child if it is a text block, otherwise a new empty block at the end; an empty
        // container gives getChildAt(-1), null, so block 0 is created.
        if (target == null || target.getParent() != container) {
            View last = container.getChildAt(container.getChildCount() - 1);
            target = last instanceof EditText ? (EditText) last : addTextBlock(container.getChildCount(), "");
        }
        int index = container.indexOfChild(target);
        String text = target.getText().toString();
        // With no selection the start is negative and the cursor counts as the text end. Example:
        // "abcdef" with the cursor at 2 keeps "ab" here and moves "cdef" into the block after the
        // image.
        int cursor = target.getSelectionStart() < 0 ? text.length() : target.getSelectionStart();
        target.setText(text.substring(0, cursor));

        EditorItem item = new EditorItem();
        item.imagePath = localPath;
        item.originalUrl = originalUrl;
        item.resizedUrl = resizedUrl;
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // The tag is what getEditorItems returns for this image.
        imageView.setTag(item);
        ImageLoader.getInstance().displayImage("file://" + localPath, imageView);
        // index + 1 puts the image right after the head block; the tail block then goes at index +
        // 2, right after the image.
        container.addView(imageView, index + 1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Created even when the tail is empty, so each image is followed by a text block the user
        // can type into.
        EditText after = addTextBlock(index + 2, text.substring(cursor));
        after.requestFocus();
        after.setSelection(0);
        // Needed because adding an image runs no watcher, and an image alone counts as content.
        checkContent();
    }

    public void clearContent() {
        // Leaves no text block at all, unlike resetEditor; insertImage copes by appending one.
        container.removeAllViews();
        lastFocused = null;
        checkContent();
    }

    /**
     * Back to the starting state: one empty text block.
     */
    public void resetEditor() {
        clearContent();
        addTextBlock(0, "").requestFocus();
    }

    public List<EditorItem> getEditorItems() {
        List<EditorItem> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                EditorItem item = new EditorItem();
                item.inputStr = ((EditText) child).getText().toString();
                items.add(item);
            } else {
                // Any child that is not an EditText must be an image added by insertImage, since
                // its tag is cast straight to EditorItem.
                items.add((EditorItem) child.getTag());
            }
        }
        return items;
    }

    private EditText addTextBlock(int index, String text) {
        EditText editText = new EditText(getContext());
        // Removes the field background, so the blocks show no underline between them.
        editText.setBackgroundDrawable(null);
        // Set before the watcher is attached, so filling a new block runs no checkContent; callers
        // that add content call it themselves.
        editText.setText(text);
        editText.addTextChangedListener(contentWatcher);
        editText.setOnFocusChangeListener(focusListener);
        container.addView(editText, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private void checkContent() {
        boolean content = false;
        // Stops at the first child with content: any image or any non-empty text block.
        for (int i = 0; i < container.getChildCount() && !content; i++) {
            View child = container.getChildAt(i);
            content = !(child instanceof EditText) || ((EditText) child).length() > 0;
        }
        // Posting only on a flip means typing many characters sends one EditorFilledEvent, and
        // erasing everything sends one EditorEmptyEvent.
        if (content != hasContent) {
            hasContent = content;
            Application.getInstance().getBus().post(content ? new EditorFilledEvent() : new EditorEmptyEvent());
        }
    }
}
