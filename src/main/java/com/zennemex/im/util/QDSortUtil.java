/*
 * Sorts lists in place with Collections.sort and returns the same list, for contacts, friends,
 * files on disk, QDFile entries and group members. Name-based orders go through compareString,
 * which ignores case and puts null names last, then break ties on id or account so equal names
 * still get a consistent order.
 */
package com.zennemex.im.util;

import com.zennemex.im.bean.QDContact;
import com.zennemex.im.bean.QDFile;
import com.eldanix.base.bean.QDFriend;
import com.eldanix.base.bean.QDGroupMember;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QDSortUtil {
    /**
     * Orders by nameSp ignoring case, with ties broken by id ignoring case.
     */
    public static List<QDContact> sortContact(List<QDContact> datas) {
        Collections.sort(datas, new Comparator<QDContact>() {
            @Override
            public int compare(QDContact o1, QDContact o2) {
                String s1 = o1.getNameSp();
                String s2 = o2.getNameSp();
                int result = compareString(s1, s2);
                if (result != 0) {
                    return result;
                } else {
                    return o1.getId().compareToIgnoreCase(o2.getId());
                }
            }
        });
        return datas;
    }

    public static List<QDFriend> sortFriend(List<QDFriend> datas) {
        Collections.sort(datas, new Comparator<QDFriend>() {
            @Override
            public int compare(QDFriend lhs, QDFriend rhs) {
                int result = 0;
                String s1 = lhs.getNameSp();
                String s2 = rhs.getNameSp();
                // Names for which QDUtils.isChar holds come before the rest, and within each side
                // order is by compareString; e.g. when isChar holds for s1 only, the last branch
                // returns -1 and lhs goes first.
                if (QDUtils.isChar(s1) && QDUtils.isChar(s2)) {
                    result = compareString(s1, s2);
                } else if (!QDUtils.isChar(s1) && QDUtils.isChar(s2)) {
                    result = 1;
                } else if (QDUtils.isChar(s1)) {
                    result = -1;
                } else {
                    result = compareString(s1, s2);
                }
                if (result != 0) {
                    return result;
                } else {
                    // Equal names fall back to account, so friends sharing a name still sort
                    // consistently.
                    return compareString(lhs.getAccount(), rhs.getAccount());
                }
            }
        });
        return datas;
    }

    public static List<File> sortFile(List<File> datas) {
        Collections.sort(datas, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Within the same kind, newer lastModified comes first: times 200 (lhs) and 100
                // (rhs) return -1, placing lhs earlier.
                if (lhs.isDirectory() && rhs.isDirectory()) {
                    if (rhs.lastModified() > lhs.lastModified()) {
                        return 1;
                    } else if (rhs.lastModified() < lhs.lastModified()) {
                        return -1;
                    } else if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    }
                }
                if (lhs.isFile() && rhs.isFile()) {
                    if (rhs.lastModified() > lhs.lastModified()) {
                        return 1;
                    } else if (rhs.lastModified() < lhs.lastModified()) {
                        return -1;
                    } else if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    }
                }
                // For mixed pairs the directory leads; a path that is neither file nor directory,
                // such as one that doesn't exist, compares as 0.
                if (lhs.isFile() && rhs.isDirectory()) {
                    return 1;
                } else if (lhs.isDirectory() && rhs.isFile()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return datas;
    }

    /**
     * Newest first: Long.compare with its arguments swapped reverses the order, so dates 5 and 9
     * put 9 ahead.
     */
    public static List<QDFile> sorSelfFile(List<QDFile> datas) {
        Collections.sort(datas, new Comparator<QDFile>() {
            @Override
            public int compare(QDFile lhs, QDFile rhs) {
                long l = lhs.getDate();
                return Long.compare(rhs.getDate(), l);
            }
        });
        return datas;
    }

    public static List<QDGroupMember> sortGroupMember(List<QDGroupMember> datas) {
        Collections.sort(datas, new Comparator<QDGroupMember>() {

            @Override
            public int compare(QDGroupMember lhs, QDGroupMember rhs) {
                int lRole = lhs.getRole();
                int rRole = rhs.getRole();
                // Higher role values sort first: roles 2 (lhs) and 0 (rhs) give -2, so the role-2
                // member leads; equal roles order by account ignoring case.
                if (lRole != rRole) {
                    return rRole - lRole;
                } else {
                    return lhs.getAccount().compareToIgnoreCase(rhs.getAccount());
                }
            }
        });
        return datas;
    }

    /**
     * Case-insensitive compare that puts null after any other string and returns 0 if the call
     * throws, so the pair counts as equal and the caller's tie-breaker decides.
     */
    private static int compareString(String s1, String s2) {
        int result = 0;
        if (s1 == null || s2 == null) {
            return s1 == null ? (s2 == null ? 0 : 1) : -1;
        }
        try {
            result = s1.compareToIgnoreCase(s2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
