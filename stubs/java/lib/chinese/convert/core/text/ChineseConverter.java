// Stand-in for the simplified-to-traditional Chinese converter the code calls as ChineseConverter (no registry
// here serves it): hands on to opencc4j's ZhConverterUtil (com.github.houbb:opencc4j).
package lib.chinese.convert.core.text;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ChineseConverter {

    private ChineseConverter() {
    }

    /** The text in traditional characters; null stays null. */
    public static String toTraditional(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
