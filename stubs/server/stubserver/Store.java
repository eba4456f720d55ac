// Stand-in for the app's own server: the stored data (in memory, uploads as files) and the work
// behind every endpoint, answering in the JSON shapes the app's api classes parse.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class Store {
    static final class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int id, sex, fun;
        String email, pass, name, phone, pic = "", home = "", city = "", birthday = "", interest = "",
                lastLogin, addTime, geoAddr = "", geoPos = "";
        long shakeAt, pushSeq, uploaded, downloaded;
        int[] settings = {1, 1, 1, 1, 1};
    }

    static final class Rel {
        int relId;
        String nick = "";
    }

    static final class RelMsg {
        int id, infoType, introducer, sender, receiver, relationId, status = 2;
        String content, date;
        long seq;
    }

    static final class Group {
        int id, creator;
        String name;
        Set<Integer> members = new LinkedHashSet<Integer>();
    }

    static final class Media {
        int id, msg, page, user, w, h, cover, size;
        String uri, add;
    }

    static final class Msg {
        int id, type, submit, authority, ugid, status = 1, firstPage;
        String title, content, geoAddr, geoPos, phone, add, last;
        Media photo, sound;
        long seq;
    }

    static final class Page {
        int id, event, user;
        String content, add, last;
        List<Media> photos = new ArrayList<Media>();
    }

    static final class Comment {
        int id, msg, submit;
        String content, geoAddr, geoPos, add;
        long seq;
    }

    static final class Face {
        int user, msg, face;
        String add;
    }

    static final class Log {
        int id, reply, action, actionId, type;
        String info, add;
        long seq;
    }

    static final class SysLog {
        int type;
        String info, start, end, add;
        long seq;
    }

    static final class Invite {
        int sender, relationId;
        String target, add;
        boolean used;
    }

    /** 72 relation names: name, IsGan, IsOnly, Lv (5 = own generation), Sex (1 male, 0 female). Id 1 is the
     *  plain "家人" that the app sends when no name was picked. */
    static final String[] RELATIONS = {
            "家人,0,0,5,1", "曾祖母,0,0,8,0", "爷爷,0,1,7,1", "奶奶,0,1,7,0", "外公,0,1,7,1", "外婆,0,1,7,0",
            "父亲,0,1,6,1", "母亲,0,1,6,0", "伯父,0,0,6,1", "伯母,0,0,6,0", "叔叔,0,0,6,1", "婶婶,0,0,6,0",
            "姑姑,0,0,6,0", "姑父,0,0,6,1", "舅舅,0,0,6,1", "舅妈,0,0,6,0", "姨妈,0,0,6,0", "姨父,0,0,6,1",
            "岳父,0,1,6,1", "岳母,0,1,6,0", "公公,0,1,6,1", "婆婆,0,1,6,0", "继父,0,1,6,1", "继母,0,1,6,0",
            "干爹,1,0,6,1", "干妈,1,0,6,0",
            "丈夫,0,1,5,1", "妻子,0,1,5,0", "哥哥,0,0,5,1", "姐姐,0,0,5,0", "弟弟,0,0,5,1", "妹妹,0,0,5,0",
            "嫂子,0,0,5,0", "弟媳,0,0,5,0", "姐夫,0,0,5,1", "妹夫,0,0,5,1", "堂哥,0,0,5,1", "堂姐,0,0,5,0",
            "堂弟,0,0,5,1", "堂妹,0,0,5,0", "表哥,0,0,5,1", "表姐,0,0,5,0", "表弟,0,0,5,1", "表妹,0,0,5,0",
            "大舅子,0,0,5,1", "小舅子,0,0,5,1", "大姨子,0,0,5,0", "小姨子,0,0,5,0", "大伯子,0,0,5,1",
            "小叔子,0,0,5,1", "大姑子,0,0,5,0", "小姑子,0,0,5,0", "干哥哥,1,0,5,1", "干姐姐,1,0,5,0",
            "干弟弟,1,0,5,1", "干妹妹,1,0,5,0",
            "儿子,0,0,4,1", "女儿,0,0,4,0", "儿媳,0,0,4,0", "女婿,0,0,4,1", "侄子,0,0,4,1", "侄女,0,0,4,0",
            "外甥,0,0,4,1", "外甥女,0,0,4,0", "干儿子,1,0,4,1", "干女儿,1,0,4,0",
            "孙子,0,0,3,1", "孙女,0,0,3,0", "外孙,0,0,3,1", "外孙女,0,0,3,0", "曾孙,0,0,2,1", "曾祖父,0,0,8,1"};

    static final long QUOTA = 1L << 30;
    private static final int PAGE = 10;

    private final FamilyServer server;
    private final File files;
    private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private final Map<String, Integer> counters = new HashMap<String, Integer>();
    private long seq;
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Rel> rels = new HashMap<String, Rel>();
    private final List<RelMsg> relMsgs = new ArrayList<RelMsg>();
    private final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
    private final Map<Integer, Msg> msgs = new LinkedHashMap<Integer, Msg>();
    private final Map<Integer, Page> pages = new LinkedHashMap<Integer, Page>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    private final List<Face> faces = new ArrayList<Face>();
    private final List<Log> logs = new ArrayList<Log>();
    private final List<SysLog> sysLogs = new ArrayList<SysLog>();
    private final List<Invite> invites = new ArrayList<Invite>();
    private final List<String> feedback = new ArrayList<String>();
    private final Map<String, Integer> fileOwner = new HashMap<String, Integer>();
    private String startImg, startTime, startEnd;

    Store(FamilyServer server, File files) {
        this.server = server;
        this.files = files;
    }

    /** Start image and the first system notice, made once the port is known. */
    synchronized void init() {
        BufferedImage img = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4E9D8));
        g.fillRect(0, 0, 480, 800);
        g.setColor(new Color(0xC0504D));
        g.fillOval(190, 350, 100, 100);
        g.dispose();
        startTime = now();
        startImg = store(0, "start.png", FamilyServer.png(img), false);
        startEnd = fmt.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        SysLog s = new SysLog();
        s.type = 1;
        s.info = "欢迎使用";
        s.start = startTime;
        s.end = startEnd;
        s.add = startTime;
        s.seq = ++seq;
        sysLogs.add(s);
    }

    synchronized void downloaded(String name, long bytes) {
        Integer o = fileOwner.get(name);
        if (o != null && users.containsKey(o)) users.get(o).downloaded += bytes;
    }

    synchronized Map<String, Object> handle(String path, Map<String, String> p, Map<String, FamilyServer.Upload> up) {
        try {
            return route(path, p, up);
        } catch (Err e) {
            return reply(path, e.code, e.getMessage());
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p, Map<String, FamilyServer.Upload> up) {
        switch (path) {
            case "login": {
                User u = byEmail(p.get("Email"));
                if (u == null) throw new Err("404", "no such user");
                if (!u.pass.equals(p.get("Password"))) throw new Err("403", "wrong password");
                u.lastLogin = now();
                return user(u, 0);
            }
            case "sign_up": {
                String email = req(p, "Email");
                if (byEmail(email) != null) throw new Err("405", "e-mail already registered");
                User u = new User();
                u.id = next("user");
                u.email = email;
                u.pass = req(p, "Password");
                u.name = req(p, "UserName");
                u.phone = str(p, "Phone");
                u.sex = num(p.get("Sex"), 1);
                u.addTime = u.lastLogin = now();
                users.put(u.id, u);
                if (up.get("UserPicURI") != null) u.pic = store(u.id, up.get("UserPicURI"), false);
                for (Invite i : invites) {
                    if (!i.used && (i.target.equalsIgnoreCase(u.email) || i.target.equals(u.phone))) {
                        i.used = true;
                        relMsg(1, 0, i.sender, u.id, i.relationId, "邀请你加入家人");
                    }
                }
                return user(u, 0);
            }
            case "follow": {
                user(p, "UserID");
                return user(user(p, "FollowID"), id(p, "UserID"));
            }
            case "update_profile": {
                User u = user(p, "UserID");
                u.name = str(p, "UserName").isEmpty() ? u.name : p.get("UserName");
                u.city = str(p, "City");
                u.birthday = str(p, "Birthday");
                u.interest = str(p, "Interest");
                if (up.get("UserPicURI") != null) u.pic = store(u.id, up.get("UserPicURI"), false);
                if (up.get("UserHomePicURI") != null) u.home = store(u.id, up.get("UserHomePicURI"), false);
                return user(u, 0);
            }
            case "update_follow_nickname": {
                User u = user(p, "UserID"), f = user(p, "FollowID");
                rel(u.id, f.id, true).nick = str(p, "NickName");
                return ok(path);
            }
            case "send_message":
                if (!p.containsKey("MsgType")) {
                    user(p, "UserID");
                    feedback.add(p.get("UserID") + ": " + str(p, "Content"));
                    return ok(path);
                }
                return sendMessage(p, up);
            case "create_group":
            case "update_group": {
                User u = user(p, "UserID");
                Group g;
                if (path.equals("create_group")) {
                    g = new Group();
                    g.id = next("group");
                    g.creator = u.id;
                    groups.put(g.id, g);
                } else {
                    g = group(p);
                    g.members.clear();
                }
                g.name = req(p, "GroupName");
                g.members.add(u.id);
                for (int m : ids(p.get("MemberIDs"))) if (users.containsKey(m)) g.members.add(m);
                return group(g, u.id);
            }
            case "get_groups": {
                int me = user(p, "UserID").id;
                List<Object> l = new ArrayList<Object>();
                for (Group g : groups.values()) if (g.members.contains(me)) l.add(group(g, me));
                return list("Groups", l);
            }
            case "quit_group": {
                Group g = group(p);
                g.members.remove(id(p, "UserID"));
                if (g.members.isEmpty()) groups.remove(g.id);
                return ok(path);
            }
            case "get_logs": {
                int me = user(p, "UserID").id;
                List<Log> mine = new ArrayList<Log>();
                for (Log l : logs) if (l.action == me) mine.add(l);
                List<Object> out = new ArrayList<Object>();
                for (Log l : page(mine, p.get("Follow"), num(p.get("StartLogID"), 0))) {
                    Map<String, Object> m = obj("LogID", l.id, "ReplyUserID", l.reply, "ActionUserID", l.action,
                            "ActionID", l.actionId, "LogType", l.type, "LogInfo", l.info, "IsSelf", l.reply == me ? 1 : 0,
                            "AddTime", l.add);
                    m.put("ReplyUser", user(users.get(l.reply), me));
                    m.put("ActionUser", user(users.get(l.action), me));
                    out.add(m);
                }
                return list("Logs", out);
            }
            case "notification_settings": {
                User u = user(p, "UserID");
                String[] k = {"IsRelation", "IsComment", "IsMessage", "IsEvent", "IsNotice"};
                for (int i = 0; i < k.length; i++) u.settings[i] = num(p.get(k[i]), u.settings[i]);
                return ok(path);
            }
            case "user_settings": {
                User u = user(p, "UserID");
                int[] s = u.settings;
                return obj("UserID", u.id, "IsRelation", s[0], "IsComment", s[1], "IsMessage", s[2], "IsEvent", s[3],
                        "IsNotice", s[4]);
            }
            case "usage": {
                User u = user(p, "UserID");
                Map<String, Object> m = obj("UserID", u.id, "Used", u.uploaded, "TotalUse", u.uploaded + u.downloaded);
                m.put("user", user(u, 0));
                return m;
            }
            case "msg_list":
            case "follow_msg_list":
            case "get_follow_messages":
            case "get_follow_messages_from": {
                int me = user(p, "UserID").id;
                boolean events = path.endsWith("msg_list");
                int from = path.startsWith("follow") || path.endsWith("_from") ? user(p, "FollowID").id : 0;
                List<Msg> l = new ArrayList<Msg>();
                for (Msg m : msgs.values()) {
                    if (visible(m, me) && (!events || m.type >= 200) && (from == 0 || m.submit == from)) l.add(m);
                }
                List<Object> out = new ArrayList<Object>();
                // the timelines page by 20 (MainPageAdapter's page size), the collection lists by PAGE
                for (Msg m : page(l, p.get("Follow"), num(p.get("StartMsgID"), 0), events ? PAGE : 2 * PAGE)) out.add(msg(m, me));
                return list("MsgInfos", out);
            }
            case "user_list":
            case "get_user_infos": {
                int me = user(p, "UserID").id;
                List<Object> out = new ArrayList<Object>();
                for (int f : follows(me)) out.add(user(users.get(f), me));
                return list("UserInfos", out);
            }
            case "submit_event":
            case "submit_event_page":
            case "event_submit": {
                Msg e = event(p);
                int by = user(p, "SubmitID").id;
                Page pg;
                if (path.equals("submit_event")) {
                    pg = newPage(e, by, str(p, "Content"));
                } else {
                    pg = page(p, e);
                    if (path.equals("submit_event_page")) {
                        pg.content = str(p, "Content");
                        pg.last = now();
                    }
                }
                e.last = now();
                return page(pg, by);
            }
            case "event_list": {
                Msg e = event(p);
                int me = user(p, "UserID").id;
                List<Object> out = new ArrayList<Object>();
                for (Page pg : pages.values()) if (pg.event == e.id) out.add(page(pg, me));
                return list("EventInfos", out);
            }
            case "event_page": {
                Page pg = page(p, event(p));
                pages.remove(pg.id);
                return ok(path);
            }
            case "upload_event_photo": {
                Msg e = event(p);
                Page pg = page(p, e);
                User u = user(p, "SubmitID");
                if (up.get("PhotoURI") == null) throw new Err("400", "no photo");
                Media ph = media(u.id, e.id, pg.id, up.get("PhotoURI"), true);
                pg.photos.add(ph);
                pg.last = e.last = now();
                return ok(path);
            }
            case "submit_photo_ids": {
                Page pg = page(p, event(p));
                List<Integer> gone = ids(p.get("PhotoIDs"));
                for (Iterator<Media> it = pg.photos.iterator(); it.hasNext(); ) if (gone.contains(it.next().id)) it.remove();
                pg.last = now();
                return ok(path);
            }
            case "get_message": {
                Msg m = msg(p);
                int me = num(p.get("UserID"), 0);
                boolean guest = me != m.submit && users.containsKey(me); // a viewer: FaceID 0 until a face
                for (Face f : faces) if (f.msg == m.id && f.user == me) guest = false;
                if (guest) {
                    Face f = new Face();
                    f.user = me;
                    f.msg = m.id;
                    f.add = now();
                    faces.add(f);
                }
                return msg(m, me);
            }
            case "get_comments": {
                Msg m = msg(p);
                int me = num(p.get("UserID"), 0);
                List<Object> out = new ArrayList<Object>();
                for (Comment c : comments.values()) if (c.msg == m.id) out.add(comment(c, me));
                return list("Comments", out);
            }
            case "delete_message": {
                Msg m = msg(p);
                if (m.submit != id(p, "UserID")) throw new Err("403", "not the author");
                m.status = 0;
                return ok(path);
            }
            case "add_comment": {
                Msg m = msg(p);
                User u = user(p, "SubmitID");
                Comment c = new Comment();
                c.id = next("comment");
                c.msg = m.id;
                c.submit = u.id;
                c.content = str(p, "Content");
                c.geoAddr = str(p, "GeoAddress");
                c.geoPos = str(p, "GeoPosition");
                c.add = now();
                c.seq = ++seq;
                comments.put(c.id, c);
                log(u.id, m.submit, m.id, m.type >= 200 ? 301 : 206, u.name + " 评论: " + c.content);
                return comment(c, u.id);
            }
            case "delete_comment": {
                Comment c = comments.get(id(p, "CommentID"));
                if (c == null) throw new Err("404", "no such comment");
                int me = id(p, "UserID");
                Msg m = msgs.get(c.msg);
                if (c.submit != me && (m == null || m.submit != me)) throw new Err("403", "not allowed");
                comments.remove(c.id);
                return ok(path);
            }
            case "get_faces": {
                Msg m = msg(p);
                int me = num(p.get("UserID"), 0);
                List<Object> out = new ArrayList<Object>();
                for (Face f : faces) {
                    if (f.msg != m.id) continue;
                    Map<String, Object> o = obj("UserID", f.user, "MsgID", f.msg, "FaceID", f.face, "AddTime", f.add);
                    o.put("user", user(users.get(f.user), me));
                    out.add(o);
                }
                return list("FaceInfos", out);
            }
            case "add_face": {
                Msg m = msg(p);
                User u = user(p, "UserID");
                int face = id(p, "FaceID");
                if (face < 1 || face > 5) throw new Err("400", "FaceID 1..5");
                for (Iterator<Face> it = faces.iterator(); it.hasNext(); ) {
                    Face f = it.next();
                    if (f.msg == m.id && f.user == u.id) it.remove();
                }
                Face f = new Face();
                f.user = u.id;
                f.msg = m.id;
                f.face = face;
                f.add = now();
                faces.add(f);
                log(u.id, m.submit, m.id, m.type >= 200 ? 301 + face : 200 + face, u.name + " 表情 " + face);
                return ok(path);
            }
            case "get_relations": {
                List<Object> out = new ArrayList<Object>();
                for (int i = 0; i < RELATIONS.length; i++) {
                    String[] r = RELATIONS[i].split(",");
                    int lv = Integer.parseInt(r[3]);
                    out.add(obj("RelationID", i + 1, "RelationName", r[0], "relation", lv > 5 ? "长辈" : lv == 5 ? "同辈" : "晚辈",
                            "IsGan", Integer.parseInt(r[1]), "IsOnly", Integer.parseInt(r[2]), "Lv", lv, "Sex",
                            Integer.parseInt(r[4])));
                }
                return list("RelationInfos", out);
            }
            case "add_relation": {
                User s = user(p, "SenderID");
                List<Integer> to = ids(p.get("ReceiverID")), rs = ids(p.get("RelationID"));
                for (int i = 0; i < to.size(); i++) {
                    if (users.containsKey(to.get(i)) && to.get(i) != s.id)
                        relMsg(1, 0, s.id, to.get(i), i < rs.size() ? rs.get(i) : 0, s.name + " 请求加你为家人");
                }
                return ok(path);
            }
            case "update_relation_status":
            case "reply_relation": {
                RelMsg r = null;
                for (RelMsg x : relMsgs) if (x.id == num(p.get("RelationMsgID"), -1)) r = x;
                if (r == null) throw new Err("404", "no such request");
                if (r.receiver != id(p, "ReceiverID")) throw new Err("403", "not the receiver");
                r.status = id(p, "RelationStatus");
                if (r.status == 1) {
                    link(r.sender, r.receiver, r.relationId);
                    log(r.receiver, r.sender, r.receiver, 100, users.get(r.receiver).name + " 接受了家人请求");
                }
                return ok(path);
            }
            case "add_follows": {
                User fan = user(p, "FansID");
                List<Integer> fs = ids(p.get("FollowIDs")), rs = ids(p.get("RelationIDs"));
                for (int i = 0; i < fs.size(); i++) {
                    if (users.containsKey(fs.get(i))) rel(fan.id, fs.get(i), true).relId = i < rs.size() ? rs.get(i) : 0;
                }
                return ok(path);
            }
            case "remove_follow": {
                int a = user(p, "FansID").id, b = id(p, "FollowID");
                rels.remove(a + ":" + b);
                rels.remove(b + ":" + a);
                return ok(path);
            }
            case "recommend_friends": {
                User in = user(p, "IntroducerID"), rec = user(p, "RecommendedID");
                for (int to : ids(p.get("InviteIDs"))) {
                    if (users.containsKey(to) && to != rec.id) relMsg(2, in.id, rec.id, to, 0, in.name + " 向你介绍 " + rec.name);
                }
                return ok(path);
            }
            case "get_relation_messages": {
                int me = user(p, "UserID").id;
                List<Object> out = new ArrayList<Object>();
                for (RelMsg r : relMsgs) {
                    if (r.receiver != me || r.status != 2) continue;
                    Map<String, Object> o = obj("RelationMsgID", r.id, "InfoType", r.infoType, "IntroduceUID", r.introducer,
                            "SenderUID", r.sender, "ReceiverUID", r.receiver, "Content", r.content, "RelationID",
                            r.relationId, "RelationStatus", r.status, "SendDate", r.date);
                    o.put("IntroduceUser", users.containsKey(r.introducer) ? user(users.get(r.introducer), me) : null);
                    o.put("SenderUser", user(users.get(r.sender), me));
                    o.put("ReceiverUser", user(users.get(r.receiver), me));
                    out.add(o);
                }
                return list("RelationInfos", out);
            }
            case "nu_invitation":
            case "email_invitation": {
                User s = user(p, "SenderID");
                boolean mail = path.startsWith("email");
                List<String> to = new ArrayList<String>();
                for (String t : str(p, mail ? "ReceiveEMAIL" : "ReceiveNUs").split(",")) if (!t.trim().isEmpty()) to.add(t.trim());
                List<Integer> rs = ids(p.get(mail ? "RelationID" : "RelationIDs"));
                if (to.isEmpty()) throw new Err("400", "no receiver");
                for (String t : to) {
                    if (!mail && !t.matches("[0-9+ -]+")) throw new Err("404", "not a phone number");
                    for (User u : users.values())
                        if (rel(s.id, u.id, false) != null && (mail ? u.email.equalsIgnoreCase(t) : t.equals(u.phone)))
                            throw new Err("406", "already family");
                }
                for (int i = 0; i < to.size(); i++) {
                    Invite v = new Invite();
                    v.sender = s.id;
                    v.target = to.get(i);
                    v.relationId = i < rs.size() ? rs.get(i) : 0;
                    v.add = now();
                    invites.add(v);
                    for (User u : users.values()) {
                        if (u.id != s.id && (mail ? u.email.equalsIgnoreCase(v.target) : v.target.equals(u.phone))) {
                            v.used = true;
                            relMsg(1, 0, s.id, u.id, v.relationId, s.name + " 邀请你加入家人");
                        }
                    }
                }
                return ok(path);
            }
            case "user_location": {
                User u = user(p, "UserID");
                u.geoAddr = str(p, "GeoAddress");
                u.geoPos = str(p, "GeoPosition");
                u.shakeAt = System.currentTimeMillis();
                return ok(path);
            }
            case "relation_user_list": {
                User me = user(p, "UserID");
                List<Object> out = new ArrayList<Object>();
                for (User u : users.values()) {
                    if (u.id != me.id && u.shakeAt > 0 && Math.abs(u.shakeAt - me.shakeAt) < 60000
                            && (me.geoPos.isEmpty() || u.geoPos.isEmpty() || near(me.geoPos, u.geoPos))) out.add(user(u, me.id));
                }
                return list("UserInfos", out);
            }
            case "push_settings":
                return push(user(p, "UserID"));
            case "add_privileges": {
                user(p, "UserID");
                return obj("IsAddRelation", 1, "IsAddEvent", 1, "IsAddMsg", 1, "IsAddress", 1);
            }
            case "sys_logs": {
                List<Object> out = new ArrayList<Object>();
                for (int i = sysLogs.size() - 1; i >= 0; i--) {
                    SysLog s = sysLogs.get(i);
                    out.add(obj("LogType", s.type, "LogInfo", s.info, "StartTime", s.start, "EndTime", s.end, "AddTime", s.add));
                }
                return list("SysLogs", out);
            }
            case "app_version": {
                String v = req(p, "version"), cur = System.getProperty("stubserver.version", "1.0");
                boolean newer = cmp(cur, v) > 0;
                return obj("Version", cur, "IsUpdate", newer ? 1 : 0, "SoftwareLink",
                        newer ? server.baseUrl() + "files/app-" + cur + "." + str(p, "format") : "");
            }
            case "start_image":
                return obj("StartImg", startImg, "StartTime", startTime, "EndTime", startEnd, "AddTime", startTime);
            default:
                return null;
        }
    }

    private Map<String, Object> sendMessage(Map<String, String> p, Map<String, FamilyServer.Upload> up) {
        User u = user(p, "SubmitID");
        Msg m = new Msg();
        m.id = next("msg");
        m.type = id(p, "MsgType");
        m.title = str(p, "Title");
        m.content = str(p, "Content");
        m.geoAddr = str(p, "GeoAddress");
        m.geoPos = str(p, "GeoPosition");
        m.phone = str(p, "PhoneSource");
        m.authority = num(p.get("MsgAuthority"), 0);
        m.ugid = num(p.get("UGID"), 0);
        if (m.ugid > 0 && !groups.containsKey(m.ugid)) throw new Err("404", "no such group");
        m.submit = u.id;
        m.add = m.last = now();
        if (up.get("PhotoURI") != null) {
            m.photo = media(u.id, m.id, 0, up.get("PhotoURI"), true);
            m.photo.cover = 1;
        }
        if (up.get("Sound") != null) m.sound = media(u.id, m.id, 0, up.get("Sound"), false);
        msgs.put(m.id, m);
        if (m.type >= 200) m.firstPage = newPage(m, u.id, "").id;
        m.seq = ++seq;
        return msg(m, u.id);
    }

    private Map<String, Object> push(User u) {
        int rel = 0, com = 0, msg = 0, notice = 0, sys = 0;
        for (RelMsg r : relMsgs) if (r.receiver == u.id && r.status == 2 && r.seq > u.pushSeq) rel++;
        for (Comment c : comments.values()) {
            Msg m = msgs.get(c.msg);
            if (c.seq > u.pushSeq && c.submit != u.id && m != null && m.submit == u.id) com++;
        }
        for (Msg m : msgs.values()) {
            if (m.seq > u.pushSeq && m.submit != u.id && visible(m, u.id) && u.settings[m.type >= 200 ? 3 : 2] == 1) msg++;
        }
        for (Log l : logs) if (l.action == u.id && l.seq > u.pushSeq) notice++;
        for (SysLog s : sysLogs) if (s.seq > u.pushSeq) sys++;
        u.pushSeq = seq;
        int[] s = u.settings;
        return obj("UserID", u.id, "Push_Relation", s[0] == 1 ? rel : 0, "Push_Comment", s[1] == 1 ? com : 0,
                "Push_Message", msg, "Push_Notice", s[4] == 1 ? notice : 0, "Push_Sys", sys);
    }

    // ---- stored-data helpers ----

    private int next(String kind) {
        Integer n = counters.get(kind);
        counters.put(kind, n = n == null ? 1 : n + 1);
        return n;
    }

    private String now() {
        return fmt.format(new Date());
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    private User user(Map<String, String> p, String key) {
        User u = users.get(id(p, key));
        if (u == null) throw new Err("404", "no such user");
        return u;
    }

    private Group group(Map<String, String> p) {
        Group g = groups.get(id(p, "GroupID"));
        if (g == null) throw new Err("404", "no such group");
        return g;
    }

    private Msg msg(Map<String, String> p) {
        Msg m = msgs.get(id(p, "MsgID"));
        if (m == null || m.status == 0) throw new Err("404", "no such message");
        return m;
    }

    private Msg event(Map<String, String> p) {
        Msg m = msgs.get(id(p, "EventID"));
        if (m == null || m.status == 0 || m.type < 200) throw new Err("404", "no such event");
        return m;
    }

    private Page page(Map<String, String> p, Msg e) {
        Page pg = pages.get(id(p, "EventPageID"));
        if (pg == null || pg.event != e.id) throw new Err("404", "no such page");
        return pg;
    }

    private Page newPage(Msg e, int by, String content) {
        Page pg = new Page();
        pg.id = next("page");
        pg.event = e.id;
        pg.user = by;
        pg.content = content;
        pg.add = pg.last = now();
        pages.put(pg.id, pg);
        return pg;
    }

    private Rel rel(int a, int b, boolean create) {
        Rel r = rels.get(a + ":" + b);
        if (r == null && create) rels.put(a + ":" + b, r = new Rel());
        return r;
    }

    /** a calls b by relation r; b gets the mirrored relation for a. */
    private void link(int a, int b, int r) {
        rel(a, b, true).relId = r;
        rel(b, a, true).relId = inverse(r, users.get(a).sex);
    }

    private static int inverse(int r, int sex) {
        if (r < 1 || r > RELATIONS.length) return 0;
        if (r == 1) return 1; // 家人 both ways
        String[] x = RELATIONS[r - 1].split(",");
        int lv = 10 - Integer.parseInt(x[3]);
        String want = null;
        if (lv == 5 && Integer.parseInt(x[2]) == 1) want = sex == 1 ? "丈夫" : "妻子";
        else if (lv == 5) {
            boolean elder = x[0].contains("哥") || x[0].contains("姐") || x[0].startsWith("大");
            want = (x[1].equals("1") ? "干" : "") + (elder ? (sex == 1 ? "弟弟" : "妹妹") : (sex == 1 ? "哥哥" : "姐姐"));
        }
        for (int i = 0; i < RELATIONS.length; i++) {
            String[] y = RELATIONS[i].split(",");
            if (want != null ? y[0].equals(want)
                    : Integer.parseInt(y[3]) == lv && y[1].equals(x[1]) && Integer.parseInt(y[4]) == sex) return i + 1;
        }
        for (int i = 0; i < RELATIONS.length; i++) if (Integer.parseInt(RELATIONS[i].split(",")[3]) == lv) return i + 1;
        return 0;
    }

    private Set<Integer> follows(int me) {
        Set<Integer> s = new LinkedHashSet<Integer>();
        for (String k : rels.keySet()) {
            String[] ab = k.split(":");
            if (Integer.parseInt(ab[0]) == me) s.add(Integer.parseInt(ab[1]));
        }
        return s;
    }

    private boolean visible(Msg m, int me) {
        if (m.status == 0) return false;
        if (m.submit == me) return true;
        if (m.authority == 1) return false; // 仅自己
        Group g = groups.get(m.ugid);
        if (m.ugid != 0) return g != null && g.members.contains(me);
        return rel(me, m.submit, false) != null || rel(m.submit, me, false) != null;
    }

    private void relMsg(int type, int introducer, int sender, int receiver, int relation, String content) {
        RelMsg r = new RelMsg();
        r.id = next("relmsg");
        r.infoType = type;
        r.introducer = introducer;
        r.sender = sender;
        r.receiver = receiver;
        r.relationId = relation;
        r.content = content;
        r.date = now();
        r.seq = ++seq;
        relMsgs.add(r);
    }

    private void log(int actor, int owner, int actionId, int type, String info) {
        if (actor == owner || !users.containsKey(owner)) return;
        Log l = new Log();
        l.id = next("log");
        l.reply = actor;
        l.action = owner;
        l.actionId = actionId;
        l.type = type;
        l.info = info;
        l.add = now();
        l.seq = ++seq;
        logs.add(l);
    }

    /** Newest first: "up" from 0 = newest page, "up" from n = newer than n, "down" from n = older than n. */
    private <T> List<T> page(List<T> all, String follow, int start) {
        return page(all, follow, start, PAGE);
    }

    private <T> List<T> page(List<T> all, String follow, int start, int size) {
        List<T> l = new ArrayList<T>();
        for (T t : all) {
            int id = t instanceof Msg ? ((Msg) t).id : ((Log) t).id;
            if (start == 0 || ("down".equals(follow) ? id < start : id > start)) l.add(t);
        }
        Collections.reverse(l);
        return l.size() > size ? new ArrayList<T>(l.subList(0, size)) : l;
    }

    private Media media(int owner, int msg, int page, FamilyServer.Upload u, boolean photo) {
        Media m = new Media();
        m.id = next(photo ? "photo" : "sound");
        m.msg = msg;
        m.page = page;
        m.user = owner;
        m.size = u.data.length;
        m.add = now();
        m.uri = store(owner, u, photo);
        try {
            BufferedImage img = photo ? ImageIO.read(new ByteArrayInputStream(u.data)) : null;
            if (img != null) {
                m.w = img.getWidth();
                m.h = img.getHeight();
            }
        } catch (IOException e) {
            // not a picture: no size
        }
        return m;
    }

    private String store(int owner, FamilyServer.Upload u, boolean thumb) {
        String n = u.fileName == null ? "" : u.fileName;
        String ext = n.lastIndexOf('.') > 0 ? n.substring(n.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        return store(owner, ext, u.data, thumb);
    }

    /** Keeps the bytes under a new name (plus a 100X100 thumbnail) and returns the absolute URL. */
    private String store(int owner, String ext, byte[] data, boolean thumb) {
        String name = "f" + next("file") + "_" + System.currentTimeMillis() + (ext.startsWith(".") ? ext : "_" + ext);
        try {
            Files.write(new File(files, name).toPath(), data);
            byte[] small = data;
            BufferedImage img = thumb ? ImageIO.read(new ByteArrayInputStream(data)) : null;
            if (img != null) {
                BufferedImage t = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = t.createGraphics();
                g.drawImage(img, 0, 0, 100, 100, null);
                g.dispose();
                java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
                ImageIO.write(t, name.endsWith(".png") ? "png" : "jpg", b);
                small = b.toByteArray();
            }
            if (thumb) Files.write(new File(files, "100X100/" + name).toPath(), small);
        } catch (IOException e) {
            throw new Err("500", "cannot store upload");
        }
        fileOwner.put(name, owner);
        if (users.containsKey(owner)) users.get(owner).uploaded += data.length;
        return server.baseUrl() + "files/" + name;
    }

    // ---- JSON objects ----

    private Map<String, Object> user(User u, int viewer) {
        if (u == null) return null;
        Rel r = viewer == 0 ? null : rel(viewer, u.id, false);
        int rid = r == null ? 0 : r.relId;
        String rname = rid > 0 && rid <= RELATIONS.length ? RELATIONS[rid - 1].split(",")[0] : "";
        return obj("UserID", u.id, "UserName", u.name, "NickName", r == null || r.nick.isEmpty() ? u.name : r.nick,
                "RelationID", rid, "RelationName", rname, "Email", u.email, "UserPicURI", u.pic, "UserHomePicURI", u.home,
                "Fun", u.fun, "Sex", u.sex, "Phone", u.phone, "Birthday", u.birthday, "City", u.city, "Interest", u.interest,
                "LastLogin", u.lastLogin, "AddTime", u.addTime);
    }

    private Map<String, Object> group(Group g, int viewer) {
        List<Object> us = new ArrayList<Object>();
        StringBuilder ids = new StringBuilder();
        for (int m : g.members) {
            us.add(user(users.get(m), viewer));
            ids.append(ids.length() > 0 ? "," : "").append(m);
        }
        Map<String, Object> o = obj("GroupID", g.id, "GroupName", g.name, "CreateUserID", g.creator, "MemberUID",
                ids.toString(), "TotalCount", g.members.size());
        o.put("UserInfos", us);
        return o;
    }

    private Map<String, Object> photo(Media m) {
        return obj("PhotoID", m.id, "MsgID", m.msg, "EventPageID", m.page, "UserID", m.user, "PhotoURI", m.uri,
                "Width", m.w, "Height", m.h, "Isconver", m.cover, "FileSize", m.size, "AddTime", m.add);
    }

    private Map<String, Object> msg(Msg m, int viewer) {
        StringBuilder members = new StringBuilder().append(m.submit);
        Group g = groups.get(m.ugid);
        if (m.authority != 0 && g != null) for (int id : g.members) if (id != m.submit) members.append(',').append(id);
        Map<String, Object> o = obj("MsgID", m.id, "MsgType", m.type, "Title", m.title, "PhotoID",
                m.photo == null ? "0" : String.valueOf(m.photo.id), "Content", m.content, "SoundID",
                m.sound == null ? "0" : String.valueOf(m.sound.id), "GeoAddress", m.geoAddr, "GeoPosition", m.geoPos,
                "SubmitID", m.submit, "PhoneSource", m.phone, "MsgAuthority", m.authority, "UGID", m.ugid, "MemberUID",
                members.toString(), "Msgstatus", m.status, "AddTime", m.add, "LastUpdate", m.last, "EventPageID", m.firstPage);
        o.put("Photo", m.photo == null ? null : photo(m.photo));
        o.put("Sound", m.sound == null ? null : obj("SoundID", m.sound.id, "MsgID", m.id, "EventPageID", 0, "UserID",
                m.sound.user, "SoundURI", m.sound.uri, "Isconver", 0, "FileSize", m.sound.size, "AddTime", m.sound.add));
        o.put("SubmitUser", user(users.get(m.submit), viewer));
        return o;
    }

    private Map<String, Object> page(Page pg, int viewer) {
        List<Object> ps = new ArrayList<Object>();
        StringBuilder ids = new StringBuilder();
        for (Media m : pg.photos) {
            ps.add(photo(m));
            ids.append(m.id).append(',');
        }
        Map<String, Object> o = obj("EventPageID", pg.id, "EventID", pg.event, "Content", pg.content, "UserID", pg.user,
                "PhotoIDs", ids.toString(), "AddTime", pg.add, "LastUpdate", pg.last);
        o.put("SubmitUser", user(users.get(pg.user), viewer));
        o.put("PhotoURIs", ps);
        return o;
    }

    private Map<String, Object> comment(Comment c, int viewer) {
        Map<String, Object> o = obj("CommentID", c.id, "MsgID", c.msg, "SubmitID", c.submit, "Content", c.content,
                "GeoAddress", c.geoAddr, "GeoPosition", c.geoPos, "AddTime", c.add);
        o.put("SubmitUser", user(users.get(c.submit), viewer));
        return o;
    }

    // ---- small utilities ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static Map<String, Object> list(String key, List<Object> l) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(key, l);
        return m;
    }

    private static Map<String, Object> reply(String path, String code, String message) {
        return obj("request", path, "code", code, "message", message);
    }

    private static Map<String, Object> ok(String path) {
        return reply(path, "1", "ok");
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static int id(Map<String, String> p, String key) {
        int v = num(p.get(key), Integer.MIN_VALUE);
        if (v == Integer.MIN_VALUE) throw new Err("400", "bad " + key);
        return v;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String req(Map<String, String> p, String key) {
        String v = str(p, key).trim();
        if (v.isEmpty()) throw new Err("400", "missing " + key);
        return v;
    }

    private static List<Integer> ids(String s) {
        List<Integer> l = new ArrayList<Integer>();
        if (s != null) for (String t : s.split(",")) if (!t.trim().isEmpty()) l.add(num(t, 0));
        return l;
    }

    /** Positions "longitude,latitude" within about 1 km. */
    private static boolean near(String a, String b) {
        try {
            String[] x = a.split(","), y = b.split(",");
            return Math.abs(Double.parseDouble(x[0]) - Double.parseDouble(y[0])) < 0.01
                    && Math.abs(Double.parseDouble(x[1]) - Double.parseDouble(y[1])) < 0.01;
        } catch (Exception e) {
            return true;
        }
    }

    private static int cmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
