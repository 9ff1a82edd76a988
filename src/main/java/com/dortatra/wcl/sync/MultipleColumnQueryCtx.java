/*
 * Builds a selection of the form column IN (?,?,...) with one placeholder per value, and keeps
 * matching string arguments so fillArgs can reuse the same selection.
 */
package com.dortatra.wcl.sync;

import java.util.Arrays;
import java.util.List;

class MultipleColumnQueryCtx {
    public String query;
    public String[] args;

    /**
     * Needs at least one value; for column _id and values 7 and 9, the query is "_id IN (?,?)"
     * with args "7" and "9".
     */
    public MultipleColumnQueryCtx(String column, List<Long> values) {
        StringBuilder builder = new StringBuilder();
        builder.ensureCapacity(values.size() * 5);

        this.args = new String[values.size()];
        Arrays.fill(this.args, "-1");
        this.args[0] = String.valueOf(values.get(0));

        builder.append(column + " IN (?");

        for (int i = 1; i < values.size(); i++) {
            this.args[i] = String.valueOf(values.get(i));
            builder.append(",?");
        }

        builder.append(")");
        this.query = builder.toString();
    }

    /**
     * Fill arguments with the supplied values, other items gets -1
     *
     * @param values List of values
     */
    public void fillArgs(List<Long> values) {
        // With two slots, values [3] give args "3" and "-1"; a longer list than the slot count
        // throws.
        Arrays.fill(this.args, "-1");

        for (int i = 0; i < values.size(); i++) {
            this.args[i] = String.valueOf(values.get(i));
        }
    }
}
