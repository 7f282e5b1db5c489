/*
 * Checks that inserting an image into RichEditor splits the current text at the cursor, and that
 * content changes are posted as EditorFilledEvent and EditorEmptyEvent on the application bus.
 * Counter counts those events while it is registered.
 */
package com.jalbevik.dashixiong.ui.RichEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.data.EditorEmptyEvent;
import com.jalbevik.dashixiong.data.EditorFilledEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichEditorTest {
    /**
     * Counts each event of the two kinds posted while it is registered; the fields are read
     * directly by the test.
     */
    public static class Counter {
        int filled;
        int emptied;

        @Subscribe
        public void insertEditor(EditorFilledEvent event) {
            filled++;
        }

        @Subscribe
        public void delEditor(EditorEmptyEvent event) {
            emptied++;
        }
    }

    @Test
    public void imageSplitsTheTextAtTheCursorAndContentChangesArePosted() {
        Counter counter = new Counter();
        Application.getInstance().getBus().register(counter);
        RichEditor editor = new RichEditor(RuntimeEnvironment.getApplication());
        // Relies on the editor's layout: the first text field is the first child of the editor's
        // first child group.
        EditText text = (EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0);

        text.setText("ab");
        // The cursor sits between "a" and "b", so the insert yields three items: "a", the image
        // (with no text) and "b".
        text.setSelection(1);
        editor.insertImage("/sdcard/a.jpg", "http://o/a.jpg", "http://r/a.jpg");
        List<RichEditor.EditorItem> items = editor.getEditorItems();
        assertEquals(3, items.size());
        assertEquals("a", items.get(0).inputStr);
        assertNull(items.get(1).inputStr);
        assertEquals("http://o/a.jpg", items.get(1).originalUrl);
        assertEquals("b", items.get(2).inputStr);
        // A single insert posts exactly one filled event.
        assertEquals(1, counter.filled);

        // Clearing leaves no items and posts one empty event; resetEditor then restores a single
        // empty text item.
        editor.clearContent();
        assertTrue(editor.getEditorItems().isEmpty());
        assertEquals(1, counter.emptied);
        editor.resetEditor();
        assertEquals("", editor.getEditorItems().get(0).inputStr);
        Application.getInstance().getBus().unregister(counter);
    }
}
