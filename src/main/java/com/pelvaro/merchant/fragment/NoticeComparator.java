/*
 * Comparator for pairs of a Long key and a NoticeConv that orders them by the key alone, with
 * compare delegating to compareTimes.
 */
package com.pelvaro.merchant.fragment;

import android.util.Pair;

import com.pelvaro.merchant.bean.NoticeConv;

import java.util.Comparator;

class NoticeComparator implements Comparator<Pair<Long, NoticeConv>> {
    final NoticesFragment fragment;

    NoticeComparator(NoticesFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Pair<Long, NoticeConv> pair1, Pair<Long, NoticeConv> pair2) {
        return compareTimes(pair1, pair2);
    }
    // Newest first: larger timestamps sort before smaller ones.
    public int compareTimes(Pair<Long, NoticeConv> pair1, Pair<Long, NoticeConv> pair2) {
        if(pair1.first.longValue() == pair2.first.longValue())
            return 0;
        // Equal keys already returned 0, so <= acts as <. Keys 200 and 100 give -1, which puts the
        // 200 pair first.
        return pair2.first.longValue() <= pair1.first.longValue() ? -1 : 1;
    }
}
