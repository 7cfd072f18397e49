package com.eldanix.base.util;

import com.eldanix.base.bean.QDBadWord;
import com.eldanix.base.database.QDBadWordDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sensitive-word filter backed by a character trie (DFA). Call init, or addBadWordToHashMap,
 * before any method except isContainBadWord(String), which alone checks for a missing trie.
 */
public class QDBadWordUtil {

    /**
     * Trie root: Character keys lead to child maps, and the String key "isEnd" holds "1" on nodes
     * where a word ends. Each rebuild replaces the whole trie.
     */
    public static Map<String, String> wordMap = null;

    public static Map<String, Integer> levelMap = new HashMap<>();

    /**
     * Type 1 stops at the first word end reached; type 2 keeps walking toward the longest word.
     */
    public static int minMatchTYpe = 1;

    public static int maxMatchType = 2;

    /**
     * A null or empty word list still builds an empty trie, so lookups then find nothing. levelMap
     * is only added to here and never cleared.
     */
    public static void init() {
        List<QDBadWord> badWordList = QDBadWordDao.getInstance().getAllWords();
        Set<String> badWordSet = new HashSet<>();
        // 如果存在敏感词库，加载到“屏蔽词” 库中
        if (badWordList != null && badWordList.size() != 0) {
            for (QDBadWord badWord : badWordList) {
                badWordSet.add(badWord.getWord());
                levelMap.put(badWord.getWord(), badWord.getLevel());
            }
        }
        addBadWordToHashMap(badWordSet);
    }

    /**
     * A hit from getBadWord keeps the spaces checkBadWord skips, so they are dropped before the
     * lookup: "中 国" gives the level of "中国". A word not in the list gives 0.
     */
    public static int getLevel(String word) {
        Integer level = levelMap.get(word.replaceAll("\\p{Z}", ""));
        return level == null ? 0 : level;
    }

