/*
 * Holds sort and paging settings for address book queries as ordinary Java fields, unlike the
 * natively backed filters. By default the sort is ascending by given name, with count and offset
 * both 0.
 */
package com.dortatra.wcl;

@SuppressWarnings("unused")
public class NABFilter {
    /**
     * The fields are protected, so subclasses can read and change them directly without going
     * through the setters.
     */
    protected SortFilterOrder m_sortFilterOrder = SortFilterOrder.SORT_ORDER_ASC;
    protected SortFilterType m_sortFilterType = SortFilterType.SORT_TYPE_GIVENNAME;
    protected long m_count = 0;
    protected long m_offset = 0;

    public long getCount() {
        return m_count;
    }

    public long getOffset() {
        return m_offset;
    }

    public SortFilterOrder getSortFilterOrder() {
        return m_sortFilterOrder;
    }

    public SortFilterType getSortFilterType() {
        return m_sortFilterType;
    }

    public void setCount(long count) {
        m_count = count;
    }

    public void setOffset(long offset) {
        m_offset = offset;
    }

    public void setSortFilterOrder(SortFilterOrder sortFilterOrder) {
        m_sortFilterOrder = sortFilterOrder;
    }

    public void setSortFilterType(SortFilterType sortFilterType) {
        m_sortFilterType = sortFilterType;
    }

    public enum SortFilterOrder {
        SORT_ORDER_ASC,
        SORT_ORDER_DESC;

        /**
         * 0 gives ascending and 1 gives descending; any other value falls out of the switch and
         * returns null.
         */
        private static SortFilterOrder fromInt(final int index) {
            switch (index) {
                case 0:
                    return SORT_ORDER_ASC;
                case 1:
                    return SORT_ORDER_DESC;
            }
            return null;
        }
    }

    public enum SortFilterType {
        SORT_TYPE_DISPLAYNAME,
        SORT_TYPE_GIVENNAME,
        SORT_TYPE_SURNAME;

        /**
         * Codes 0 to 2 follow declaration order, so 1 gives SORT_TYPE_GIVENNAME, which is also the
         * field default; any other code gives null.
         */
        private static SortFilterType fromInt(final int index) {
            switch (index) {
                case 0:
                    return SORT_TYPE_DISPLAYNAME;
                case 1:
                    return SORT_TYPE_GIVENNAME;
                case 2:
                    return SORT_TYPE_SURNAME;
            }
            return null;
        }
    }
}
