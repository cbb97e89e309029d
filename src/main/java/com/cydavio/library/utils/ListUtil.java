/*
 * Null-safe emptiness test for any collection.
 */
package com.cydavio.library.utils;

import java.util.Collection;

/**
 * 集合工具
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }
}
