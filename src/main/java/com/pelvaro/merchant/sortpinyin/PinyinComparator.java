/*
 * Orders SortModel items by their sort letter strings. compare delegates to compareModels, which
 * puts "@" first, puts "#" last, and falls back to String.compareTo for every other pair.
 */
package com.pelvaro.merchant.sortpinyin;

import java.util.Comparator;

/**
 * @Description 按拼音首字母排序
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        return this.compareModels(o1, o2);
    }

    /**
     * Puts "@" before and "#" after other values, which compare as plain strings.
     */
    public int compareModels(SortModel models1, SortModel models2) {
        // "@" 排在最前，"#" 排在最后
        if (models1.getSortLetters().equals(models2.getSortLetters())) {
            return 0;
        } else if (models1.getSortLetters().equals("@") || models2.getSortLetters().equals("#")) {
            // Equal strings are handled first, so "@" against "@" gives 0; "@" against "#" reaches
            // this branch and gives -1.
            return -1;
        } else if (models1.getSortLetters().equals("#") || models2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return models1.getSortLetters().compareTo(models2.getSortLetters());
        }
    }

}
