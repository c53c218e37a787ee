/*
 * Orders areas by their janeFirst string: "@" comes before everything, "#" after everything, and
 * other values use String.compareTo. For example, "@" < "A" < "Z" < "#".
 */
package com.privetec.carinsurance.sort;

import com.privetec.carinsurance.model.Area;

import java.util.Comparator;

public class PC_Address implements Comparator<Area> {
    @Override
    public int compare(Area o1, Area o2) {
        // equal keys must compare as 0 to keep the comparator contract
        if (o1.janeFirst.equals(o2.janeFirst)) {
            return 0;
        }
        // The "@" test runs before the "#" test, so comparing "@" with "#" gives -1 and the
        // reverse gives 1.
        if (o1.janeFirst.equals("@") || o2.janeFirst.equals("#")) {
            return -1;
        } else if (o1.janeFirst.equals("#") || o2.janeFirst.equals("@")) {
            return 1;
        } else {
            return o1.janeFirst.compareTo(o2.janeFirst);
        }
    }
}
