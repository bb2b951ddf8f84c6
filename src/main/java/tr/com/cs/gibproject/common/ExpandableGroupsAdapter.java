package tr.com.cs.gibproject.common;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The groups and children of an expandable list: each group object is also the key of its child
 * list. Subclasses make the group and child views.
 */
public abstract class ExpandableGroupsAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context _context;
    private List<G> _listDataHeader; // header items
    private HashMap<G, List<C>> _listDataChild; // child items of each header item

    public ExpandableGroupsAdapter(Context context, List<G> listDataHeader, HashMap<G, List<C>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public C getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the screens' child click listeners never run.
        return true;
    }
}
