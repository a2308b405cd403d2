package com.belsatra.zhixiao.controller.utils.sort;

import com.belsatra.zhixiao.model.jentity.CityEntity;

import java.util.Comparator;

public class CityComparator implements Comparator<CityEntity> {

    /**
     * '@' entries sort before all others and '#' entries after all others. The rest compare by
     * letter, and equal letters are equal.
     */
    @Override
    public int compare(CityEntity o1, CityEntity o2) {
        if (o1.sortLetter.equals(o2.sortLetter)) {
            return 0;
        } else if (o1.sortLetter.equals("@")
                || o2.sortLetter.equals("#")) {
            return -1;
        } else if (o1.sortLetter.equals("#")
                || o2.sortLetter.equals("@")) {
            return 1;
        } else {
            return o1.sortLetter.compareTo(o2.sortLetter);
        }
    }

}
