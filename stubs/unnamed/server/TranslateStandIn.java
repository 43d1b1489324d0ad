/*
 * A stand-in for the translation service (Baidu translate), which can't be had here and has no served replacement.
 * It does not really translate: it swaps the common words of a small zh <-> en word table and marks the text with
 * the target language, e.g. "hello world" to zh -> "[zh] 你好世界". Route of the replacement server, with the
 * service's path and field names:
 *   POST /api/trans/vip/translate  q, from (or "auto"), to
 *        -> {from, to, trans_result: [{src, dst}] (one per line of q)}  or  {error_code, error_msg}
 */
package unnamed.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the translate route: handle reads q, from and to, and pairs each non-blank line of q with
 * translate's output, where the target code picks toChinese or toEnglish.
 */
public final class TranslateStandIn {
    /** en, zh */
    private static final String[][] WORDS = {
            {"hello", "你好"}, {"world", "世界"}, {"thank you", "谢谢"}, {"thanks", "谢谢"},
            {"good morning", "早上好"}, {"good evening", "晚上好"}, {"good night", "晚安"}, {"goodbye", "再见"},
            {"we", "我们"}, {"you", "你"}, {"he", "他"}, {"she", "她"}, {"they", "他们"}, {"i", "我"},
            {"is", "是"}, {"are", "是"}, {"am", "是"}, {"not", "不"}, {"no", "不"}, {"yes", "是的"},
            {"good", "好"}, {"very", "很"}, {"love", "爱"}, {"like", "喜欢"}, {"friend", "朋友"},
            {"today", "今天"}, {"tomorrow", "明天"}, {"yesterday", "昨天"}, {"weather", "天气"},
            {"this", "这"}, {"that", "那"}, {"a", "一个"}, {"test", "测试"}, {"voice", "语音"},
            {"text", "文字"}, {"translation", "翻译"}, {"translate", "翻译"}, {"recording", "录音"},
            {"time", "时间"}, {"name", "名字"}, {"phone", "手机"}, {"water", "水"}, {"eat", "吃"},
            {"drink", "喝"}, {"china", "中国"}, {"english", "英语"}, {"chinese", "中文"}, {"please", "请"},
            {"sorry", "对不起"}, {"what", "什么"}, {"where", "哪里"}, {"how", "怎么"}, {"much", "多"},
    };
    private static final Pattern CJK = Pattern.compile("[\\u4e00-\\u9fff]");

    private TranslateStandIn() {
    }

    static void install(ReplacementServer server) {
        server.route("/api/trans/vip/translate", TranslateStandIn::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        // handle never reads or checks appid, salt or sign, whereas the real service requires them
        // and rejects a bad signature with error 54001.
        Map<String, String> p = ReplacementServer.params(ex, ReplacementServer.body(ex));
        String q = p.getOrDefault("q", "");
        String to = p.getOrDefault("to", "");
        String from = p.getOrDefault("from", "auto");
        if (q.isEmpty() || to.isEmpty()) {
            ReplacementServer.sendJson(ex, 200, Json.obj("error_code", "54000", "error_msg", "PARAM_FROM_TO_OR_Q_EMPTY"));
            return;
        }
        // Detection here yields only zh or en (zh if q holds any CJK character), while the real
        // service detects many more languages.
        if (from.isEmpty() || from.equals("auto")) from = CJK.matcher(q).find() ? "zh" : "en";
        List<Object> results = new ArrayList<>();
        for (String line : q.split("\n")) {
            if (!line.trim().isEmpty()) results.add(Json.obj("src", line, "dst", translate(line, to)));
        }
        ReplacementServer.sendJson(ex, 200, Json.obj("from", from, "to", to, "trans_result", results));
    }

    /** The text with the table's words swapped towards the target language, marked "[to] ". */
    public static String translate(String text, String to) {
        boolean toChinese = to.startsWith("zh") || to.equals("yue") || to.equals("cht") || to.equals("wyw");
        return "[" + to + "] " + (toChinese ? toChinese(text) : toEnglish(text));
    }

    private static String toChinese(String text) {
        List<String[]> pairs = new ArrayList<>(List.of(WORDS));
        pairs.sort(Comparator.comparingInt((String[] w) -> -w[0].length()));
        String s = text;
        for (String[] w : pairs) {
            s = Pattern.compile("\\b" + Pattern.quote(w[0]) + "\\b", Pattern.CASE_INSENSITIVE)
                    .matcher(s).replaceAll(Matcher.quoteReplacement(w[1]));
        }
        // no spaces between Chinese characters
        return s.replaceAll("(?<=[\\u4e00-\\u9fff])\\s+(?=[\\u4e00-\\u9fff])", "");
    }

    /** Longest table word first at each place; for a Chinese word with several English ones, the first listed. */
    private static String toEnglish(String text) {
        text = text.replace('，', ',').replace('。', '.').replace('？', '?').replace('！', '!');
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String en = null;
            int len = 0;
            for (String[] w : WORDS) {
                if (w[1].length() > len && text.startsWith(w[1], i)) {
                    en = w[0];
                    len = w[1].length();
                }
            }
            if (en == null) {
                b.append(text.charAt(i));
                i++;
            } else {
                if (b.length() > 0 && b.charAt(b.length() - 1) != ' ') b.append(' ');
                b.append(en.equals("i") ? "I" : en).append(' ');
                i += len;
            }
        }
        return b.toString().trim().replaceAll(" +", " ").replaceAll(" ([,.?!])", "$1");
    }
}
