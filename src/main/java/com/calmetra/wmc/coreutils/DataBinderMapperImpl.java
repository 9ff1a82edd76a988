/*
 * Supplies a data-binding mapper that has no layouts of its own. Both getDataBinder overloads
 * either throw on an untagged view or return null. getLayoutId gives 0 for a null tag and for any
 * tag missing from the LayoutIdMap table, which starts empty. Only BR id 0 has a name, and the one
 * dependency it reports is the library's base-adapters mapper.
 */
package com.calmetra.wmc.coreutils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout resource ids to local numbers. It is created empty here, so get returns
     * SparseIntArray's default of 0 for every id.
     */
    public static final SparseIntArray intIds;
    static {
        intIds = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int intId = intIds.get(layoutId);
        // A positive value only adds the tag check. Every path through this method still ends in
        // null or the exception.
        if (intId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int intId = intIds.get(layoutId);
        if (intId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get gives null for any id other than 0, which maps to "_all".
        String tmpVal = BrIdMap.brStrings.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public static final class BrIdMap {
        public static final SparseArray<String> brStrings = new SparseArray<String>(1);
        static {
            brStrings.put(0, "_all");
        }
    }

    public static final class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
