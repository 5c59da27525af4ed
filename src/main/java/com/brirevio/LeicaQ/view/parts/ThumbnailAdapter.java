/*
 * Inflates a ThumbnailView for each row, or reuses a recycled one, and binds it to the
 * ThumbnailItem at that position in the controller's list.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over browser.getItems(). The list is read on every call, so a replaced itemList is
 * picked up. A row's position doubles as its id and its item.
 */
public class ThumbnailAdapter extends BaseAdapter
{
    private Context context;
    private SelectionListController browser;
    private int layoutId;

    public ThumbnailAdapter(Context context, int layoutId, SelectionListController browser) {
        this.context = context;
        this.layoutId = layoutId;
        this.browser = browser;
    }

    /**
     * Later calls read the list of the new controller.
     */
    public void setBrowser(SelectionListController browser) {
        this.browser = browser;
    }

    @Override
    public int getCount() {
        return this.browser.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return (Integer)position;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailView thumbnailView;
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; the layout's root
            // is cast, so it must be a ThumbnailView.
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
            thumbnailView = (ThumbnailView)inflater.inflate(this.layoutId, null);
            // The view is marked as newly created when it is inflated here, and as recycled when
            // it comes from convertView, before any binding.
            thumbnailView.setNewlyCreated(true);
        } else {
            thumbnailView = (ThumbnailView)convertView;
            thumbnailView.setNewlyCreated(false);
        }

        try {
            List items = this.browser.getItems();

            // A null or empty list, or a position past its end, leaves the view unbound and
            // returns it as it is.
            if (items != null) {
                if (items.size() > 0) {
                    if (position < items.size()) {
                        thumbnailView.bind((ThumbnailItem)items.get(position));
                    }
                }
            }
        } catch (Exception e) {
            thumbnailView = null;
        }

        return thumbnailView;
    }

}
