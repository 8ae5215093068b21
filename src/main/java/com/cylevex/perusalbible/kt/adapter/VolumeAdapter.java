/*
 * Shows one voice_bible_version_item row per VolumeEntity with its volume name. setVolumes swaps
 * in a new list and replaces null or empty input with a fresh empty ArrayList. getCount returns 0
 * for a null or empty list.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.VolumeEntity;

import java.util.ArrayList;
import java.util.List;

public class VolumeAdapter extends BaseAdapter {
    private List<VolumeEntity> volumes;

    public VolumeAdapter(List<VolumeEntity> volumes) {
        this.volumes = volumes;
    }

    public void setVolumes(List<VolumeEntity> volumes) {
        if (volumes != null && volumes.size() > 0) {
            this.volumes = volumes;
        } else {
            this.volumes = new ArrayList<VolumeEntity>();
        }
    }

    @Override
    public int getCount() {
        if (volumes != null && volumes.size() > 0) {
            return volumes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return volumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.voice_bible_version_item, parent, false);
        }
        VolumeEntity entity = volumes.get(position);
        // findViewById runs on each bind instead of using a cache. The text is set every time, so
        // a recycled row shows the volume for its current position.
        TextView text = convertView.findViewById(R.id.voice_bible_version_text);
        text.setText(entity.getVolumeName());
        return convertView;
    }
}
