package com.myapp.wwethms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each song with its artist in the song list. The rows are neither clickable nor
 * focusable, so the list's own item click fires.
 */
public class ObjAdapter extends ArrayAdapter<ObjList> {
    /**
     * Layout of one row; it must contain the tvSong and tvArtist views.
     */
    private int resource;

    public ObjAdapter(Context context, int resource, List<ObjList> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused. Only a new row is inflated, without attaching it to the
        // parent, because the list attaches it itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ObjList item = getItem(position);
        ((TextView) row.findViewById(R.id.tvSong)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tvArtist)).setText(item.getArtist());
        return row;
    }
}
