package com.zennemex.myapplication.util;

import java.util.regex.Pattern;

/** Turns the HTML of posts and articles into text. */
public class HtmlUtil {

    private static final Pattern SCRIPT = Pattern.compile("<(script|style)[^>]*>.*?</\\1>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BREAK = Pattern.compile("<br\\s*/?>|</p>|</div>|</li>|</h[1-6]>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** The text without any tag, scripts and styles, in one run: for previews. */
    public static String delHTMLTag(String html) {
        String text = SCRIPT.matcher(html).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return entities(text).replaceAll("\\s+", " ").trim();
    }

    /** The text without tags, keeping a line break where a paragraph or line ends. */
    public static String stripHtml(String html) {
        String text = SCRIPT.matcher(html).replaceAll("");
        text = BREAK.matcher(text).replaceAll("\n");
        text = TAG.matcher(text).replaceAll("");
        return entities(text).replaceAll("[ \\t\\x0B\\f\\r]+", " ").replaceAll("\\s*\\n\\s*", "\n").trim();
    }

    /** Plain text line breaks made into HTML ones, before the text is read as HTML. */
    public static String brHtml(String text) {
        return text.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    private static String entities(String text) {
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
