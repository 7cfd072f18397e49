package server.im;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.cmdbase.QDDataBuffer;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.util.encrypt.QDAES256;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM server (the real one can't be had). It listens on a free loopback port and
 * speaks the SDK's binary command protocol, read and written with the SDK's own command classes:
 * login (LGN, 5) and logout (OUT, 11), heartbeat (113), 1:1 messages (MSG 601, fetch RCM 602,
 * receipt 604, read SMR 603, offline OLF 600, revoke RM 617, typing SWRT 128), group messages
 * (GMSG 419, fetch GRM 420, receipt 449, read GSR 448, offline GOLF 464, revoke RGM 450), status
 * subscription (SSB 768) and the bad-word list (852). It pushes the notices the SDK's managers
 * handle: new message (800), new group message (804), read receipt (801), typing (805), user
 * status (802), own profile change (807) and kick-out (810). Replies carry the request's order and
 * "result" 1 on success. Sessions run unencrypted after login (msgentype 0).
 */
public class ImServer {
    private static final String SSID = "1";

    private final ImStore store = new ImStore();
    /** The time of the last message, in microseconds. */
    private final AtomicLong clock = new AtomicLong();
    private ServerSocket serverSocket;
    private volatile boolean running;
    private String webServer;
    private final Map<String, Conn> online = new HashMap<>();
    /** account -> accounts whose online status it subscribed to */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();

    public ImStore getStore() {
        return store;
    }

    /** Whether the account is logged in on a connection. */
    public boolean isOnline(String account) {
        synchronized (store) {
            return online.containsKey(account);
        }
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The base URL of the IM HTTP API; login tells the SDK about it (serverinfo 20 and 21). */
    public void setWebServer(String url) {
        webServer = url;
    }

    public ImServer start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName(getHost()));
        running = true;
        Thread accept = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = serverSocket.accept();
                    Conn conn = new Conn(socket);
                    Thread reader = new Thread(conn::run, "ImServer-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "ImServer-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (store) {
            for (Conn conn : new ArrayList<>(online.values())) {
                conn.close();
            }
            online.clear();
        }
    }

    /** Sends a notice to the account if it is online (the HTTP side uses this too). */
    void push(String account, short code, JsonElement content) {
        Conn conn;
        synchronized (store) {
            conn = online.get(account);
        }
        if (conn != null) {
            QDResponse notice = new QDResponse();
            notice.setCmdCode(code);
            if (content != null) {
                notice.setContent(content.toString());
            }
            conn.send(notice);
        }
    }

    private class Conn {
        final Socket socket;
        String account;
        int platform;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            QDDataBuffer buffer = new QDDataBuffer();
            byte[] bytes = new byte[8192];
            try {
                InputStream in = socket.getInputStream();
                int len;
                while ((len = in.read(bytes)) != -1) {
                    buffer.writeByteArray(bytes, 0, len);
                    QDDataBuffer data;
                    while ((data = buffer.readFirstCmd()) != null) {
                        QDBaseCommand cmd = new QDBaseCommand();
                        cmd.parseData(data);
                        try {
                            handle(this, cmd);
                        } catch (RuntimeException e) {
                            send(fail(cmd, String.valueOf(e)));
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            }
            goOffline(this);
            close();
        }

        synchronized void send(QDBaseCommand cmd) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(cmd.toBytes());
                out.flush();
            } catch (IOException ignored) {
                // the reader sees the closed socket
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static QDResponse reply(QDBaseCommand request, boolean ok) {
        QDResponse reply = new QDResponse();
        reply.setCmdCode(request.getCmdCode());
        reply.setCmdOrder(request.getCmdOrder());
        reply.setProp("result", ok ? 1 : 0);
        return reply;
    }

    private static QDResponse reply(QDBaseCommand request, JsonElement content) {
        QDResponse reply = reply(request, true);
        reply.setContent(content.toString());
        return reply;
    }

    private static QDResponse fail(QDBaseCommand request, String error) {
        QDResponse reply = reply(request, false);
        reply.setParam(error);
        return reply;
    }

    private void handle(Conn c, QDBaseCommand cmd) {
        short code = cmd.getCmdCode();
        if (code == 5) {
            login(c, cmd);
            return;
        }
        if (c.account == null) {
            c.send(fail(cmd, "not logged in"));
            return;
        }
        JsonObject in = cmd.getContent().isEmpty() ? new JsonObject() : JsonParser.parseString(cmd.getContent()).getAsJsonObject();
        switch (code) {
            case 11:
                c.send(reply(cmd, true));
                goOffline(c);
                break;
            case 601:
                sendMessage(c, cmd, in);
                break;
            case 602:
                c.send(reply(cmd, chatList(c.account, in.get("cid").getAsString(), in.get("msgnum").getAsInt())));
                break;
            case 600:
                offlineMessages(c, cmd);
                break;
            case 604:
                synchronized (store) {
                    ImStore.Chat chat = store.chats.get(in.get("cid").getAsString());
                    if (chat != null) {
                        chat.delivered.put(c.account, Math.max(chat.delivered(c.account), in.get("msgnum").getAsInt()));
                    }
                }
                c.send(reply(cmd, true));
                break;
            case 603:
                readMessages(c, cmd, in);
                break;
            case 617:
                revokeMessage(c, cmd, in);
                break;
            case 128:
                typing(c, cmd, in);
                break;
            case 419:
                sendGroupMessage(c, cmd, in);
                break;
            case 420:
                c.send(reply(cmd, groupList(c.account, in.get("groupid").getAsString())));
                break;
            case 464:
                offlineGroupMessages(c, cmd, in);
                break;
            case 449:
            case 448:
                synchronized (store) {
                    ImStore.Group group = store.groups.get(in.get("groupid").getAsString());
                    if (group != null) {
                        Map<String, Integer> pos = code == 449 ? group.chat.delivered : group.chat.read;
                        pos.put(c.account, Math.max(code == 449 ? group.chat.delivered(c.account) : group.chat.read(c.account),
                                in.get("msgnum").getAsInt()));
                    }
                }
                c.send(reply(cmd, true));
                break;
            case 450:
                revokeGroupMessage(c, cmd, in);
                break;
            case 768:
                subscribe(c, cmd);
                break;
            case 852:
                badWords(c, cmd);
                break;
            case 802:
                // receipt of a status notice
                break;
            default:
                c.send(reply(cmd, true));
        }
    }

    private void login(Conn c, QDBaseCommand cmd) {
        String password = cmd.getParam(1);
        try {
            if (cmd.getPropToInt("pwdtype") == 2) {
                password = new String(QDAES256.decryptPwd(password), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            password = null;
        }
        ImStore.Account acc;
        Conn old;
        synchronized (store) {
            acc = store.getAccount(cmd.getParam(0));
            if (acc == null) {
                c.send(fail(cmd, "1"));
                return;
            }
            String expected = cmd.getPropToInt("loginflag") == 2 ? acc.loginToken : acc.password;
            if (expected == null || expected.isEmpty() || !expected.equals(password)) {
                c.send(fail(cmd, "2"));
                return;
            }
            acc.loginToken = UUID.randomUUID().toString();
            old = online.get(acc.account);
            c.account = acc.account;
            c.platform = cmd.getPropToInt("platform");
            online.put(acc.account, c);
        }
        if (old != null && old != c) {
            QDResponse kick = new QDResponse();
            kick.setCmdCode((short) 810);
            kick.setParam("1");
            kick.setProp("desc", "1");
            old.send(kick);
            old.account = null;
        }
        QDResponse ok = reply(cmd, true);
        ok.setParam(acc.userId);
        ok.setParam(SSID);
        ok.setParam(acc.name);
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        ok.setProp("stime", gmt.format(new Date()));
        ok.setProp("scname", cmd.getProp("domain"));
        ok.setProp("uavatar", acc.avatar);
        ok.setProp("umobile", acc.mobile);
        if (webServer != null) {
            JsonObject serverInfo = new JsonObject();
            serverInfo.addProperty("20", webServer);
            serverInfo.addProperty("21", webServer);
            ok.setProp("serverinfo", serverInfo.toString());
        }
        ok.setProp("imace", "{\"filesize\":10485760}");
        ok.setProp("appsecret", QDAES256.encryptPwd(store.appSecret));
        ok.setProp("logintoken", acc.loginToken);
        ok.setProp("no_disturbing_style", acc.disturbStyle);
        ok.setProp("no_disturbing_start", acc.disturbStart);
        ok.setProp("no_disturbing_end", acc.disturbEnd);
        ok.setProp("level", 0);
        ok.setProp("msgsecret", UUID.randomUUID().toString());
        ok.setProp("msgentype", 0);
        c.send(ok);
        statusChanged(acc.account, 1);
    }

    private void goOffline(Conn c) {
        String account;
        synchronized (store) {
            account = c.account;
            if (account == null || online.get(account) != c) {
                return;
            }
            online.remove(account);
            c.account = null;
        }
        statusChanged(account, 0);
    }

    private JsonObject user(String account, int platform, long date) {
        ImStore.Account acc = store.getAccount(account);
        JsonObject user = new JsonObject();
        user.addProperty("id", account);
        user.addProperty("name", acc == null ? account : acc.name);
        user.addProperty("avatar", acc == null ? "" : acc.avatar);
        user.addProperty("platform", platform);
        user.addProperty("date", date);
        return user;
    }

    /** A stored message: the item form the SDK reads from RCM lists (QDResponseRCM.ListBean). */
    private JsonObject message(String cid, int ctype, int num, JsonObject in, JsonObject from, JsonObject to) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cid", cid);
        msg.addProperty("ctype", ctype);
        msg.addProperty("msgnum", num);
        for (String key : new String[]{"msgid", "type", "subject", "text", "extdata"}) {
            msg.addProperty(key, in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "");
        }
        msg.addProperty("flag", in.has("flag") && !in.get("flag").isJsonNull() ? in.get("flag").getAsInt() : 0);
        JsonElement content = in.get("content");
        msg.add("content", content != null && content.isJsonObject() ? content : new JsonObject());
        JsonElement file = in.get("file");
        if (file != null && file.isJsonObject() && file.getAsJsonObject().size() > 0) {
            msg.add("file", file);
        }
        msg.add("from", from);
        msg.add("to", to);
        return msg;
    }

    /** A message's time in microseconds, each later than the one before (the SDK takes the first of equal times as the latest). */
    private long now() {
        return clock.updateAndGet(last -> Math.max(System.currentTimeMillis() * 1000, last + 1));
    }

    private static JsonObject notify(String optype, String subject) {
        JsonObject in = new JsonObject();
        in.addProperty("msgid", UUID.randomUUID().toString());
        in.addProperty("type", "notify");
        in.addProperty("subject", subject);
        JsonObject content = new JsonObject();
        content.addProperty("optype", optype);
        in.add("content", content);
        return in;
    }

    private void sendMessage(Conn c, QDBaseCommand cmd, JsonObject in) {
        String to = in.getAsJsonArray("to").get(0).getAsJsonObject().get("id").getAsString().toLowerCase();
        long date = now();
        String cid = ImStore.cid(c.account, to);
        int num;
        synchronized (store) {
            if (store.getAccount(to) == null) {
                c.send(fail(cmd, "no such user"));
                return;
            }
            num = addChatMessage(cid, in, user(c.account, c.platform, date), user(to, 0, date));
            store.chats.get(cid).delivered.put(c.account, num);
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("cid", cid);
        ack.addProperty("senddate", date);
        ack.addProperty("msgnum", num);
        ack.addProperty("msgid", in.get("msgid").getAsString());
        c.send(reply(cmd, ack));
        if (!to.equals(c.account)) {
            newMessageNotice(to, cid, num);
        }
    }

    /** Appends a 1:1 message to chat cid and returns its number. Caller holds the store. */
    int addChatMessage(String cid, JsonObject in, JsonObject from, JsonObject to) {
        ImStore.Chat chat = store.chats.computeIfAbsent(cid, k -> new ImStore.Chat());
        int num = chat.last() + 1;
        chat.messages.add(message(cid, 0, num, in, from, to));
        return num;
    }

    /**
     * Adds a notify message (friend and group notices) to the chat between from and to, and tells
     * the accounts in tell (to when none are given).
     */
    void notifyUser(String from, String to, JsonObject content, String subject, String... tell) {
        JsonObject in = notify(content.get("optype").getAsString(), subject.isEmpty() ? noticeText(content, from, to) : subject);
        in.add("content", content);
        long date = now();
        String cid = ImStore.cid(from, to);
        int num;
        synchronized (store) {
            num = addChatMessage(cid, in, user(from, 0, date), user(to, 0, date));
        }
        for (String account : tell.length == 0 ? new String[]{to} : tell) {
            newMessageNotice(account, cid, num);
        }
    }

    /** The text a notice shows in its chat (its subject), from its kind and the names stored: from did it, to was told (1:1 notices). */
    private String noticeText(JsonObject content, String from, String to) {
        synchronized (store) {
            String who = name(from);
            ImStore.Group group = content.has("id") ? store.groups.get(content.get("id").getAsString()) : null;
            String named = group == null ? "" : "“" + group.name + "”";
            StringBuilder users = new StringBuilder();
            for (String user : content.has("userinfo") && !content.get("userinfo").getAsString().isEmpty()
                    ? content.get("userinfo").getAsString().split("\\|") : new String[0]) {
                users.append(users.length() == 0 ? "" : "、").append(name(user.split(";")[0]));
            }
            int value = content.has("mute_expire") ? content.get("mute_expire").getAsInt() : content.has("role") ? content.get("role").getAsInt()
                    : content.has("replystatus") ? content.get("replystatus").getAsInt() : 0;
            switch (content.get("optype").getAsString()) {
                case "group_create": return who + "创建了群聊" + named;
                case "group_joinuser": return who + "邀请" + users + "加入了群聊";
                case "group_joineduser": return who + "邀请" + name(to) + "加入了群聊" + named;
                case "group_removeuser": return who + "将" + users + "移出了群聊";
                case "group_removeduser": return who + "将" + name(to) + "移出了群聊" + named;
                case "group_delete": return who + "解散了群聊";
                case "group_userleave": return users + "退出了群聊";
                case "group_changeowner": return who + "成为了新群主";
                case "group_rename": return who + "将群名改为" + named;
                case "group_setmanager": return users + (value == 0 ? "不再是管理员" : "成为了管理员");
                case "group_modifymute": return users.length() == 0 ? who + (value == 0 ? "关闭了全员禁言" : "开启了全员禁言")
                        : users + (value == 0 ? "被解除禁言" : "被禁言");
                case "group_apply": return who + "申请加入群聊" + named;
                case "group_apply_reject": return "加入群聊" + named + "的申请未通过";
                case "friend_invite": return who + "请求添加" + name(to) + "为好友";
                case "friend_reply": return name(to) + (value == 1 ? "通过了" : "拒绝了") + who + "的好友请求";
                case "friend_removed": return who + "删除了好友" + name(to);
                default: return "";
            }
        }
    }

    private String name(String account) {
        ImStore.Account acc = store.getAccount(account);
        return acc == null ? account : acc.name;
    }

    private void newMessageNotice(String account, String cid, int num) {
        JsonObject nte = new JsonObject();
        nte.addProperty("cid", cid);
        nte.addProperty("msgnum", num);
        push(account, (short) 800, nte);
    }

    /** The messages of chat cid after what account has fetched, up to upTo. */
    private JsonObject chatList(String account, String cid, int upTo) {
        JsonObject rcm = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (store) {
            ImStore.Chat chat = store.chats.get(cid);
            if (chat != null) {
                for (int n = chat.delivered(account) + 1; n <= Math.min(upTo, chat.last()); n++) {
                    list.add(chat.messages.get(n - 1));
                }
                rcm.addProperty("curmsgnum", chat.read(account));
                rcm.addProperty("tocurmsgnum", chat.read(ImStore.peer(cid, account)));
            }
        }
        rcm.add("list", list);
        return rcm;
    }

    private void offlineMessages(Conn c, QDBaseCommand cmd) {
        List<String> pending = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, ImStore.Chat> e : store.chats.entrySet()) {
                if (e.getKey().split("\\|")[0].equals(c.account) || e.getKey().endsWith("|" + c.account)) {
                    if (e.getValue().last() > e.getValue().delivered(c.account)) {
                        pending.add(e.getKey());
                    }
                }
            }
        }
        if (pending.isEmpty()) {
            c.send(reply(cmd, chatList(c.account, "", 0)));
        }
        for (String cid : pending) {
            c.send(reply(cmd, chatList(c.account, cid, Integer.MAX_VALUE)));
        }
    }

    private void readMessages(Conn c, QDBaseCommand cmd, JsonObject in) {
        String cid = in.get("cid").getAsString();
        int num = in.get("msgnum").getAsInt();
        synchronized (store) {
            ImStore.Chat chat = store.chats.get(cid);
            if (chat != null) {
                chat.read.put(c.account, Math.max(chat.read(c.account), num));
            }
        }
        c.send(reply(cmd, true));
        JsonObject receipt = new JsonObject();
        receipt.addProperty("recvid", c.account);
        receipt.addProperty("msgnum", num);
        push(ImStore.peer(cid, c.account), (short) 801, receipt);
    }

    private void revokeMessage(Conn c, QDBaseCommand cmd, JsonObject in) {
        String cid = in.get("cid").getAsString();
        String msgId = in.getAsJsonObject("msginfo").get("msgid").getAsString();
        if (!revoke(c, cmd, store.chats.get(cid), msgId)) {
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("optype", "user_cancelmsg");
        content.addProperty("msgid", msgId);
        notifyUser(c.account, ImStore.peer(cid, c.account), content, "");
    }

    /** Marks the caller's own message revoked and answers the request; false if refused. */
    private boolean revoke(Conn c, QDBaseCommand cmd, ImStore.Chat chat, String msgId) {
        synchronized (store) {
            JsonObject found = null;
            if (chat != null) {
                for (JsonObject msg : chat.messages) {
                    if (msg.get("msgid").getAsString().equals(msgId)) {
                        found = msg;
                    }
                }
            }
            if (found == null || !found.getAsJsonObject("from").get("id").getAsString().equals(c.account)) {
                c.send(fail(cmd, "not your message"));
                return false;
            }
            found.addProperty("type", "cancel");
        }
        JsonObject done = new JsonObject();
        done.addProperty("msgid", msgId);
        c.send(reply(cmd, done));
        return true;
    }

    private void typing(Conn c, QDBaseCommand cmd, JsonObject in) {
        JsonObject push = new JsonObject();
        push.add("from", user(c.account, c.platform, 0));
        push.add("content", JsonParser.parseString(in.get("content").getAsString()));
        c.send(reply(cmd, true));
        push(in.getAsJsonArray("to").get(0).getAsJsonObject().get("id").getAsString().toLowerCase(), (short) 805, push);
    }

    private void sendGroupMessage(Conn c, QDBaseCommand cmd, JsonObject in) {
        String gid = in.get("groupid").getAsString();
        long date = now();
        int num;
        List<String> members;
        synchronized (store) {
            ImStore.Group group = store.groups.get(gid);
            if (group == null || !group.members.containsKey(c.account)) {
                c.send(fail(cmd, "not a member"));
                return;
            }
            num = addGroupMessage(group, in, user(c.account, c.platform, date));
            group.chat.delivered.put(c.account, num);
            members = new ArrayList<>(group.members.keySet());
        }
        JsonObject ack = new JsonObject();
        ack.addProperty("groupid", gid);
        ack.addProperty("senddate", date);
        ack.addProperty("msgnum", num);
        ack.addProperty("msgid", in.get("msgid").getAsString());
        c.send(reply(cmd, ack));
        members.remove(c.account);
        newGroupMessageNotice(gid, members);
    }

    /** Appends a message to the group's chat and returns its number. Caller holds the store. */
    int addGroupMessage(ImStore.Group group, JsonObject in, JsonObject from) {
        JsonObject to = new JsonObject();
        to.addProperty("id", group.gid);
        to.addProperty("name", group.name);
        int num = group.chat.last() + 1;
        group.chat.messages.add(message(group.gid, 1, num, in, from, to));
        return num;
    }

    /** Adds a group notice (group_create, group_joinuser, ...) to the group's chat and tells the members. */
    void notifyGroup(ImStore.Group group, String from, JsonObject content, String subject) {
        JsonObject in = notify(content.get("optype").getAsString(), subject.isEmpty() ? noticeText(content, from, null) : subject);
        in.add("content", content);
        List<String> members;
        synchronized (store) {
            addGroupMessage(group, in, user(from, 0, now()));
            members = new ArrayList<>(group.members.keySet());
        }
        newGroupMessageNotice(group.gid, members);
    }

    /**
     * Creates a group as the HTTP API does: the group's chat opens with group_create, and each
     * invited member is told with a group_joineduser notice (see {@link #addMembers}).
     */
    public ImStore.Group createGroup(String owner, String name, String... members) {
        ImStore.Group group = store.addGroup(owner, name);
        JsonObject content = groupJson(group);
        content.addProperty("optype", "group_create");
        notifyGroup(group, owner.toLowerCase(), content, "");
        addMembers(group, owner.toLowerCase(), members);
        return group;
    }

    /** Adds members: the group hears group_joinuser, each new member group_joineduser. */
    void addMembers(ImStore.Group group, String by, String... accounts) {
        StringBuilder info = new StringBuilder();
        List<String> added = new ArrayList<>();
        synchronized (store) {
            for (String account : accounts) {
                ImStore.Account acc = store.getAccount(account);
                if (acc != null && !group.members.containsKey(acc.account)) {
                    group.members.put(acc.account, new ImStore.Member(acc.account, 0));
                    added.add(acc.account);
                    info.append(info.length() == 0 ? "" : "|").append(acc.account).append(';').append(acc.name);
                }
            }
            if (added.isEmpty()) {
                return;
            }
            group.userVer++;
        }
        JsonObject joined = new JsonObject();
        joined.addProperty("optype", "group_joinuser");
        joined.addProperty("userinfo", info.toString());
        notifyGroup(group, by, joined, "");
        for (String account : added) {
            JsonObject content = groupJson(group);
            content.addProperty("optype", "group_joineduser");
            notifyUser(by, account, content, "");
        }
    }

    /** A group as the SDK reads it (QDGroup); "id" also carries the group id for notices. */
    JsonObject groupJson(ImStore.Group group) {
        JsonObject json = new JsonObject();
        synchronized (store) {
            json.addProperty("id", group.gid);
            json.addProperty("gid", group.gid);
            json.addProperty("name", group.name);
            json.addProperty("description", group.description);
            json.addProperty("avatar", group.avatar);
            json.addProperty("py_first", group.name.isEmpty() ? "" : group.name.substring(0, 1).toUpperCase(Locale.ROOT));
            json.addProperty("owner", group.owner);
            json.addProperty("user_count", group.members.size());
            json.addProperty("blocks_count", group.blocks.size());
            json.addProperty("create_time", group.createTime);
            json.addProperty("user_ver", String.valueOf(group.userVer));
            json.addProperty("group_ver", String.valueOf(group.groupVer));
            json.addProperty("is_mute", group.isMute);
        }
        return json;
    }

    private void newGroupMessageNotice(String gid, List<String> members) {
        JsonObject nte = new JsonObject();
        nte.addProperty("groupid", gid);
        for (String member : members) {
            push(member, (short) 804, nte);
        }
    }

    /** The group's messages after what account has fetched. */
    private JsonObject groupList(String account, String gid) {
        JsonObject rcm = new JsonObject();
        rcm.addProperty("groupid", gid);
        JsonArray list = new JsonArray();
        synchronized (store) {
            ImStore.Group group = store.groups.get(gid);
            if (group != null && group.members.containsKey(account)) {
                for (int n = group.chat.delivered(account) + 1; n <= group.chat.last(); n++) {
                    list.add(group.chat.messages.get(n - 1));
                }
                rcm.addProperty("curmsgnum", group.chat.read(account));
            }
        }
        rcm.add("list", list);
        return rcm;
    }

    private void offlineGroupMessages(Conn c, QDBaseCommand cmd, JsonObject in) {
        List<String> pending = new ArrayList<>();
        synchronized (store) {
            for (JsonElement item : in.getAsJsonArray("list")) {
                ImStore.Group group = store.groups.get(item.getAsJsonObject().get("groupid").getAsString());
                if (group != null && group.members.containsKey(c.account)
                        && group.chat.last() > group.chat.delivered(c.account)) {
                    pending.add(group.gid);
                }
            }
        }
        if (pending.isEmpty()) {
            c.send(reply(cmd, groupList(c.account, "")));
        }
        for (String gid : pending) {
            c.send(reply(cmd, groupList(c.account, gid)));
        }
    }

    private void revokeGroupMessage(Conn c, QDBaseCommand cmd, JsonObject in) {
        ImStore.Group group = store.getGroup(in.get("groupid").getAsString());
        String msgId = in.getAsJsonObject("msginfo").get("msgid").getAsString();
        if (group == null || !revoke(c, cmd, group.chat, msgId)) {
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("optype", "group_cancelmsg");
        content.addProperty("msgid", msgId);
        notifyGroup(group, c.account, content, "");
    }

    private void subscribe(Conn c, QDBaseCommand cmd) {
        List<String> accounts = new ArrayList<>();
        synchronized (store) {
            for (String account : cmd.getParam(0).split(";")) {
                if (!account.isEmpty()) {
                    accounts.add(account.toLowerCase());
                    subscriptions.computeIfAbsent(c.account, k -> new HashSet<>()).add(account.toLowerCase());
                }
            }
        }
        c.send(reply(cmd, true));
        for (String account : accounts) {
            boolean isOnline;
            synchronized (store) {
                isOnline = online.containsKey(account);
            }
            c.send(statusNotice(account, isOnline ? 1 : 0));
        }
    }

    private static QDResponse statusNotice(String account, int status) {
        QDResponse nuss = new QDResponse();
        nuss.setCmdCode((short) 802);
        nuss.setParam(account);
        nuss.setParam(status);
        return nuss;
    }

    private void statusChanged(String account, int status) {
        List<Conn> watchers = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, Set<String>> e : subscriptions.entrySet()) {
                Conn conn = online.get(e.getKey());
                if (conn != null && e.getValue().contains(account)) {
                    watchers.add(conn);
                }
            }
        }
        for (Conn conn : watchers) {
            conn.send(statusNotice(account, status));
        }
    }

    private void badWords(Conn c, QDBaseCommand cmd) {
        QDResponse reply = reply(cmd, true);
        synchronized (store) {
            String syncId = String.valueOf(store.badWordVer);
            reply.setParam(syncId);
            reply.setProp("ischange", syncId.equals(cmd.getParam(0)) ? 0 : 1);
            if (!syncId.equals(cmd.getParam(0))) {
                reply.setContent(store.badWords.toString());
            }
        }
        c.send(reply);
    }
}
