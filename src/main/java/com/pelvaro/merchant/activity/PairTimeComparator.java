/*
 * Orders notice conversation pairs by their Long first value, largest first, for NoticesActivity.
 */
package com.pelvaro.merchant.activity;

import android.util.Pair;

import com.pelvaro.merchant.bean.NoticeConv;

import java.util.Comparator;

class PairTimeComparator implements Comparator<Pair<Long, NoticeConv>> {
	final NoticesActivity activity;
	
	PairTimeComparator(NoticesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Pair<Long, NoticeConv> object1, Pair<Long, NoticeConv> object2) {  
		return comparePairs(object1, object2);
    }
	
    public int comparePairs(Pair<Long, NoticeConv> object1, Pair<Long, NoticeConv> object2) {
        // The == test matches two null keys or the same boxed object, and equals matches equal
        // values. Keys 5 and 9 give 1, so 9 sorts first. A null key paired with a non-null one
        // throws when unboxed.
        if (object1.first == object2.first || (object1.first != null && object1.first.equals(object2.first))) {  
            return 0;  
        } else if (object2.first > object1.first) {  
            return 1;  
        } else {  
            return -1;  
        }  
    }  
	
}
