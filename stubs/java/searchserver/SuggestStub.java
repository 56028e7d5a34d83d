/*
 * Stand-in for the remote search server (see SearchServer): its suggest service. It suggests the
 * titles that begin with the input, in pinyin (pinyin4j) for en_US.
 */
package searchserver;

import com.valletra.webservices.ISuggestService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SuggestStub implements ISuggestService {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private final SearchServer server;

    SuggestStub(SearchServer server) {
        this.server = server;
    }

    /**
     * Titles of collection docType, of every collection when it is null. For en_US the input is
     * compared with the title's pinyin initials and its full pinyin, otherwise with the title.
     */
    public List<String> getSuggests(String input, String docType, String lang) {
        List<String> suggests = new ArrayList<String>();
        String lowerInput = input.toLowerCase();
        for (DocCollection collection : docType == null ? server.collections() : Collections.singletonList(server.collection(docType))) {
            for (Map<String, String> doc : collection.all()) {
                String title = doc.get("title");
                if (title != null && !suggests.contains(title) && ("en_US".equals(lang)
                        ? pinyin(title, true).startsWith(lowerInput) || pinyin(title, false).startsWith(lowerInput)
                        : title.startsWith(input))) {
                    suggests.add(title);
                }
            }
        }
        return suggests;
    }

    /** The first reading of each character, or its initial only; other characters as they are, in lower case. */
    private static String pinyin(String text, boolean initials) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            String reading = readings == null || readings.length == 0 ? String.valueOf(c).toLowerCase() : readings[0];
            result.append(initials ? reading.substring(0, 1) : reading);
        }
        return result.toString();
    }
}
