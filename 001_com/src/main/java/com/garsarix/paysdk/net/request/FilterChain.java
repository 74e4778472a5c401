/*
 * An ordered list of ResponseFilters that BaseParamRequest consults before delivering a reply. A
 * reply counts as filtered when any filter returns true.
 */
package com.garsarix.paysdk.net.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function: 过滤器链
 */
public class FilterChain {

    private List filters;

    public FilterChain() {
        filters = new ArrayList();
    }

    public FilterChain(ResponseFilter... filterArray) {
        filters = new ArrayList();
        // A null array is rejected. Calling with no arguments gives an empty array and an empty
        // chain.
        if (filterArray == null) {
            throw new IllegalArgumentException("filters is Null");
        }

        ResponseFilter[]  filters2 = filterArray;
        int length = filters2.length;

        for (int i = 0; i <length; i++) {
            ResponseFilter filter = filters2[i];
            addFilter(filter);
        }
    }

    public void addFilter(ResponseFilter filter) {
        filters.add(filter);
    }

    public boolean isFiltered(Object o) {
        boolean ret = false;
        Iterator it = filters.iterator();

        // Every filter runs even after one has matched, so all of them see each reply. An empty
        // chain returns false.
        while (it.hasNext()) {
            ResponseFilter filter = (ResponseFilter) it.next();
            if (filter.filter(o)) {
                ret = true;
            }
        }
        return ret;
    }
}
