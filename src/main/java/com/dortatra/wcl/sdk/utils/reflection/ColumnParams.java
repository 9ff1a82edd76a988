package com.dortatra.wcl.sdk.utils.reflection;

/**
 * Helper class to return column information from a
 * given reflection method
 *
 */
public class ColumnParams {
    /** Returned column minimum value */
    private int minValue = 0;
    /** Returned column alias */
    private String columnName = null;

    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * @return the minValue
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * @param columnName the columnName to set
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * @param minValue the minValue to set
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }
}
