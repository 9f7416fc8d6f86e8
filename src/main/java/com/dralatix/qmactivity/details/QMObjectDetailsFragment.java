/*
 * newInstance stores the table and column in the arguments, and QMDetailsActivity adds the intent
 * extras. bindContents runs from onCreateView, prefers the ready HTML over a lookup of the row
 * whose _id is "ID", and then applies the primary style.
 */
package com.dralatix.qmactivity.details;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatix.ache2015.R;
import com.dralatix.utility.TextUtility;

/**
 * Plain details of one object: the "lumiEventDetailInfo" HTML when the arguments hold it, else
 * the given column of the row "ID" of the given table.
 */
public class QMObjectDetailsFragment extends QMDetailsFragment {

    public static QMObjectDetailsFragment newInstance(String table, String titleColumn) {
        QMObjectDetailsFragment fragment = new QMObjectDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("table", table);
        arguments.putString("titleColumn", titleColumn);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindContents runs after super because it reads mView.
        super.onCreateView(inflater, container, savedInstanceState);
        bindContents();
        return mView;
    }

    @Override
    protected void bindContents() {
        TextView titleView = (TextView) mView.findViewById(R.id.detailsTitle);
        Bundle arguments = getArguments();
        String html = arguments.getString("lumiEventDetailInfo");
        if (html != null) {
            titleView.setText(Html.fromHtml(html));
        } else {
            Cursor cursor = qpQuickEvent.getQPContext().query("SELECT " + arguments.getString("titleColumn")
                    + " FROM " + arguments.getString("table") + " WHERE _id = ?", String.valueOf(arguments.getLong("ID")));
            // With no matching row the title keeps its layout text, and the cursor is closed
            // either way.
            if (cursor.moveToFirst()) {
                TextUtility.setText(titleView, cursor.getString(0));
            }
            cursor.close();
        }
        TextUtility.setTextStylePrimary(titleView, styleSheet);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.details_fragment;
    }
}
