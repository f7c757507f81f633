package com.velvibex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvibex.R;
import com.velvibex.entity.MMTSStationsEntity;

import java.util.HashMap;
import java.util.List;

/**
 * MMTS stations as groups, each with the directions that can be taken from it as children. The
 * children are looked up by station name in the given map, which the caller may fill after the
 * adapter is made; a station not yet in the map has no children.
 */
public class MMTSExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MMTSStationsEntity> stations;
    private HashMap<String, List<String>> detailMap;

    /**
     * The list and map are kept, not copied; changes to them show after notifyDataSetChanged.
     */
    public MMTSExpandableListAdapter(Context context, List<MMTSStationsEntity> stations, HashMap<String, List<String>> detailMap) {
        this.context = context;
        this.stations = stations;
        this.detailMap = detailMap;
    }

    /**
     * Children are looked up by the group's station name, so the map keys must match getStation
     * exactly, and two stations with the same name share one list.
     */
    private List<String> children(int groupPosition) {
        return detailMap.get(stations.get(groupPosition).getStation());
    }

    @Override
    public int getGroupCount() {
        return stations.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    /**
     * Ids are positions, so they change whenever the lists change; hasStableIds returns false to
     * match.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are reused when offered, so the title is set on every call for the reused view to
        // show its own station.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mmts_list_group, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(stations.get(groupPosition).getStation());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mmts_list_item, parent, false);
        }
        TextView sub_title = (TextView) convertView.findViewById(R.id.sub_title);
        // The cast holds because the map's lists hold Strings.
        sub_title.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list never reports a child click.
        return true;
    }
}
