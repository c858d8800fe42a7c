package cn.melvirio.mengpushengxian.address.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin, e.g. "郑州市" to "zhengzhoushi".
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    /**
     * City names read these characters in their second reading: 重庆, 长沙, 厦门.
     */
    private static final String PLACE_READING = "重长厦";
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // Without tone, 郑 reads "zheng" rather than "zheng4"; ü keeps the library's default form
        // "u:".
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Each Chinese character becomes its reading, lower case without tone; other characters are
     * kept as they are.
     */
    public String getSelling(String chinese) {
        StringBuilder buffer = new StringBuilder();
        // chinese must not be null. Each char is looked up on its own, so one character gives
        // exactly one reading.
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Digits and Latin letters have no reading and pass through, so "A1" stays "A1". The
            // characters in PLACE_READING take index 1.
            buffer.append(readings == null || readings.length == 0 ? String.valueOf(c)
                    : readings[PLACE_READING.indexOf(c) >= 0 ? 1 : 0]);
        }
        return buffer.toString();
    }
}
