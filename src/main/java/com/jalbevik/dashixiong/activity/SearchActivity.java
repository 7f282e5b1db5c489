/*
 * Shows either the stored search history or the latest server results in one RecyclerView,
 * depending on whether the search box holds text. History comes from a CursorLoader over the
 * SearchArticle table into cachedArticles. Results arrive as Result events on the app bus into
 * searchResults. refreshList copies whichever set is active into displayedArticles, the list given
 * to the adapter. Each submitted search both sends an ArticleApi request and saves its title as a
 * history row.
 */
package com.jalbevik.dashixiong.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.squareup.otto.Subscribe;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.adapter.SearchAdapter;
import com.jalbevik.dashixiong.api.ApiUrl;
import com.jalbevik.dashixiong.api.ArticleApi;
import com.jalbevik.dashixiong.data.CloseScreensEvent;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.SearchArticle;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.ArticleListRequest;
import com.jalbevik.dashixiong.ui.DividerItemDecoration;
import com.jalbevik.dashixiong.ui.LoadingDialog;
import com.jalbevik.dashixiong.utils.PreferencesProvider;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends  Activity  implements LoaderManager.LoaderCallbacks {

    @Bind(R.id.et_search)
    public EditText mEtSearch;

    @Bind(R.id.rl_history)
    RelativeLayout mHistoryRelativeLayout;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private com.squareup.otto.Bus eventBus;
    private User user;
    private SearchAdapter searchAdapter;
    private List<SearchArticle> displayedArticles;
    private List<SearchArticle> cachedArticles;
    private ArticleApi articleApi;
    private LoadingDialog progressDialog;
    private List<SearchArticle> searchResults;
    /**
     * True while the box holds text. It makes refreshList pick searchResults over cachedArticles
     * and is flipped only by SearchTextWatcher.
     */
    private boolean isShowingSearchResults = false;



    /**
     * Refills displayedArticles in place rather than assigning a new list, then notifies the
     * adapter it was constructed with.
     */
    private void refreshList() {
        if (!isShowingSearchResults) {
            displayedArticles.clear();
            displayedArticles.addAll(cachedArticles);
            searchAdapter.notifyDataSetChanged();
        } else {
            displayedArticles.clear();
            displayedArticles.addAll(searchResults);
            searchAdapter.notifyDataSetChanged();
        }
    }

    public void loadArticles(Loader<Cursor> cursorLoader, Cursor cursor) {

        // A null or empty cursor clears the history, so once every row is gone the next delivered
        // cursor leaves an empty list.
        if(cursor != null && cursor.getCount() > 0) {

            // The cache is rebuilt from scratch, so each delivery replaces the whole history.
            cachedArticles.clear();

            // A cursor delivered again (after a rotation) was already read to its end.
            cursor.moveToPosition(-1);
            while(cursor.moveToNext()) {
                SearchArticle article = new SearchArticle();
                article.loadFromCursor(cursor);
                cachedArticles.add(article);
            }

            // If the box holds text, refreshList shows searchResults instead, and the new history
            // stays cached until the box is cleared.
            refreshList();

        } else {
            cachedArticles.clear();
            refreshList();
        }
    }

    public void submitSearch(String title) {
        ArticleListRequest request = new ArticleListRequest();
        request.setTitle(title);
        // Asks for the first page of up to 100 articles; no later page is requested.
        request.setPageNo(1);
        request.setPageSize(100);
        // Uses the session id of the user loaded in onCreate.
        request.setSessionId(user.getSessionId());
        articleApi.searchArticles(request);

        // Every submit stores a new row, even for a repeated title; the loader's grouping shows
        // each title once.
        SearchArticle article = new SearchArticle();
        article.setArticleTitle(title);
        article.save();
    }

    @Subscribe
    public void apiEvent(Result result) {
        // Events for other URLs are ignored entirely, including the dialog.
        if (result.getMessage().equals(ApiUrl.withBaseUrl("/article/getPostsByKeyWords"))) {
            switch (result.getStatus()) {
                case SUCCESS:
                    // The data is cast unchecked to a SearchArticle list. A null list leaves the
                    // previous results on screen.
                    List<SearchArticle> articles = (List<SearchArticle>) result.getData();
                    if(articles != null) {
                        searchResults.clear();

                        searchResults.addAll(articles);

                        refreshList();
                    }
                    break;
                case NETWORK:
                    ToastUtils.showNetworkError(this);
                    break;
            }

            // Dismissed after any status for this URL, not only SUCCESS or NETWORK.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void search() {

        String title = mEtSearch.getText().toString();
        // An empty box is refused with a toast; TextUtils.isEmpty checks only for null or zero
        // length, so whitespace passes.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "搜索内容不能为空");
        } else {
            submitSearch(title);
            // Shows the dialog built in onCreate; apiEvent dismisses it when the matching response
            // arrives.
            progressDialog.show();
        }
    }

    @Subscribe
    public void complete(CloseScreensEvent event) {
        // Finishes only when the enter-home preference is set, which RegisterActivity may turn on
        // before posting this event.
        if (PreferencesProvider.getPreferences(this).isEnterHomeActivity()) {
            finish();
        }
    }

    @OnClick(R.id.tv_delete)
    public void deleteHistory() {
        // Removes every SearchArticle row; it does not itself change cachedArticles or the
        // adapter.
        new Delete().from(SearchArticle.class).execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        user = Application.getInstance().getStoredUser();
        articleApi = new ArticleApi();
        cachedArticles = new ArrayList<>();
        displayedArticles = new ArrayList<>();
        searchResults = new ArrayList<>();
        progressDialog = new LoadingDialog(this,"正在搜索...");

        mEtSearch.addTextChangedListener(new SearchTextWatcher());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, displayedArticles);
        mRecyclerView.setAdapter(searchAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));

        // Loader id 0 with no arguments; onCreateLoader uses neither, and the cursor comes back
        // through onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        eventBus = Application.getInstance().getBus();
        progressDialog = new LoadingDialog(SearchActivity.this,"正在搜索...");

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                boolean result = false;

                // keyEvent is null for IME actions that do not come from a hardware key
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && KeyEvent.ACTION_DOWN == keyEvent.getAction() && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode())) {
                    result = true;
                    search();
                }

                // Returning true marks the action as consumed; other actions and key events are
                // passed on.
                return result;
            }
        });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection "1=1 group by articleTitle" puts a GROUP BY into the WHERE text, giving
        // one row per distinct title.
        return new CursorLoader(this, ContentProvider.createUri(SearchArticle.class, null), null, "1=1 group by articleTitle" , null, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadArticles(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking follows the activity's pause and resume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with eventBus.unregister in onStop.
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once stopped, this activity receives no Result or CloseScreensEvent posts until it
        // starts again.
        eventBus.unregister(this);
    }

    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text switches to result mode and empties the old results, so the list
            // stays blank until a new response arrives.
            if (s.length() > 0) {
                isShowingSearchResults = true;
                mHistoryRelativeLayout.setVisibility(View.GONE);
                searchResults.clear();
                refreshList();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box returns to history mode and shows the cached history again.
            if (TextUtils.isEmpty(s)) {
                isShowingSearchResults = false;
                mHistoryRelativeLayout.setVisibility(View.VISIBLE);
                refreshList();
            }
        }
    }

}
