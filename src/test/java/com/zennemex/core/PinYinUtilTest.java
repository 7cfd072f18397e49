/*
 * Plain JUnit checks of PinYinUtil.getPinYin. Names are sorted by the upper-cased first letter of
 * their spelling, and the spelling has no tone marks and keeps any characters that are not
 * Chinese.
 */
package com.zennemex.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Contact lists are sorted and indexed by the first pinyin letter of each name. */
public class PinYinUtilTest {

    /**
     * Upper-casing lets a Latin name beginning with B sort between spellings that begin with a and
     * f.
     */
    private static String initial(String name) {
        return PinYinUtil.getPinYin(name).substring(0, 1).toUpperCase();
    }

    @Test
    public void namesSortByTheirFirstPinyinLetter() {
        List<String> names = new ArrayList<>(Arrays.asList("王五", "张三", "阿大", "李四", "Bob", "飞机"));
        Collections.sort(names, (a, b) -> initial(a).compareTo(initial(b)));
        assertEquals(Arrays.asList("阿大", "Bob", "飞机", "李四", "王五", "张三"), names);
    }

    @Test
    public void chineseIsSpelledWithoutTonesAndOtherCharactersStay() {
        assertEquals("zhangsan", PinYinUtil.getPinYin("张三"));
        // The umlaut vowel is spelled v, with no tone mark.
        assertEquals("lv", PinYinUtil.getPinYin("吕"));
        // Latin letters and digits stay in place, and only the Chinese character is spelled out.
        assertEquals("Tom1liu", PinYinUtil.getPinYin("Tom1刘"));
    }
}
