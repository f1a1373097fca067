// Stand-in for the com.mia.commons library (not served by any registry): resource look-ups.
package com.mia.commons.res;

import com.mia.commons.AppContext;

public class ResUtils {

    public static int getColor(int id) {
        return AppContext.getContext().getResources().getColor(id);
    }
}
