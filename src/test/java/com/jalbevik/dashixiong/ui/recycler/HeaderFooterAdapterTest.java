/*
 * Checks HeaderFooterAdapter wrapping a SchoolIntermediary over two schools. Row order is checked
 * by creating and binding a holder for each position. The tests also cover how hiding, showing and
 * removing the footer change the item count.
 */
package com.jalbevik.dashixiong.ui.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.SchoolIntermediary;
import com.jalbevik.dashixiong.model.School;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {
    private Context context;
    private HeaderFooterAdapter adapter;
    private RecyclerView parent;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        List<School> schools = new ArrayList<>();
        for (String name : new String[]{"一中", "二中"}) {
            School school = new School();
            school.setSchool(name);
            schools.add(school);
        }
        // The adapter gets its own layout manager, separate from the one given to the
        // RecyclerView.
        adapter = new HeaderFooterAdapter(new LinearLayoutManager(context), new SchoolIntermediary(context, schools));
        parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Creates a holder for the view type at this position and binds it, without adding it to the
     * list.
     */
    private View bind(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void rowsAreHeadersThenItemsThenFooters() {
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);

        // One header, two schools and one footer make four rows.
        assertEquals(4, adapter.getItemCount());
        // A header row's view wraps the header: the added view is its first child.
        assertSame(header, ((ViewGroup) bind(0)).getChildAt(0));
        // Item positions are shifted by the one header, so rows 1 and 2 show schools 0 and 1.
        assertEquals("一中", ((TextView) bind(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("二中", ((TextView) bind(2).findViewById(R.id.tv_name)).getText().toString());
        // The footer follows the header and the two items, at row 3.
        assertSame(footer, ((ViewGroup) bind(3)).getChildAt(0));
    }

    @Test
    public void hiddenFooterLeavesTheListButStaysSetUntilRemoved() {
        View footer = new View(context);
        adapter.setFooterView(footer);
        adapter.hideFooterView();
        // A hidden footer drops out of the count but is still held by the adapter.
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.hasFooterView());

        // The footer is hidden by hand first, to show that showFooterView makes it visible again
        // as well as counting it.
        footer.setVisibility(View.GONE);
        adapter.showFooterView();
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.VISIBLE, footer.getVisibility());

        adapter.removeFooterView(footer);
        // Removing the footer drops it from the count and from hasFooterView.
        assertEquals(2, adapter.getItemCount());
        assertFalse(adapter.hasFooterView());
    }
}
