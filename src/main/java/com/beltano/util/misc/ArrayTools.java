/*
 * Converts between object arrays and ArrayLists, keeping element order.
 */
package com.beltano.util.misc;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ArrayTools {

    public static <T> ArrayList<T> convertToArrayList(T[] array) {

        ArrayList<T> list = new ArrayList<>();
        for (T element : array) {
            list.add(element);
        }
        return list;
    }

    public static <T> T[] convertToArray(Class<? extends T> classType, ArrayList<T> elements) {

        // Makes an array of runtime type classType sized to the list, so toArray fills it in
        // place; a null list gives null.
        return elements != null ? elements.toArray((T[]) Array.newInstance(classType, elements.size())) : null;
    }

}
