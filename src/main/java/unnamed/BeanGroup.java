/*
 * Holds one day's header state for the grouped voice lists: its date, whether it is ticked and
 * folded, the adapter position it was last bound at, and the mutable list of ChildItem voices that
 * belong to that day.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The voices of one day, a group header of the voice lists (data-binding variable "bean" of
 * item_wechat_zf_group).
 */
public class BeanGroup {
    private boolean checked;
    private final int year;
    /**
     * Stored as given; with ChildItem's 1-12 months and days up to 31, month * 100 + day stays
     * below 10000 in the sort key, so the year part decides first.
     */
    private final int month;
    private final int day;
    private boolean expanded;
    private int position;
    /**
     * Returned as is by children(), so callers add and remove voices directly; a new group starts
     * with none.
     */
    private final ArrayList<ChildItem> children = new ArrayList<>();

    public BeanGroup(boolean checked, int year, int month, int day) {
        this.checked = checked;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public ArrayList<ChildItem> children() { return children; }

    /** true: the children are folded away (NestedListAdapter shows them while this is false). */
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    /** The header's adapter position, as last bound. */
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    /** The date as yyyyMMdd: a larger value is a later day, so sorting it descending puts the newest day first. */
    public int getSortKey() { return year * 10000 + month * 100 + day; }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
}
