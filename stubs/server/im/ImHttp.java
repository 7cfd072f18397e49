package server.im;

import com.eldanix.base.util.encrypt.QDSHA;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import server.rest.RestServer;

/**
 * Stand-in for the IM server's HTTP API (the SDK's Retrofit services under
 * /api/{crop_name}/..., and the file upload and download of QDFileManager), answered from the
 * same {@link ImStore} as the socket side: what is created here (friends, groups, members,
 * requests, notices, files) the socket side sees, and the notices it causes are pushed there.
 * Every request must carry the authen header the login gave (SHA-256 of domain and app secret).
 * Answers are {"status":1,"msg":"","data":...}; a refusal has status 0 and a msg. It is served by
 * the REST stand-in ({@link #attach}), which also keeps and serves the uploaded files' bytes.
 */
public class ImHttp {
    private final ImServer server;
    private final ImStore store;
    private RestServer rest;

    public ImHttp(ImServer server) {
        this.server = server;
        this.store = server.getStore();
    }

    /**
     * Serves this API from the REST stand-in (paths api/..., uploaded files under files/im/...)
     * and lets the IM login tell the SDK that address; also the backend's group avatars
     * (im/common/getGroupAvatar, updateGroupAvatar), built from the members' pictures.
     */
    public ImHttp attach(RestServer rest) {
        this.rest = rest;
        rest.route("api/*", call -> {
            String type = call.headers.getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                return multipart(call.path, call.body, type.substring(type.indexOf("boundary=") + 9),
                        call.headers.getFirst("authen"));
            }
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> it = call.params.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, call.params.optString(key));
            }
            return answer(call.path, params, call.headers.getFirst("authen"));
        });
        rest.route("im/common/getGroupAvatar", call -> {
            String id;
            synchronized (store) {
                id = store.newId();
            }
            return groupAvatar(call.params.optJSONArray("paths"), "files/im/group-avatar-" + id + ".png");
        });
        rest.route("im/common/updateGroupAvatar",
                call -> groupAvatar(call.params.optJSONArray("paths"), call.params.getString("groupAvatarPath")));
        server.setWebServer("http://" + rest.hostPort());
        return this;
    }

    /**
     * A group's avatar: the pictures at paths (addresses on the file host whose paths are the
     * stand-in's files) side by side in a square grid, kept as a PNG at path; answers its filePath.
     */
    private String groupAvatar(JSONArray paths, String path) throws Exception {
        List<BufferedImage> pictures = new ArrayList<>();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            byte[] data = rest.file(URI.create(paths.getString(i)).getPath());
            BufferedImage picture = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
            if (picture != null) {
                pictures.add(picture);
            }
        }
        int side = 120;
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(pictures.size())));
        BufferedImage avatar = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = avatar.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, side, side);
        for (int i = 0; i < pictures.size(); i++) {
            g.drawImage(pictures.get(i), i % columns * side / columns, i / columns * side / columns, side / columns, side / columns, null);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(avatar, "png", png);
        rest.file(path, png.toByteArray());
        return RestServer.ok(new JSONObject().put("filePath", path));
    }

    /** A multipart upload (body a char a byte): form fields, the file ("file") and a video's thumbnail ("file1"). */
    private String multipart(String path, String body, String boundary, String authen) {
        String[] parts = path.split("/");
        if (parts.length < 2 || authen == null || !authen.equals(QDSHA.SHA256(parts[1] + store.appSecret))) {
            return fail("authen");
        }
        Map<String, String> params = new HashMap<>();
        Map<String, String[]> files = new HashMap<>();
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.put(name, new String[]{fileName, value});
            } else if (name != null) {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String[] file = files.get("file");
        String[] thumb = files.get("file1");
        return upload(params, file[0], file[1].getBytes(StandardCharsets.ISO_8859_1),
                thumb == null ? null : thumb[0], thumb == null ? null : thumb[1].getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        return at < 0 ? null : head.substring(at + key.length() + 4, head.indexOf('"', at + key.length() + 4));
    }

    /** path: "api/{crop_name}/{resource}/{verb}.html"; params: the form fields. */
    public String answer(String path, Map<String, String> params, String authen) {
        String[] parts = path.replaceFirst("^/", "").split("/", 3);
        if (parts.length < 3 || !parts[0].equals("api")) {
            return fail("no such path");
        }
        if (authen == null || !authen.equals(QDSHA.SHA256(parts[1] + store.appSecret))) {
            return fail("authen");
        }
        String p = parts[2].replace(".html", "");
        try {
            synchronized (store) {
                if (p.startsWith("groups/")) {
                    return groups(p.substring(7), params);
                }
                return users(p, params);
            }
        } catch (RuntimeException e) {
            return fail(String.valueOf(e.getMessage()));
        }
    }

    /** Stores an uploaded file (and a video's thumbnail); answers its id and download paths. */
    public String upload(Map<String, String> params, String name, byte[] data, String thumbName, byte[] thumb) {
        synchronized (store) {
            String id = store.newId();
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("name", params.containsKey("name") ? params.get("name") : name);
            file.addProperty("size", data.length);
            file.addProperty("url", "/files/im/" + id + "/" + name);
            rest.file("files/im/" + id + "/" + name, data);
            if (thumb != null) {
                file.addProperty("thumb_url", "/files/im/" + id + "/" + thumbName);
                rest.file("files/im/" + id + "/" + thumbName, thumb);
            }
            if ("group".equals(params.get("type"))) {
                ImStore.Group group = group(params.get("group_id"));
                ImStore.Account acc = account(params.get("account"));
                file.addProperty("gid", group.gid);
                file.addProperty("create_uaccount", acc.account);
                file.addProperty("create_uname", acc.name);
                group.files.add(file);
            }
            return ok(file);
        }
    }

    private String users(String p, Map<String, String> in) {
        String me = lower(in.containsKey("user_account") ? in.get("user_account") : in.get("account"));
        switch (p) {
            case "users/get":
                return ok(userJson(account(in.get("account")), ""));
            case "users/get_users": {
                JsonArray list = new JsonArray();
                for (String id : in.get("accounts").split(",")) {
                    ImStore.Account acc = store.getAccount(id.trim());
                    if (acc != null) {
                        list.add(userJson(acc, ""));
                    }
                }
                return ok(list);
            }
            case "users/search": {
                JsonArray list = new JsonArray();
                String key = in.get("key").toLowerCase(Locale.ROOT);
                for (ImStore.Account acc : store.accounts.values()) {
                    if (acc.account.contains(key) || acc.name.toLowerCase(Locale.ROOT).contains(key) || acc.mobile.contains(key)) {
                        list.add(userJson(acc, ""));
                    }
                }
                return ok(listOf(list));
            }
            case "users/get_block": {
                JsonArray list = new JsonArray();
                for (String id : store.blocks.getOrDefault(me, new ArrayList<>())) {
                    ImStore.Account acc = account(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("blocks_user_account", acc.account);
                    item.addProperty("blocks_user_name", acc.name);
                    item.addProperty("blocks_user_avatar", acc.avatar);
                    list.add(item);
                }
                return ok(list);
            }
            case "users/set_block":
                store.blocks.computeIfAbsent(me, k -> new ArrayList<>()).add(account(in.get("block_account")).account);
                return ok(null);
            case "users/remove_block":
                store.blocks.getOrDefault(me, new ArrayList<>()).remove(lower(in.get("block_account")));
                return ok(null);
            case "linkmans/list": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> f : store.friendsOf(me).entrySet()) {
                    list.add(userJson(account(f.getKey()), f.getValue()));
                }
                return ok(list);
            }
            case "linkmans/set": {
                String friend = lower(in.get("linkman_account"));
                if (!store.friendsOf(me).containsKey(friend)) {
                    return fail("not a friend");
                }
                String nick = in.getOrDefault("linkman_nickname", "");
                store.friendsOf(me).put(friend, nick);
                JsonObject data = new JsonObject();
                data.addProperty("nickname", nick);
                data.addProperty("py_first", pyFirst(nick.isEmpty() ? account(friend).name : nick));
                return ok(data);
            }
            case "linkmans/delete": {
                String friend = account(in.get("linkman_account")).account;
                store.friendsOf(me).remove(friend);
                store.friendsOf(friend).remove(me);
                JsonObject content = notice("friend_removed", me);
                server.notifyUser(me, friend, content, "");
                return ok(null);
            }
            case "linkmans/request": {
                ImStore.Account from = account(me);
                ImStore.Account to = account(in.get("linkman_account"));
                store.applies.add(new ImStore.Apply(from.account, to.account, 0, in.getOrDefault("request_reason", "")));
                JsonObject content = notice("friend_invite", from.account);
                content.addProperty("name", from.name);
                content.addProperty("desc", in.getOrDefault("request_reason", ""));
                content.addProperty("operadate", System.currentTimeMillis() / 1000);
                server.notifyUser(from.account, to.account, content, "");
                return ok(null);
            }
            case "linkmans/deal_request": {
                ImStore.Account asker = account(in.get("user_account"));
                ImStore.Account dealer = account(in.get("linkman_account"));
                ImStore.Apply apply = apply(asker.account, dealer.account, 0);
                int status = Integer.parseInt(in.get("deal_status"));
                apply.status = status;
                if (status == 1) {
                    store.addFriends(asker.account, dealer.account);
                }
                JsonObject content = userJson(asker, "");
                content.addProperty("optype", "friend_reply");
                content.addProperty("id", asker.account);
                content.addProperty("replystatus", status);
                server.notifyUser(asker.account, dealer.account, content, "", asker.account);
                return ok(userJson(asker, ""));
            }
            case "users/get_conversion":
                return ok(toArray(store.conversations.getOrDefault(me, new HashMap<>()).values()));
            case "users/set_conversion": {
                String id = in.get("conversion_id");
                JsonObject conv = store.conversations.computeIfAbsent(me, k -> new HashMap<>())
                        .computeIfAbsent(id, k -> new JsonObject());
                conv.addProperty("conversion_id", id);
                conv.addProperty("conversion_type", store.groups.containsKey(id) ? 1 : 0);
                for (String key : new String[]{"is_top", "no_disturbing_style"}) {
                    conv.addProperty(key, in.containsKey(key) ? Integer.parseInt(in.get(key)) : conv.has(key) ? conv.get(key).getAsInt() : 0);
                }
                return ok(conv);
            }
            case "users/set_notification": {
                ImStore.Account acc = account(me);
                acc.disturbStyle = Integer.parseInt(in.getOrDefault("no_disturbing_style", "0"));
                acc.disturbStart = in.getOrDefault("no_disturbing_start", acc.disturbStart);
                acc.disturbEnd = in.getOrDefault("no_disturbing_end", acc.disturbEnd);
                JsonObject info = new JsonObject();
                info.addProperty("id", acc.account);
                info.addProperty("name", acc.name);
                info.addProperty("avatar", acc.avatar);
                info.addProperty("no_disturbing_style", acc.disturbStyle);
                info.addProperty("no_disturbing_start", acc.disturbStart);
                info.addProperty("no_disturbing_end", acc.disturbEnd);
                server.push(acc.account, (short) 807, info);
                return ok(null);
            }
            case "statistics/sensitive_word":
                return ok(null);
            default:
                return fail("no such path");
        }
    }

    private String groups(String verb, Map<String, String> in) {
        if (verb.equals("list")) {
            return groupList(lower(in.get("account")), in.get("versions"));
        }
        if (verb.equals("create")) {
            ImStore.Account owner = account(in.get("owner"));
            List<String> members = accounts(in.get("members"));
            ImStore.Group group = server.createGroup(owner.account, in.get("name"));
            group.description = in.getOrDefault("description", "");
            server.addMembers(group, owner.account, members.toArray(new String[0]));
            return ok(server.groupJson(group));
        }
        if (verb.equals("search")) {
            JsonArray list = new JsonArray();
            for (ImStore.Group group : store.groups.values()) {
                if (group.name.contains(in.get("key")) || group.gid.equals(in.get("key"))) {
                    list.add(server.groupJson(group));
                }
            }
            return ok(listOf(list));
        }
        ImStore.Group group = group(in.get("group_id"));
        String me = lower(in.get("account"));
        switch (verb) {
            case "get": {
                JsonObject data = new JsonObject();
                data.addProperty("user_ver", String.valueOf(group.userVer));
                if (!String.valueOf(group.userVer).equals(in.get("user_ver"))) {
                    JsonArray members = new JsonArray();
                    for (ImStore.Member m : group.members.values()) {
                        members.add(memberJson(group, m));
                    }
                    data.add("members", members);
                }
                return ok(data);
            }
            case "delete": {
                List<String> members = new ArrayList<>(group.members.keySet());
                store.groups.remove(group.gid);
                for (String member : members) {
                    server.notifyUser(group.owner, member, notice("group_delete", group.gid), "");
                }
                return ok(null);
            }
            case "leave": {
                ImStore.Account acc = account(me);
                group.members.remove(acc.account);
                group.userVer++;
                JsonObject content = notice("group_userleave", group.gid);
                content.addProperty("userinfo", acc.account + ";" + acc.name);
                server.notifyGroup(group, acc.account, content, "");
                return ok(null);
            }
            case "set": {
                if (in.containsKey("name")) {
                    group.name = in.get("name");
                }
                group.description = in.getOrDefault("description", group.description);
                group.avatar = in.getOrDefault("avatar", group.avatar);
                group.groupVer++;
                if (in.containsKey("name")) {
                    JsonObject content = server.groupJson(group);
                    content.addProperty("optype", "group_rename");
                    server.notifyGroup(group, me, content, "");
                }
                if (in.containsKey("is_mute")) {
                    group.isMute = Integer.parseInt(in.get("is_mute"));
                    JsonObject content = notice("group_modifymute", group.gid);
                    content.addProperty("userinfo", "");
                    content.addProperty("mute_expire", group.isMute);
                    server.notifyGroup(group, me, content, "");
                }
                return ok(server.groupJson(group));
            }
            case "set_member": {
                ImStore.Member member = member(group, me);
                JsonObject data = memberJson(group, member);
                if (in.containsKey("nickname")) {
                    member.nickname = in.get("nickname");
                    JsonObject content = notice("group_setnickname", group.gid);
                    content.addProperty("user", member.account);
                    content.addProperty("nickname", member.nickname);
                    server.notifyGroup(group, me, content, "");
                }
                if (in.containsKey("mute_expire")) {
                    member.isMute = Integer.parseInt(in.get("mute_expire"));
                    JsonObject content = notice("group_modifymute", group.gid);
                    content.addProperty("userinfo", member.account + ";" + account(member.account).name);
                    content.addProperty("mute_expire", member.isMute);
                    server.notifyGroup(group, me, content, "");
                }
                data.addProperty("nickname", member.nickname);
                data.addProperty("mute_expire", member.isMute);
                return ok(data);
            }
            case "get_mute": {
                JsonArray list = new JsonArray();
                for (ImStore.Member m : group.members.values()) {
                    if (m.isMute != 0) {
                        list.add(memberJson(group, m));
                    }
                }
                return ok(list);
            }
            case "get_block": {
                JsonArray list = new JsonArray();
                for (String id : group.blocks) {
                    ImStore.Account acc = account(id);
                    JsonObject item = new JsonObject();
                    item.addProperty("user_account", acc.account);
                    item.addProperty("user_name", acc.name);
                    item.addProperty("user_avatar", acc.avatar);
                    item.addProperty("gid", group.gid);
                    list.add(item);
                }
                return ok(list);
            }
            case "set_block":
                group.blocks.add(account(in.get("block_account")).account);
                return ok(null);
            case "remove_block":
                group.blocks.remove(lower(in.get("block_account")));
                return ok(null);
            case "set_owner": {
                ImStore.Member next = member(group, in.get("owner"));
                member(group, group.owner).role = 0;
                next.role = 2;
                group.owner = next.account;
                JsonObject content = notice("group_changeowner", group.gid);
                content.addProperty("owner", next.account);
                server.notifyGroup(group, next.account, content, "");
                return ok(null);
            }
            case "set_manager": {
                int role = Integer.parseInt(in.get("role"));
                StringBuilder info = new StringBuilder();
                for (String id : accounts(in.get("manager"))) {
                    ImStore.Member m = member(group, id);
                    m.role = role;
                    info.append(info.length() == 0 ? "" : "|").append(m.account).append(';').append(account(m.account).name);
                }
                JsonObject content = notice("group_setmanager", group.gid);
                content.addProperty("userinfo", info.toString());
                content.addProperty("role", role);
                server.notifyGroup(group, group.owner, content, "");
                return ok(null);
            }
            case "add_member": {
                List<String> ids = accounts(in.get("members"));
                server.addMembers(group, me, ids.toArray(new String[0]));
                JsonArray added = new JsonArray();
                for (String id : ids) {
                    added.add(memberJson(group, member(group, id)));
                }
                return ok(added);
            }
            case "remove_member": {
                JsonArray removed = new JsonArray();
                StringBuilder info = new StringBuilder();
                for (String id : accounts(in.get("members"))) {
                    ImStore.Member m = group.members.remove(lower(id));
                    if (m != null) {
                        removed.add(m.account);
                        info.append(info.length() == 0 ? "" : "|").append(m.account).append(';').append(account(m.account).name);
                        server.notifyUser(group.owner, m.account, notice("group_removeduser", group.gid), "");
                    }
                }
                group.userVer++;
                JsonObject content = notice("group_removeuser", group.gid);
                content.addProperty("userinfo", info.toString());
                server.notifyGroup(group, group.owner, content, "");
                return ok(removed);
            }
            case "file_list":
                return ok(listOf(toArray(group.files)));
            case "file_delete":
                return group.files.removeIf(f -> f.get("id").getAsString().equals(in.get("file_id"))) ? ok(null) : fail("no such file");
            case "notice_list":
                return ok(toArray(group.notices));
            case "notice_add": {
                ImStore.Account acc = account(me);
                JsonObject notice = new JsonObject();
                notice.addProperty("id", store.newId());
                notice.addProperty("notice", in.get("notice"));
                notice.addProperty("creater_name", acc.name);
                notice.addProperty("create_time", System.currentTimeMillis() / 1000);
                group.notices.add(0, notice);
                JsonObject content = notice("group_createnotice", group.gid);
                content.addProperty("notice", in.get("notice"));
                server.notifyGroup(group, acc.account, content, in.get("notice"));
                return ok(notice);
            }
            case "notice_delete":
                group.notices.removeIf(n -> n.get("id").getAsString().equals(in.get("notice_id")));
                return ok(null);
            case "request": {
                ImStore.Account acc = account(me);
                store.applies.add(new ImStore.Apply(acc.account, group.gid, 1, in.getOrDefault("request_reason", "")));
                JsonObject content = notice("group_apply", group.gid);
                content.addProperty("name", group.name);
                content.addProperty("applyid", acc.account);
                content.addProperty("applyname", acc.name);
                content.addProperty("desc", in.getOrDefault("request_reason", ""));
                content.addProperty("operadate", System.currentTimeMillis() / 1000);
                server.notifyUser(acc.account, group.owner, content, "");
                return ok(null);
            }
            case "deal_request": {
                ImStore.Account asker = account(me);
                ImStore.Apply apply = apply(asker.account, group.gid, 1);
                int status = Integer.parseInt(in.get("deal_status"));
                apply.status = status;
                if (status != 1) {
                    server.notifyUser(asker.account, in.get("deal_account"), notice("group_apply_reject", group.gid), "", asker.account);
                    return ok(null);
                }
                server.addMembers(group, lower(in.get("deal_account")), asker.account);
                return ok(memberJson(group, member(group, asker.account)));
            }
            default:
                return fail("no such path");
        }
    }

    /** Full entries for groups the client lacks or has in another version, short ones otherwise. */
    private String groupList(String me, String versions) {
        Map<String, String> known = new HashMap<>();
        if (versions != null && !versions.isEmpty()) {
            for (JsonElement item : JsonParser.parseString(versions).getAsJsonArray()) {
                JsonObject v = item.getAsJsonObject();
                known.put(v.get("group_id").getAsString(), v.get("group_ver").isJsonNull() ? "" : v.get("group_ver").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (ImStore.Group group : store.groups.values()) {
            if (!group.members.containsKey(me)) {
                continue;
            }
            if (String.valueOf(group.groupVer).equals(known.remove(group.gid))) {
                JsonObject brief = new JsonObject();
                brief.addProperty("gid", group.gid);
                brief.addProperty("user_ver", String.valueOf(group.userVer));
                list.add(brief);
            } else {
                list.add(server.groupJson(group));
            }
        }
        JsonArray remove = new JsonArray();
        for (String gid : known.keySet()) {
            remove.add(gid);
        }
        JsonObject data = listOf(list);
        data.add("remove", remove);
        return ok(data);
    }

    private JsonObject userJson(ImStore.Account acc, String remark) {
        JsonObject user = new JsonObject();
        user.addProperty("account", acc.account);
        user.addProperty("name", acc.name);
        user.addProperty("nickname", remark);
        user.addProperty("avatar", acc.avatar);
        user.addProperty("intro", acc.intro);
        user.addProperty("py_first", pyFirst(remark.isEmpty() ? acc.name : remark));
        user.addProperty("mobile", acc.mobile);
        user.addProperty("email", acc.email);
        return user;
    }

    private JsonObject memberJson(ImStore.Group group, ImStore.Member m) {
        ImStore.Account acc = account(m.account);
        JsonObject json = new JsonObject();
        json.addProperty("account", acc.account);
        json.addProperty("gid", group.gid);
        json.addProperty("name", acc.name);
        json.addProperty("py_first", pyFirst(acc.name));
        json.addProperty("nickname", m.nickname);
        json.addProperty("avatar", acc.avatar);
        json.addProperty("role", m.role);
        json.addProperty("is_mute", m.isMute);
        return json;
    }

    /** The upper-case initial of a name; a Chinese character gives its pinyin initial. */
    static String pyFirst(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char first = pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.charAt(0);
        return String.valueOf(first).toUpperCase(Locale.ROOT);
    }

    private static JsonObject notice(String optype, String id) {
        JsonObject content = new JsonObject();
        content.addProperty("optype", optype);
        content.addProperty("id", id);
        return content;
    }

    private ImStore.Account account(String id) {
        ImStore.Account acc = store.getAccount(id);
        if (acc == null) {
            throw new IllegalArgumentException("no such user " + id);
        }
        return acc;
    }

    private ImStore.Group group(String gid) {
        ImStore.Group group = store.groups.get(gid);
        if (group == null) {
            throw new IllegalArgumentException("no such group " + gid);
        }
        return group;
    }

    private static ImStore.Member member(ImStore.Group group, String id) {
        ImStore.Member m = group.members.get(lower(id));
        if (m == null) {
            throw new IllegalArgumentException("not a member " + id);
        }
        return m;
    }

    private ImStore.Apply apply(String from, String target, int type) {
        for (int i = store.applies.size() - 1; i >= 0; i--) {
            ImStore.Apply a = store.applies.get(i);
            if (a.from.equals(from) && a.target.equals(target) && a.type == type) {
                return a;
            }
        }
        throw new IllegalArgumentException("no such request");
    }

    /** A JSON array of accounts (["a","b"]) or a comma list. */
    private static List<String> accounts(String members) {
        List<String> ids = new ArrayList<>();
        if (members == null || members.isEmpty()) {
            return ids;
        }
        if (members.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(members).getAsJsonArray()) {
                ids.add(e.getAsString().toLowerCase(Locale.ROOT));
            }
        } else {
            for (String id : members.split(",")) {
                ids.add(id.trim().toLowerCase(Locale.ROOT));
            }
        }
        return ids;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    private static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", "");
        answer.add("data", data == null ? new JsonObject() : data);
        return answer.toString();
    }

    static String fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", msg);
        return answer.toString();
    }
}
