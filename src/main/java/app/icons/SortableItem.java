/*
 * Holds an item's priority, slot, column and display state, and stamps its creation time for
 * ordering.
 */
package app.icons;

public final class SortableItem implements Comparable {

    public int priority;
    public int slot;
    public int column;
    public long createdAt;
    public boolean isSelected;
    public boolean isPinned = false;
    public float scale = 1f;
    float alpha = 0.2f;

    public SortableItem(int priority, int position, int column) {
        this.priority = priority;
        this.slot = position;
        this.column = column;
        createdAt = System.currentTimeMillis();
    }

    public final void setAlpha(float value) {
        this.alpha = value;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final int compareTo(Object retval) {
        SortableItem mp = (SortableItem) retval;

        long tmpI = mp.createdAt;
        long tmpM = this.createdAt;

        // When the other item is older, the result is -1, so this newer item sorts first.
        if (tmpI < tmpM) {
            tmpI = -1;
        } else if (tmpI == tmpM) {
            tmpI = 0;
        } else {
            tmpI = 1;
        }
        int symbol = (int) tmpI;
        // Ties on creation time fall back to ascending priority. With priorities 3 and 5, this
        // returns -(5 - 3) = -2, so the 3 sorts first.
        return symbol == 0 ? -(mp.priority - priority) : symbol;
    }
}