    /**
     * 检查文字中是否包含敏感字符，检查规则如下：<br>
     * 如果存在，则返回敏感词字符的长度，不存在返回0
     *
     * @param txt
     * @param beginIndex
     * @param matchType
     * @return，如果存在，则返回敏感词字符的长度，不存在返回0
     */
    public static int checkBadWord(String txt, int beginIndex, int matchType) {
        // Returns how many characters from beginIndex the match spans, spaces included, or 0. With
        // the words "中国" and "中国人" and the text "中 国人", type 1 returns 3 and type 2 returns 4.
        boolean flag = false;// 敏感词结束标识位：用于敏感词只有1位的情况
        int matchFlag = 0; // 匹配标识数默认为0
        int endFlag = 0; // length up to the last word end reached
        char word;
        Map nowMap = wordMap;
        for (int i = beginIndex; i < txt.length(); i++) {
            word = txt.charAt(i);
            // 跳过空格（以防插入空格绕过检测）
            if (Character.isSpaceChar(word)) {
                matchFlag++;
                continue;
            }
            // 获取指定key
            nowMap = (Map) nowMap.get(word);
            // 不存在，则直接返回
            if (nowMap != null) {
                // 找到相应key，匹配标识+1
                matchFlag++;
                // 如果为最后一个匹配字符，将结束标识位设为true
                if ("1".equals(nowMap.get("isEnd"))) {
                    // 找到敏感词字符
                    flag = true;
                    endFlag = matchFlag;
                    // 最小规则，直接找到敏感词，跳出
                    if (minMatchTYpe == matchType) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        // Passing only a prefix of a word, with no word end reached, is not a match.
        if (matchFlag < 1 || !flag) {
            matchFlag = 0;
        } else {
            matchFlag = endFlag;
        }
        return matchFlag;
    }

    /**
     * 判断文字中是否包含敏感字符（最小长度匹配）
     *
     * @param txt
     * @return
     */
    public static boolean isContainBadWord(String txt) {
        if (QDBadWordUtil.wordMap == null || QDBadWordUtil.wordMap.isEmpty()) {
            return false;
        }
        return isContainBadWord(txt, minMatchTYpe);
    }

    /**
     * 判断文字中是否包含敏感字符
     *
     * @param txt
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     * @return 若文字包含敏感字符，返回true，否则返回false
     */
    public static boolean isContainBadWord(String txt, int matchType) {
        boolean flag = false;
        // Tries each start position in turn and stops at the first hit.
        for (int i = 0; i < txt.length(); i++) {
            int matchFlag = checkBadWord(txt, i, matchType);
            if (matchFlag > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 替换文字中的敏感字符（最小长度匹配）
     *
     * @param text
     * @param replaceChar
     * @return 替换后的文字
     */
    public static String replaceBadWord(String text, String replaceChar) {
        return replaceBadWord(text, minMatchTYpe, replaceChar);
    }

    /**
     * 替换文字中的敏感字符
     *
     * @param txt
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     * @param replaceChar 替换字符
     * @return 替换后的文字
     */
    public static String replaceBadWord(String txt, int matchType, String replaceChar) {
        String resultTxt = txt;
        Set<String> badWordSet = getBadWord(txt, matchType);
        // 构建替换字符串
        for (String badWord : badWordSet) {
            // String.replace masks every occurrence of the word, one replaceChar per matched
            // character: "中 国" with "*" becomes "***".
            resultTxt = resultTxt.replace(badWord, getReplaceChars(replaceChar, badWord.length()));
        }
        return resultTxt;
    }

    /**
     * 获取文字中的敏感字符（最小长度匹配）
     *
     * @param txt
     * @return
     */
    public static Set<String> getBadWord(String txt) {
        return getBadWord(txt, minMatchTYpe);
    }

    /**
     * 获取文字中的敏感词(相同敏感词只返回一次)
     *
     * @param txt
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     * @return 文字中的敏感词
     */
    public static Set<String> getBadWord(String txt, int matchType) {
        Set<String> sensitiveWordList = new HashSet<>();
        for (int i = 0; i < txt.length(); i++) {
            // 判断是否包含敏感字符
            int length = checkBadWord(txt, i, matchType);
            // 存在,加入list中
            if (length > 0) {
                int endIndex = i + length;
                // Jumping past the match keeps overlapping words from being reported twice: a
                // 3-character hit at index 2 takes substring(2, 5), and scanning resumes at 5.
                sensitiveWordList.add(txt.substring(i, endIndex));
                // 减1的原因，index会自增
                i = endIndex - 1;
            }
        }
        return sensitiveWordList;
    }

    /**
     * 获取替换字符串
     *
     * @param replaceChar
     * @return
     */
    public static String getReplaceChars(String replaceChar, int length) {
        // Repeats replaceChar length times; a length of 0 or 1 still yields one copy.
        String resultReplace = replaceChar;
        for (int i = 1; i < length; i++) {
            resultReplace += replaceChar;
        }
        return resultReplace;
    }

    /**
     * 读取敏感词库中的内容，将其内容设置成一个HashMap对象 <br>
     * 将敏感词库加入到HashMap中 <br>
     * DFA算法实现 <br>
     * 例如 ： <br>
     * 中国 <br>
     * 中国人 <br>
     * 中国人民 <br>
     * 中国人民银行 <br>
     * 将会生成这样的一个Map： <br>
     * {
     * "中": {
     * 'isEnd': '0'
     * "国": {
     * 'isEnd': '1',
     * "人": {
     * 'isEnd': '0',
     * "民": {
     * 'isEnd': '1',
     * "银": {
     * 'isEnd': '0',
     * "行": {
     * 'isEnd': '1'
     * }
     * }
     * }
     * }
     * }
     * }
     * }
     * <br>
     * 0 不是最后一个，有下一个     1 是最后一个字符
     *
     * @param set
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addBadWordToHashMap(Set<String> set) {
        // 初始化HashMap对象
        wordMap = new HashMap<>(set.size());
        // 用来保存生成的Map
        Map currentMap = null;
        // 遍历set
        for (String key : set) {
            currentMap = wordMap;
            // 循环敏感词的每个字符
            for (int i = 0; i < key.length(); i++) {
                // 敏感词key的每一个字符
                char word = key.charAt(i);

                // 获取
                Object wordObj = currentMap.get(word);
                // 如果存在该key，直接赋值；如果不存在，则构建一个map，同时将isEnd设置为0，因为它不是最后一个
                if (wordObj != null) {
                    // Words with a shared prefix share nodes, so "中国" and "中国人" use the same "国"
                    // node.
                    currentMap = (Map) wordObj;
                } else {
                    Map<String, String> newWordMap = new HashMap<>();
                    // 不是最后一个
                    newWordMap.put("isEnd", "0");
                    // char keys are boxed to Character and never equal the String key "isEnd";
                    // lookups in checkBadWord box the same way.
                    currentMap.put(word, newWordMap);
                    currentMap = newWordMap;

                }
                // 最后一个，需要将isEnd对应的值改为1
                if (i == key.length() - 1) {
                    // Set even on an existing node, so a word that is a prefix of another stays
                    // matchable alongside it. An empty word adds nothing.
                    currentMap.put("isEnd", "1");
                }

            }
        }
    }

}
