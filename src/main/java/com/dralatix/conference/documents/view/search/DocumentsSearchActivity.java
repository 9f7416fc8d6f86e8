/*
 * Runs the document search screen on top of the shared SearchActivity flow. setupAdapters builds a
 * document row cursor adapter, bindContents sets the search hint and the starting search state
 * from the launching intent, and onResume re-runs the filter with whatever text is still in the
 * search box. A tapped result opens the detail screen of the inherited component, with the row id
 * passed as an extra.
 */
package com.dralatix.conference.documents.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.ache2015.R;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.documents.QPDocumentsComponent;
import com.dralatix.conference.documents.adapter.DocumentRowCursorAdapter;
import com.dralatix.core.tools.log.QL;
import com.dralatix.core.view.search.SearchActivity;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.localization.L;

public class DocumentsSearchActivity extends SearchActivity {

    /**
     * Search state index used when the launching intent names none; bindContents then assigns it
     * to mCurrentState.
     */
    public static final int SEARCH_NAME = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {

        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail intent is built with no object, so the tapped row reaches the detail
                // screen only as the long stored under the "ID" key below.
                Intent intent = qpComponent.getDetailIntent(DocumentsSearchActivity.this, null);
                QL.with(this).i("Item clicked: " + id);
                Bundle bundle = new Bundle();
                bundle.putLong("ID", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
    }

    @Override
    public void setupActionItems() {
        @SuppressWarnings("unused")
        String searchName = L.getString(L.LABEL_SEARCH, getString(R.string.Search));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the filter so that a screen returning with text already typed shows matching
        // rows again; with an empty box no filter is run here.
        String enteredText = mSearchEditText.getText().toString();
        if (!TextUtils.isEmpty(enteredText)) {
            mCurrentAdapter.getFilter().filter(enteredText);
        }
    }

    @Override
    public void setupAdapters() {

        // The documents component is fetched by its registered name and cast; its DAO and its
        // exhibitor collateral flag feed the adapter, which starts with no cursor and the
        // documents_row layout.
        QPDocumentsComponent qpDocumentsComponent = (QPDocumentsComponent) qpQuickEvent.getQPComponentsByName().get(QPDocumentsComponent.getComponentName());
        
        QPStyleSheet styleSheet = getQPQuickEvent().getStyleSheet();
        mCurrentAdapter = new DocumentRowCursorAdapter(this,
                qpDocumentsComponent.getDocumentDAO(), styleSheet, null, R.layout.documents_row, true, qpDocumentsComponent.exhibitorCollateralComponentIsAvailable());

    }

    @Override
    protected void bindContents() {

        super.bindContents();
        mSearchEditText.setHint(L.getString(L.LABEL_SEARCH, getString(R.string.Search)));
        Bundle bundle = getIntent().getExtras();
        // The launching intent may pick the initial search state. With no extras, or no
        // SEARCH_INDEX key, it falls back to SEARCH_NAME.
        if (bundle != null && bundle.containsKey(QMBundleKeys.SEARCH_INDEX)) {
            mCurrentState = bundle.getInt(QMBundleKeys.SEARCH_INDEX);
        } else {
            mCurrentState = SEARCH_NAME;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
