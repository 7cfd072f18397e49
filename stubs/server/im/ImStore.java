package server.im;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the IM server's data (the real server can't be had): accounts, friends, groups
 * with their members, notices and files, the messages of every chat, friend and group requests,
 * and the bad-word list. The socket side ({@link ImServer}) and the HTTP side ({@link ImHttp})
 * read and write the same store; lock it while touching its maps.
 */
public class ImStore {

    public static class Account {
        public final String account;
        public final String userId;
        public String password;
        public String name;
        public String avatar = "";
        public String mobile = "";
        public String email = "";
        public String intro = "";
        public String loginToken = "";
        public int disturbStyle;
        public String disturbStart = "2300";
        public String disturbEnd = "0800";

        Account(String account, String userId, String password, String name) {
            this.account = account;
            this.userId = userId;
            this.password = password;
            this.name = name;
        }
    }

    /** The messages of one chat, numbered from 1, and how far each party has fetched and read. */
    public static class Chat {
        public final List<JsonObject> messages = new ArrayList<>();
        public final Map<String, Integer> delivered = new HashMap<>();
        public final Map<String, Integer> read = new HashMap<>();

        int last() {
            return messages.size();
        }

        int delivered(String account) {
            Integer num = delivered.get(account);
            return num == null ? 0 : num;
        }

        int read(String account) {
            Integer num = read.get(account);
            return num == null ? 0 : num;
        }
    }

    /** role: 0 member, 1 manager, 2 owner */
    public static class Member {
        public final String account;
        public int role;
        public String nickname = "";
        public int isMute;

        Member(String account, int role) {
            this.account = account;
            this.role = role;
        }
    }

    public static class Group {
        public final String gid;
        public String name;
        public String description = "";
        public String avatar = "";
        public String owner;
        public long createTime;
        public int isMute;
        public int groupVer = 1;
        public int userVer = 1;
        public final Map<String, Member> members = new LinkedHashMap<>();
        public final Chat chat = new Chat();
        public final List<JsonObject> notices = new ArrayList<>();
        public final List<JsonObject> files = new ArrayList<>();
        public final List<String> blocks = new ArrayList<>();

        Group(String gid) {
            this.gid = gid;
        }
    }

    /** A friend request (type 0, target is an account) or a request to join a group (type 1). */
    public static class Apply {
        public final String from;
        public final String target;
        public final int type;
        public final String reason;
        public int status;

        Apply(String from, String target, int type, String reason) {
            this.from = from;
            this.target = target;
            this.type = type;
            this.reason = reason;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** account -> friend account -> the remark the account gave that friend */
    final Map<String, Map<String, String>> friends = new HashMap<>();
    final Map<String, List<String>> blocks = new HashMap<>();
    final Map<String, Chat> chats = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Apply> applies = new ArrayList<>();
    /** account -> chat settings (conversion_id, conversion_type, is_top, no_disturbing_style) */
    final Map<String, Map<String, JsonObject>> conversations = new HashMap<>();
    final JsonArray badWords = new JsonArray();
    int badWordVer;
    /** the key the HTTP side checks: a request's authen is SHA-256(domain + appSecret) */
    final String appSecret = UUID.randomUUID().toString();
    private int nextId = 10000;

    /** Registers an IM account (the app backend's im/common/register lands here). */
    public synchronized Account addAccount(String account, String password, String name) {
        String key = account.toLowerCase();
        Account acc = accounts.get(key);
        if (acc == null) {
            acc = new Account(key, key, password, name);
            accounts.put(key, acc);
        } else {
            acc.password = password;
            acc.name = name;
        }
        return acc;
    }

    public synchronized Account getAccount(String account) {
        return account == null ? null : accounts.get(account.toLowerCase());
    }

    public synchronized void setPassword(String account, String password) {
        getAccount(account).password = password;
    }

    public synchronized void addFriends(String a, String b) {
        friendsOf(a).put(b.toLowerCase(), "");
        friendsOf(b).put(a.toLowerCase(), "");
    }

    /** Creates a group owned by owner; members join through {@link ImServer#createGroup}. */
    synchronized Group addGroup(String owner, String name) {
        Group group = new Group(String.valueOf(++nextId));
        group.name = name;
        group.owner = owner.toLowerCase();
        group.createTime = System.currentTimeMillis() / 1000;
        group.members.put(group.owner, new Member(group.owner, 2));
        groups.put(group.gid, group);
        return group;
    }

    public synchronized Group getGroup(String gid) {
        return groups.get(gid);
    }

    public synchronized void addBadWord(String type, String word, int level) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("word", word);
        item.addProperty("level", level);
        badWords.add(item);
        badWordVer++;
    }

    /** The id of the chat between two accounts; both ends see it under the same id. */
    static String cid(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    /** The other party of chat cid seen from account. */
    static String peer(String cid, String account) {
        String[] parts = cid.split("\\|");
        return parts[0].equals(account) ? parts[parts.length - 1] : parts[0];
    }

    Map<String, String> friendsOf(String account) {
        return friends.computeIfAbsent(account.toLowerCase(), k -> new LinkedHashMap<>());
    }

    String newId() {
        return String.valueOf(++nextId);
    }
}
