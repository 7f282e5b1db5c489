/*
 * Builds an ExpandableMajorAdapter over two majors with two children and one child. It checks
 * itemList, the flat list of rows, as parent rows are clicked open and closed and after setMajors
 * refills the adapter.
 */
package com.jalbevik.dashixiong.ui.expandable.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalbevik.dashixiong.adapter.ExpandableMajorAdapter;
import com.jalbevik.dashixiong.model.ChildMajor;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.ui.expandable.viewholder.ParentHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {
    /**
     * A major with this code, a name built from it, and the given number of empty ChildMajor
     * children.
     */
    private static Major major(String code, int children) {
        Major major = new Major();
        major.setCode(code);
        major.setName("专业" + code);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < children; i++) list.add(new ChildMajor());
        major.setChildObjectList(list);
        return major;
    }

    @Test
    public void parentClicksExpandAndCollapseTheirChildrenInPlace() {
        Context context = RuntimeEnvironment.getApplication();
        Major first = major("1", 2);
        Major second = major("2", 1);
        ExpandableMajorAdapter adapter = new ExpandableMajorAdapter(context, new ArrayList<Major>(), 2, 1);
        adapter.setMajors(Arrays.asList(first, second));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // One parent holder serves every click; only the position argument picks the row.
        ParentHolder holder = (ParentHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(0));

        // Opening the first major inserts its two children, which moves the second major from row
        // 1 to row 3. That is why the next click uses position 3.
        adapter.onParentClick(holder, 0);
        adapter.onParentClick(holder, 3);
        assertEquals(Arrays.asList(first, first.getChildObjectList().get(0), first.getChildObjectList().get(1),
                second, second.getChildObjectList().get(0)), adapter.itemList);

        // Clicking row 0 again removes the first major's two children. The second major stays open
        // and moves up to row 1.
        adapter.onParentClick(holder, 0);
        assertEquals(Arrays.asList(first, second, second.getChildObjectList().get(0)), adapter.itemList);

        // a refilled list starts collapsed
        adapter.setMajors(Arrays.asList(second));
        // The refilled adapter shows only the parent row, even though this major was open before.
        assertEquals(1, adapter.getItemCount());
        adapter.onParentClick(holder, 0);
        // Opening it puts its only child at row 1.
        assertSame(second.getChildObjectList().get(0), adapter.itemList.get(1));
    }
}
