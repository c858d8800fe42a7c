/*
 * Checks the city grouping that the map's area list relies on. Each name gets a letter from its
 * first pinyin character, or "#" when that letter is not A to Z. PinyinComparator then sorts the
 * letters alphabetically and puts "#" last.
 */
package cn.melvirio.mengpushengxian.address.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.melvirio.mengpushengxian.address.model.SortModel;

public class PinyinGroupingTest {

    @Test
    public void citiesAreGroupedByInitialWithOthersLast() {
        List<SortModel> models = new ArrayList<>();
        // the letter rule of MapAreaSelectActivity.filledData
        for (String name : new String[]{"郑州市", "3号城", "北京市", "重庆市", "长沙市", "厦门市", "安阳市", "保定市"}) {
            // An empty name would give an empty spelling, and substring would throw.
            String first = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            SortModel model = new SortModel();
            model.setName(name);
            model.setSortLetters(first.matches("[A-Z]") ? first : "#");
            models.add(model);
        }
        // The expected order keeps same-letter cities in input order, 北京 before 保定.
        // Collections.sort is stable, so ties stay put.
        Collections.sort(models, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortModel model : models) {
            order.append(model.getSortLetters()).append(model.getName()).append(' ');
        }
        assertEquals("A安阳市 B北京市 B保定市 C重庆市 C长沙市 X厦门市 Z郑州市 #3号城 ", order.toString());
        // getSelling returns the whole name's pinyin in lower case with no spaces.
        assertEquals("zhengzhoushi", CharacterParser.getInstance().getSelling("郑州市"));
    }
}
