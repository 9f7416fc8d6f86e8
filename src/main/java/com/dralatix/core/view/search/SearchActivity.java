/*
 * Base search screen: it binds the views and lets the subclass build the adapter and action items.
 * It then wires the adapter to the list, the item clicks and the search box, whose every edit
 * refilters with the full text.
 */
package com.dralatix.core.view.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.qmactivity.QMActivity;

/**
 * A search box, the count of results and the list of them. Typing filters mCurrentAdapter, whose
 * search type is mCurrentState.
 */
public abstract class SearchActivity extends QMActivity {

    protected EditText mSearchEditText;
    protected TextView mResultCountTextView;
    protected ListView mListView;
    protected QMCursorAdapter mCurrentAdapter;
    protected int mCurrentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Views are bound after setContentView and before setupAdapters, so findViewById finds
        // them and subclasses can use them when building adapters.
        bindContents();
        setupAdapters();
        setupActionItems();
        // setupAdapters must have assigned mCurrentAdapter by now, and mCurrentState, which stays
        // 0 unless a subclass sets it, picks the search type.
        mCurrentAdapter.setSearchType(mCurrentState);
        mCurrentAdapter.setMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // arg1 carries the count; the main Looper makes the text update run on the main
                // thread, whatever thread sends the message.
                mResultCountTextView.setText(String.valueOf(message.arg1));
            }
        });
        mListView.setAdapter(mCurrentAdapter);
        mListView.setOnItemClickListener(getItemClickListener());
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCurrentAdapter.getFilter().filter(s.toString());
            }
        });
    }

    protected void bindContents() {
        mSearchEditText = (EditText) findViewById(R.id.searchEditText);
        mResultCountTextView = (TextView) findViewById(R.id.searchResultCount);
        mListView = (ListView) findViewById(R.id.searchResultList);
    }

    public abstract void setupAdapters();

    public abstract void setupActionItems();

    public abstract AdapterView.OnItemClickListener getItemClickListener();
}
